/*
 * Drives MouseEventDispatcher through a 400x400 image Compose scene at density 2, whose full-size
 * Box hands each pointer event it awaits to the dispatcher. The tests then check the engine mouse
 * events recorded in the widget's events list. Each test sends synthetic pointer events with send
 * and reads the newest event of one type with last, so the order of the sends decides what is
 * checked.
 */
package com.teamdev.jxbrowser.view.compose.rules

import androidx.compose.foundation.layout.*
import androidx.compose.ui.*
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.*
import androidx.compose.ui.input.pointer.PointerEventType.Companion.Move
import androidx.compose.ui.input.pointer.PointerEventType.Companion.Press
import androidx.compose.ui.input.pointer.PointerEventType.Companion.Release
import androidx.compose.ui.unit.Density
import com.teamdev.jxbrowser.ui.MouseButton.*
import com.teamdev.jxbrowser.ui.ScrollType
import com.teamdev.jxbrowser.ui.event.*
import com.teamdev.jxbrowser.view.compose.internal.io.*
import java.awt.*
import java.awt.event.*
import kotlin.math.roundToInt
import kotlin.test.*

class MouseRulesTest {
    private val widget = newWidget()
    private val dispatcher = MouseEventDispatcher(widget, ImeEventHandler(widget.ime(), Frame()))
    // render runs once before any event is sent, so the Box is laid out and can receive the
    // pointer events sent later.
    private val scene = ImageComposeScene(400, 400, Density(2f)) {
        Box(Modifier.fillMaxSize().pointerInput(Unit) {
            awaitPointerEventScope { while (true) dispatcher.dispatch(awaitPointerEvent(), this) }
        })
    }.also { it.render() }
    private val primary = PointerButtons(isPrimaryPressed = true)

    @AfterTest
    fun close() = scene.close()

    // button is the one that changed and held lists the buttons down after that change, so a
    // release passes held without the released button.
    private fun send(type: PointerEventType, button: PointerButton? = null, held: PointerButtons = PointerButtons(),
                     native: Any? = null, at: Offset = Offset(10f, 10f)) =
        scene.sendPointerEvent(type, at, buttons = held, nativeEvent = native, button = button)

    private inline fun <reified E> last(): E = widget.events.filterIsInstance<E>().last()

    @Test
    fun `a wheel turn with shift scrolls on x`() {
        fun wheel(mods: Int) = send(PointerEventType.Scroll, native = MouseWheelEvent(
            Label(), MouseEvent.MOUSE_WHEEL, 0, mods, 5, 5, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 3))
        // Floats are scaled by 100 and rounded so they compare as Ints: a deltaX of -100.0 becomes
        // -10000.
        fun deltas() = last<MouseWheel>().run { listOf(deltaX(), deltaY(), scrollType()) }
            .map { if (it is Float) (it * 100).roundToInt() else it }
        wheel(MouseEvent.SHIFT_DOWN_MASK)
        assertEquals(listOf(-10000, 0, ScrollType.UNIT_SCROLL), deltas())
    }

    @Test
    fun `a held button wins in the order primary, secondary, tertiary`() {
        send(Press, PointerButton.Tertiary, PointerButtons(isTertiaryPressed = true))
        assertEquals(MIDDLE, last<MousePressed>().button())
        send(Release, PointerButton.Tertiary)
        send(Press, PointerButton.Primary, primary)
        send(Press, PointerButton.Secondary, PointerButtons(isPrimaryPressed = true, isSecondaryPressed = true))
        // Primary stays held while secondary is pressed and released, so the release is reported
        // as PRIMARY.
        send(Release, PointerButton.Secondary, primary)
        assertEquals(PRIMARY, last<MouseReleased>().button())
    }

    @Test
    fun `click count is one without an AWT event, else the event's`() {
        send(Press, PointerButton.Primary, primary)
        assertEquals(1, last<MousePressed>().clickCount())
        // The AWT event's click count argument is 2, which the released event reports instead of
        // 1.
        send(Release, PointerButton.Primary, native = MouseEvent(Label(), MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 2, false, 1))
        assertEquals(2, last<MouseReleased>().clickCount())
    }

    @Test
    fun `a move with a button held is a drag`() {
        send(Move, at = Offset(20f, 20f))
        send(Move)
        send(Press, PointerButton.Primary, primary)
        send(Move, held = primary, at = Offset(30f, 30f))
        // drop(1) skips the event recorded for the first move, so the list starts at the move back
        // to (10, 10).
        assertEquals(listOf("MouseMoved", "MousePressed", "MouseDragged"), widget.events.drop(1).map { it.javaClass.simpleName })
        assertEquals(PRIMARY, last<MouseDragged>().button())
    }

    @Test
    fun `the point is scaled down and without an AWT event is also the screen point`() {
        send(Move)
        // At density 2, 301 and 41 become 150.5 and 20.5, and the expected point is 150, 20, so
        // the half is dropped.
        send(Move, at = Offset(301f, 41f))
        assertEquals(List(2) { com.teamdev.jxbrowser.ui.Point.of(150, 20) },
            last<MouseMoved>().run { listOf(location(), locationOnScreen()) })
    }
}
