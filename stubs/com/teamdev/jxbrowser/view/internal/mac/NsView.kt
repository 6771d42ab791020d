// Stand-in for the browser engine's API: the macOS native view a shared surface is shown in.
// Native-only: it records what it was told.
package com.teamdev.jxbrowser.view.internal.mac

import com.teamdev.jxbrowser.browser.internal.BrowserWidget
import com.teamdev.jxbrowser.ui.Rect

class NsView(val widget: BrowserWidget) : AutoCloseable {
    /** Every call, by name and arguments, in order. */
    val calls: MutableList<String> = mutableListOf()

    fun updateSurface(surfaceId: Long, scaleFactor: Float, isDialog: Boolean = false) {
        calls += "updateSurface $surfaceId $scaleFactor $isDialog"
    }

    fun setNsViewLayer(contextId: Long, scaleFactor: Float, isDialog: Boolean = false) {
        calls += "setNsViewLayer $contextId $scaleFactor $isDialog"
    }

    fun show(windowHandle: Long, bounds: Rect) {
        calls += "show $windowHandle $bounds"
    }

    fun updateBounds(bounds: Rect) {
        calls += "updateBounds $bounds"
    }

    fun hide() {
        calls += "hide"
    }

    override fun close() {
        calls += "close"
    }
}
