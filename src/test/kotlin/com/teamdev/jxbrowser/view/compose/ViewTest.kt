/*
 * Runs the browser view in a real shown window and checks that painting, window state, keyboard,
 * mouse, input method, cursor, tooltip, focus and bounds changes travel between the window and the
 * engine's widget. Input comes from the robot, from clicks on the window, or from AWT events
 * dispatched on the event dispatch thread. The widget records what reached it as events, calls and
 * flags. Delivery is asynchronous, so outcomes are polled with waitUntil rather than asserted at
 * once. Values owned by Swing or Compose are read inside edt blocks.
 */
package com.teamdev.jxbrowser.view.compose

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.SetComposingTextCommand
import androidx.compose.ui.unit.dp
import com.teamdev.jxbrowser.browser.internal.Ime
import com.teamdev.jxbrowser.engine.RenderingMode
import com.teamdev.jxbrowser.ui.KeyCode
import com.teamdev.jxbrowser.ui.MouseButton
import com.teamdev.jxbrowser.ui.Point
import com.teamdev.jxbrowser.ui.event.KeyPressed
import com.teamdev.jxbrowser.ui.event.MousePressed
import com.teamdev.jxbrowser.ui.event.MouseWheel
import com.teamdev.jxbrowser.view.compose.internal.OffScreenWidgetState
import com.teamdev.jxbrowser.view.compose.internal.render.nativeId
import java.awt.Color
import java.awt.Cursor
import java.awt.event.WindowEvent
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class ViewTest {

    @Test
    fun `frames the engine paints appear in the window`() = Shown().use { s ->
        waitUntil { s.widget.paintedFrames > 0 }
        // The frame must also reach the screen. The robot samples the window pixel at (300, 250)
        // until it shows the painted colour.
        waitUntil { robot.getPixelColor(s.window.x + 300, s.window.y + 250) == Color(0xF4F6FA) }
    }

    /**
     * In this mode the widget is attached to the window natively, so the test follows its attach,
     * show and size state rather than painted frames.
     */
    @Test
    fun `hardware-accelerated widget is attached, shown, sized, minimized and restored`() =
        Shown(RenderingMode.HARDWARE_ACCELERATED).use { s ->
            waitUntil { s.widget.isShown && s.widget.bounds.width() == 600 && s.widget.bounds.height() == 300 }
            // The attach call's second word is the id it was attached to. It must equal the
            // window's native id, which is read on the event dispatch thread.
            assertEquals(edt { s.window.nativeId }.toString(), s.widget.calls.first { it.startsWith("attach") }.split(" ")[1])
            // The iconify event is dispatched directly instead of minimizing through the OS. The
            // widget must turn minimized and hidden, and the deiconify event below must reverse
            // both.
            edt { s.window.dispatchEvent(WindowEvent(s.window, WindowEvent.WINDOW_ICONIFIED)) }
            waitUntil { s.widget.isMinimized && !s.widget.isShown }
            edt { s.window.dispatchEvent(WindowEvent(s.window, WindowEvent.WINDOW_DEICONIFIED)) }
            waitUntil { !s.widget.isMinimized && s.widget.isShown }
        }

    @Test
    fun `typed keys reach the page`() = Shown().use { s ->
        s.window.click(50, 50)
        type("hi")
        // typedText collects the characters of typed events, so both letters in order prove the
        // typed path.
        waitUntil { s.widget.typedText.toString() == "hi" }
        // The pressed path is checked too: a KeyPressed for H must be among the events.
        assertTrue(s.widget.events.any { it is KeyPressed && it.keyCode() == KeyCode.KEY_CODE_H })
    }

    @Test
    fun `clicks and the wheel reach the page`() = Shown().use { s ->
        s.window.click(50, 60)
        waitUntil { s.widget.events.any { it is MousePressed } }
        // single() also fails if the click produced more than one press. The press must carry the
        // click's window coordinates and the primary button.
        val press = s.widget.events.filterIsInstance<MousePressed>().single()
        assertEquals(Point.of(50, 60), press.location())
        assertEquals(MouseButton.PRIMARY, press.button())
        robot.mouseWheel(1)
        waitUntil { s.widget.events.any { it is MouseWheel } }
        // One notch scrolls three units of 33.3 points, upwards in the page.
        assertEquals(-100f, s.widget.events.filterIsInstance<MouseWheel>().single().deltaY(), 0.01f)
    }

    @Test
    fun `input method composition is shown, cancelled by a click and committed`() = Shown().use { s ->
        val ime = edt { (s.state.widget as OffScreenWidgetState).imeEventHandler }
        // A composing command with cursor position 1 puts "ni" into composition without committing
        // it.
        edt { ime.onEditCommands(listOf(SetComposingTextCommand("ni", 1))) }
        assertEquals("ni", s.widget.ime().composition)
        // One span covers both composed characters, from 0 to 2.
        assertEquals(listOf(Ime.TextSpan(0, 2, true)), s.widget.ime().spans)
        s.window.click(50, 50)
        // A click during composition must cancel it exactly once.
        waitUntil { s.widget.ime().cancelled == 1 }
        // Composing and committing in one batch leaves only the commit. The committed list gets
        // the final character and nothing from the composition.
        edt { ime.onEditCommands(listOf(SetComposingTextCommand("ni", 1), CommitTextCommand("你", 1))) }
        assertEquals(listOf("你"), s.widget.ime().committed)
    }

    @Test
    fun `cursor and tooltip follow the page`() = Shown().use { s ->
        robot.mouseMove(s.window.x + 50, s.window.y + 50)
        // The mouse is already over the view, so the cursor the page asks for applies there.
        s.browser.page().run("cursor HAND")
        // Every component of the window is searched, because the test does not fix which one shows
        // the cursor.
        waitUntil { s.window.all().any { it.cursor.type == Cursor.HAND_CURSOR } }
        s.browser.page().run("tooltip Hint")
        // The tooltip is read from the view's off-screen widget state, not from a Swing tooltip.
        waitUntil { (s.state.widget as OffScreenWidgetState).tooltipText == "Hint" }
    }

    /**
     * The focusable box below the view gives focus a place to go when the page tabs out of itself.
     */
    @Test
    fun `focus comes with a click and leaves when the page gives it away`() =
        Shown(below = { Box(Modifier.size(10.dp).focusable()) }).use { s ->
            s.window.click(50, 50)
            waitUntil { s.widget.isFocused }
            // The tab command makes the page give focus away, and the widget must lose it to the
            // box.
            s.browser.page().run("tab")
            waitUntil { !s.widget.isFocused }
        }

    @Test
    fun `bounds follow window moves and layout`() = Shown().use { s ->
        edt { s.window.setLocation(300, 200) }
        // A window move alone must push new bounds, whose screen rect follows the window's new
        // location at the view's size.
        waitUntil { s.widget.calls.last { it.startsWith("bounds") }.endsWith("Rect(x=300, y=200, width=600, height=300)") }
        edt { s.window.setSize(500, 400) }
        // A resize must lay the view out again at the new width.
        waitUntil { s.widget.bounds.width() == 500 }
    }
}
