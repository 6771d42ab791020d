/*
 * Checks BoundsChangeListener, which pushes a view's local rect and its screen rect to a widget.
 * The screen rect is the window position plus the view's offset. A repeated layout is pushed once,
 * while every window move is pushed with the last layout.
 */
package com.teamdev.jxbrowser.view.compose.rules

import androidx.compose.ui.unit.*
import com.teamdev.jxbrowser.ui.Rect
import com.teamdev.jxbrowser.view.compose.internal.render.*
import kotlin.test.*

class BoundsRulesTest {
    private val widget = newWidget()
    private val listener = BoundsChangeListener(widget)

    private fun bounds(x: Int, y: Int, sx: Int, sy: Int, w: Int, h: Int) =
        "bounds ${Rect.of(x, y, w, h)} ${Rect.of(sx, sy, w, h)}"

    // Every layout places the view at (10, 20) inside a window that sits at (108, 80) by default.
    private fun layout(w: Int, h: Int, window: IntOffset = IntOffset(108, 80)) =
        listener.onPositionedInLayout(IntSize(w, h), IntOffset(10, 20), window)

    @Test
    fun `a negative size is skipped and a zero one is pushed`() {
        layout(-1, 50)
        assertEquals(emptyList(), widget.calls)
        layout(0, 50)
        // Screen rect: 108 + 10 = 118 and 80 + 20 = 100.
        assertEquals(listOf(bounds(10, 20, 118, 100, 0, 50)), widget.calls)
    }

    @Test
    fun `an unchanged layout is pushed once and a moved window again`() {
        layout(300, 200)
        layout(300, 200)
        layout(300, 200, IntOffset(0, 0))
        // The window moves to (0, 0), so the screen rect equals the local one.
        assertEquals(listOf(bounds(10, 20, 118, 100, 300, 200), bounds(10, 20, 10, 20, 300, 200)), widget.calls)
    }

    @Test
    fun `every window move is pushed with the last layout`() {
        layout(300, 200)
        listener.onWindowPositioned(IntOffset(5, 5))
        listener.onWindowPositioned(IntOffset(5, 5))
        // Window at (5, 5): 5 + 10 = 15 and 5 + 20 = 25. Both equal moves are pushed.
        assertEquals(List(2) { bounds(10, 20, 15, 25, 300, 200) }, widget.calls.drop(1))
    }

    @Test
    fun `an empty rect is never forwarded`() {
        listener.onWindowPositioned(IntOffset(40, 40))
        assertEquals(emptyList(), widget.calls)
    }

    @Test
    fun `scaling to dp drops the fraction toward zero`() {
        // With 2 pixels per dp, 301 gives 150.5 and becomes 150, and -3 gives -1.5 and becomes -1.
        assertEquals(listOf(150, -1), listOf(301, -3).map { Density(2f).scale(it) })
    }
}
