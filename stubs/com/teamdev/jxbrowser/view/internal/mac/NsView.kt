// Stand-in for the browser engine's API: the macOS native view a shared surface is shown in.
// Native-only: it records what it was told in the calls of its widget, as "nsView ...".
package com.teamdev.jxbrowser.view.internal.mac

import com.teamdev.jxbrowser.browser.internal.BrowserWidget
import com.teamdev.jxbrowser.ui.Rect

class NsView(private val widget: BrowserWidget) : AutoCloseable {

    fun updateSurface(surfaceId: Long, scaleFactor: Float, isDialog: Boolean = false) =
        record("updateSurface $surfaceId $scaleFactor $isDialog")

    fun setNsViewLayer(contextId: Long, scaleFactor: Float, isDialog: Boolean = false) =
        record("setNsViewLayer $contextId $scaleFactor $isDialog")

    fun show(windowHandle: Long, bounds: Rect) = record("show $windowHandle $bounds")

    fun updateBounds(bounds: Rect) = record("updateBounds $bounds")

    fun hide() = record("hide")

    override fun close() = record("close")

    private fun record(call: String) {
        widget.calls += "nsView $call"
    }
}
