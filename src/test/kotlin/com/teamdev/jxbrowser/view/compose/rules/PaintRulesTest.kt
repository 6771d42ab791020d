/*
 * Checks how RepaintBrowser copies a 4x2 BGRA memory region into the Compose image state for a
 * dirty rect of a 4x2 view. The scope uses Dispatchers.Unconfined, and each test reads image right
 * after paint returns. colors reads the bottom row, x 0 to 3, as ARGB ints.
 */
package com.teamdev.jxbrowser.view.compose.rules

import androidx.compose.runtime.mutableStateOf
import com.teamdev.jxbrowser.browser.internal.rpc.*
import com.teamdev.jxbrowser.internal.ToolkitLibrary
import com.teamdev.jxbrowser.internal.rpc.MemoryId
import com.teamdev.jxbrowser.ui.*
import com.teamdev.jxbrowser.view.compose.internal.render.RepaintBrowser
import kotlinx.coroutines.*
import org.jetbrains.skia.Image
import kotlin.test.*

class PaintRulesTest {
    private val image = mutableStateOf<Image?>(null)
    private val repaint = RepaintBrowser(image, CoroutineScope(Dispatchers.Unconfined))
    private val view = Size.of(4, 2)

    /** A 4x2 region whose every BGRA pixel is [b], [g], [r], opaque. */
    private fun region(b: Int, g: Int, r: Int) = ToolkitLibrary.instance().allocate().also { id ->
        val bytes = ByteArray(4 * 2 * 4) { byteArrayOf(b.toByte(), g.toByte(), r.toByte(), -1)[it % 4] }
        ToolkitLibrary.instance().write(id, bytes, 4)
    }

    private fun paint(dirty: Rect, region: MemoryId) =
        repaint.on(Paint.Request(PaintRequest(dirty, view, region)))

    private fun colors(): List<Int> {
        val bitmap = org.jetbrains.skia.Bitmap.makeFromImage(image.value!!)
        return (0 until 4).map { bitmap.getColor(it, 1) }
    }

    @Test
    fun `a rect past the view is dropped`() {
        // Rect.of reads as x, y, width, height: x 1 plus width 4 reaches 5, past the view's width
        // of 4, so no image is made.
        paint(Rect.of(1, 0, 4, 2), region(1, 2, 3))
        assertNull(image.value)
    }

    @Test
    fun `an edge-touching rect copies only its pixels`() {
        paint(Rect.of(2, 1, 2, 1), region(0x10, 0x20, 0x30))
        // Bytes 0x10, 0x20, 0x30 in BGRA order read back as ARGB 0xFF302010, while x 0 and 1 lie
        // outside the rect and stay 0.
        assertEquals(listOf(0, 0, 0xFF302010.toInt(), 0xFF302010.toInt()), colors())
    }

    @Test
    fun `a partial repaint keeps the rest of the frame and closes the old image`() {
        paint(Rect.of(0, 0, 4, 2), region(0, 0, 0xFF))
        val first = image.value!!
        paint(Rect.of(0, 1, 1, 1), region(0xFF, 0, 0))
        assertEquals(listOf(0xFF0000FF.toInt(), 0xFFFF0000.toInt(), 0xFFFF0000.toInt(), 0xFFFF0000.toInt()), colors())
        assertTrue(first.isClosed)
    }
}
