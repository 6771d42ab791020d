// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.internal.rpc

import com.teamdev.jxbrowser.event.Event
import com.teamdev.jxbrowser.ui.Bitmap
import com.teamdev.jxbrowser.ui.Point
import com.teamdev.jxbrowser.ui.internal.rpc.CursorType

/** The page asked for another mouse cursor; a custom one comes with its image and hotspot. */
class CursorChanged @JvmOverloads constructor(
    val cursorType: CursorType,
    val customBitmap: Bitmap? = null,
    val hotspot: Point = Point.empty(),
) : Event {
    override fun toString() = "CursorChanged($cursorType${customBitmap?.let { ", $it at ${hotspot.x()},${hotspot.y()}" } ?: ""})"
}
