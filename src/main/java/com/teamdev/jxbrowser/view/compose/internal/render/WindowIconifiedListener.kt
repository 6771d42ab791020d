/*
 * Turns AWT minimize and restore events on a window into two callbacks, ignoring the event object
 * and every other window event.
 */
package com.teamdev.jxbrowser.view.compose.internal.render

import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent

internal class WindowIconifiedListener(
    private val onIconified: () -> Unit,
    private val onDeiconified: () -> Unit
) : WindowAdapter() {

    override fun windowIconified(e: WindowEvent) = onIconified()

    override fun windowDeiconified(e: WindowEvent) = onDeiconified()
}
