/*
 * Checks ComposeCursorFactory, which turns the engine's cursor changes into Compose pointer icons,
 * together with the resized and toBufferedImage image helpers. Each cursor type ends up as a
 * standard AWT cursor, a named custom one, or Compose's default icon.
 */
package com.teamdev.jxbrowser.view.compose.rules

import androidx.compose.ui.input.pointer.PointerIcon
import com.teamdev.jxbrowser.browser.internal.rpc.CursorChanged
import com.teamdev.jxbrowser.os.Environment
import com.teamdev.jxbrowser.ui.Bitmap
import com.teamdev.jxbrowser.ui.Point
import com.teamdev.jxbrowser.ui.Size
import com.teamdev.jxbrowser.ui.internal.rpc.CursorType
import com.teamdev.jxbrowser.ui.internal.rpc.CursorType.*
import com.teamdev.jxbrowser.view.compose.graphics.toBufferedImage
import com.teamdev.jxbrowser.view.compose.internal.io.*
import java.awt.Cursor
import java.awt.Dimension
import java.awt.image.BufferedImage
import kotlin.test.*

class CursorRulesTest {
    private val factory = ComposeCursorFactory()

    // Reads the AWT cursor out of the icon by reflection. All custom cursors share one type, so
    // they are told apart by name, while standard ones are told apart by their type number.
    private fun cursor(type: CursorType, bitmap: Bitmap? = null): String {
        // The hotspot (1, 1) is the same in every case.
        val icon = factory.newCursor(CursorChanged(type, bitmap, Point.of(1, 1)))
        val cursor = icon.javaClass.getMethod("getCursor").invoke(icon) as Cursor
        return if (cursor.type == Cursor.CUSTOM_CURSOR) cursor.name else "${cursor.type}"
    }

    @Test
    fun `a type picks a toolkit, built-in, custom or default cursor`() {
        assertEquals("${Cursor.HAND_CURSOR}", cursor(HAND))
        assertEquals("${Cursor.N_RESIZE_CURSOR}", cursor(NORTH_SOUTH_RESIZE))
        assertEquals("HELP", cursor(HELP))
        // On macOS the move cursor is a named custom cursor instead of the standard one.
        assertEquals(if (Environment.isMac()) "MOVE" else "${Cursor.MOVE_CURSOR}", cursor(MOVE))
        // A 2×2 bitmap needs 16 bytes, four per pixel.
        assertEquals("customCursor", cursor(CUSTOM, Bitmap(Size.of(2, 2), ByteArray(16))))
        // A cursor of type NONE maps to Compose's default icon, the very same instance.
        assertSame(PointerIcon.Default, factory.newCursor(CursorChanged(NONE)))
    }

    @Test
    fun `an image is padded only when smaller in both dimensions`() {
        val small = BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB).apply { setRGB(0, 0, -1) }
        // A 20×20 image is smaller than 32×32 in both directions, so it is padded. The pixel at
        // (0, 0) keeps its colour, and the added area at (25, 25) is transparent.
        val padded = small.resized(Dimension(32, 32))
        assertEquals(listOf(32, 32, -1, 0), listOf(padded.width, padded.height, padded.getRGB(0, 0), padded.getRGB(25, 25)))
        val wide = BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB)
        // A 40×20 image is wider than 32, so it comes back as the same object.
        assertSame(wide, wide.resized(Dimension(32, 32)))
    }

    @Test
    fun `bitmap BGRA premultiplied bytes read as RGB, an empty one throws`() {
        val image = Bitmap(Size.of(2, 1), byteArrayOf(0x10, 0x20, 0x30, -1, 0x20, 0x20, 0x20, -128)).toBufferedImage()
        // Bytes run blue, green, red, alpha. The first pixel is opaque, so 0x30, 0x20 and 0x10 are
        // read as they are. The second has alpha 0x80, so each 0x20 is scaled by 255/128 and
        // becomes 0x40.
        assertEquals(listOf(0xFF302010.toInt(), 0x80404040.toInt()), listOf(image.getRGB(0, 0), image.getRGB(1, 0)))
        // A zero-width bitmap cannot become an image and throws instead.
        assertFailsWith<IllegalStateException> { Bitmap(Size.of(0, 3), ByteArray(0)).toBufferedImage() }
    }
}
