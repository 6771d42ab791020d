// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.ui.internal

import com.teamdev.jxbrowser.browser.internal.rpc.CursorChanged
import com.teamdev.jxbrowser.ui.Bitmap
import com.teamdev.jxbrowser.ui.Point

/** Turns the engine's cursor changes into cursors [C] of a UI toolkit whose own cursors are [T]. */
abstract class CursorFactory<C, T>(private val toolkitCursors: ToolkitCursors<T>) {
    abstract fun defaultCursor(): C
    abstract fun toolkitCursor(cursorType: T): C
    abstract fun builtInCursor(data: BuiltInCursors.BuiltInCursorData): C
    abstract fun customCursor(bitmap: Bitmap, hotspot: Point): C

    /** A custom cursor if the event has a non-empty bitmap, else the toolkit's, else a built-in one, else the default. */
    fun newCursor(event: CursorChanged): C {
        val bitmap = event.customBitmap
        if (bitmap != null && !bitmap.size().isEmpty) return customCursor(bitmap, event.hotspot)
        toolkitCursors.cursor(event.cursorType)?.let { return toolkitCursor(it) }
        BuiltInCursors.cursor(event.cursorType)?.let { return builtInCursor(it) }
        return defaultCursor()
    }
}
