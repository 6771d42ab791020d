/*
 * Passes the window's position to a callback when AWT reports the window opened, the first time it
 * becomes visible.
 */
package com.teamdev.jxbrowser.view.compose.internal.render

import androidx.compose.ui.unit.IntOffset
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent

internal class WindowOpenedListener(
    private val onOpened: (position: IntOffset) -> Unit
) : WindowAdapter() {

    override fun windowOpened(e: WindowEvent) {
        onOpened(e.window.position)
    }
}
