package com.teamdev.jxbrowser.view.compose.internal.render

import com.teamdev.jxbrowser.internal.ToolkitLibrary
import com.teamdev.jxbrowser.internal.rpc.MemoryId
import com.teamdev.jxbrowser.ui.Rect
import com.teamdev.jxbrowser.ui.Size

/**
 * A `BGRA` image stored in the memory.
 */
internal class MemoryImage {

    internal var width: Int = 0
    internal var height: Int = 0

    /**
     * After a resize this holds width * height * PIXEL_SIZE_BYTES bytes. For example, 800x600
     * gives 1,920,000 bytes.
     */
    internal lateinit var pixels: ByteArray

    /**
     * Resizes the image to [viewSize] and updates the pixels within
     * the [dirtyRect] from the memory identified by [memoryId].
     */
    fun updatePixels(viewSize: Size, dirtyRect: Rect, memoryId: MemoryId) {
        // Resizing must come first so the buffer already matches viewSize when the native copy
        // writes into it.
        resize(viewSize)
        val library = ToolkitLibrary.instance()
        library.updatePixelBytes(memoryId.value, dirtyRect, viewSize, pixels)
    }

    private fun resize(size: Size) {
        if (width == size.width() && height == size.height()) {
            return
        }
        width = size.width()
        height = size.height()
        // A new array is allocated only when the dimensions change, and it drops all earlier
        // content.
        pixels = ByteArray(width * height * PIXEL_SIZE_BYTES)
    }

    companion object {
        /**
         * The number of bytes of a single `BGRA` pixel.
         */
        const val PIXEL_SIZE_BYTES = 4 // Bytes
    }
}
