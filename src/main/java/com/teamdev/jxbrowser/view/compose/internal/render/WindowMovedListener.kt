/*
 * Passes the window's position to a callback on each AWT move; on a component that is not a
 * Window, the cast throws.
 */
package com.teamdev.jxbrowser.view.compose.internal.render

import androidx.compose.ui.unit.IntOffset
import java.awt.Window
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent

internal class WindowMovedListener(
    private val onMove: (position: IntOffset) -> Unit
) : ComponentAdapter() {

    override fun componentMoved(e: ComponentEvent) {
        onMove((e.component as Window).position)
    }
}
