// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.ui

/** An image: [size] and its pixels, 4 bytes each in premultiplied BGRA order, row by row. */
open class Bitmap(size: Size, pixels: ByteArray) {
    private val bitmapSize = size
    private val bytes = pixels

    init {
        val count = if (size.isEmpty) 0 else size.width() * size.height() * 4
        require(pixels.size == count) { "Expected $count BGRA bytes for $size, got ${pixels.size}" }
    }

    fun size(): Size = bitmapSize
    fun pixels(): ByteArray = bytes

    override fun toString() = "Bitmap(${bitmapSize.width()}x${bitmapSize.height()})"
}
