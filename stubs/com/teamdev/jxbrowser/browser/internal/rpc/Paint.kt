// Stand-in for the browser engine's API: the paint messages of a widget and of a web dialog.
package com.teamdev.jxbrowser.browser.internal.rpc

import com.teamdev.jxbrowser.internal.rpc.MemoryId
import com.teamdev.jxbrowser.internal.rpc.NoFields
import com.teamdev.jxbrowser.ui.Rect
import com.teamdev.jxbrowser.ui.Size

/** Tells that the pixels of [dirtyRect] of a [viewSize] frame are ready in memory [memoryId]. */
data class PaintRequest(val dirtyRect: Rect, val viewSize: Size, val memoryId: MemoryId)

class Paint {
    data class Request(val paintRequest: PaintRequest)
    object Response : NoFields<Response>()
}

class PaintDialog {
    data class Request(val paintRequest: PaintRequest)
    object Response : NoFields<Response>()
}
