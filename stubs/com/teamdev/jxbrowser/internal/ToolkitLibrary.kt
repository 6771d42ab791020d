// Stand-in for the browser engine's native toolkit library: memory regions the engine paints
// frames into, and display ids of windows.
package com.teamdev.jxbrowser.internal

import com.teamdev.jxbrowser.internal.rpc.MemoryId
import com.teamdev.jxbrowser.ui.Rect
import com.teamdev.jxbrowser.ui.Size
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class ToolkitLibrary private constructor() {
    private class Region(val pixels: ByteArray, val width: Int)

    private val regions = ConcurrentHashMap<Long, Region>()
    private val ids = AtomicLong()

    internal fun allocate(): MemoryId = MemoryId(ids.incrementAndGet())

    /** Puts BGRA [pixels], [width] pixels a row, into the region of [memoryId]. */
    internal fun write(memoryId: MemoryId, pixels: ByteArray, width: Int) {
        regions[memoryId.value] = Region(pixels, width)
    }

    /** Copies the [dirtyRect] of the region of [memoryId] into [pixels], a [viewSize] frame. */
    fun updatePixelBytes(memoryId: Long, dirtyRect: Rect, viewSize: Size, pixels: ByteArray) {
        val region = regions[memoryId] ?: return
        val rowBytes = dirtyRect.width() * 4
        for (y in dirtyRect.y() until dirtyRect.y() + dirtyRect.height()) {
            val from = (y * region.width + dirtyRect.x()) * 4
            val to = (y * viewSize.width() + dirtyRect.x()) * 4
            if (from + rowBytes > region.pixels.size || to + rowBytes > pixels.size) break
            System.arraycopy(region.pixels, from, pixels, to, rowBytes)
        }
    }

    fun getDisplayIdForWindow(windowHandle: Long): String = Display.primaryDisplay().id()

    companion object {
        private val instance = ToolkitLibrary()

        @JvmStatic
        fun instance(): ToolkitLibrary = instance
    }
}
