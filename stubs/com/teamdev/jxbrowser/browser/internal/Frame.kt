// Stand-in for the browser engine's rendering: paints a plain frame into a memory region.
package com.teamdev.jxbrowser.browser.internal

import com.teamdev.jxbrowser.browser.internal.rpc.PaintRequest
import com.teamdev.jxbrowser.internal.ToolkitLibrary
import com.teamdev.jxbrowser.ui.Rect
import com.teamdev.jxbrowser.ui.Size
import java.awt.Color
import java.awt.Font
import java.awt.RenderingHints
import java.awt.image.BufferedImage

/** Draws a [fill] colour and lines of text into one memory region, BGRA premultiplied. */
internal class Frame(private val fill: Int = 0xF4F6FA) {
    private val memoryId = ToolkitLibrary.instance().allocate()

    /** Paints a frame of [size], or returns null for an empty size. */
    fun paint(size: Size, lines: List<String>): PaintRequest? {
        if (size.isEmpty) return null
        val width = size.width()
        val height = size.height()
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB_PRE)
        with(image.createGraphics()) {
            setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
            color = Color(fill)
            fillRect(0, 0, width, height)
            color = Color(0x1F2937)
            font = Font(Font.SANS_SERIF, Font.PLAIN, 16)
            lines.forEachIndexed { i, line -> drawString(line, 16, 32 + i * 24) }
            dispose()
        }
        val bytes = ByteArray(width * height * 4)
        image.getRGB(0, 0, width, height, null, 0, width).forEachIndexed { i, argb ->
            bytes[i * 4] = argb.toByte()
            bytes[i * 4 + 1] = (argb shr 8).toByte()
            bytes[i * 4 + 2] = (argb shr 16).toByte()
            bytes[i * 4 + 3] = (argb shr 24).toByte()
        }
        ToolkitLibrary.instance().write(memoryId, bytes, width)
        return PaintRequest(Rect.of(0, 0, width, height), size, memoryId)
    }
}
