/*
 * Checks the mapping from Compose key events to the engine's key codes, locations and modifiers,
 * and what KeyEventDispatcher sends a widget for a press, typed and release sequence. Events are
 * built from AWT key events the way Compose builds them, so code, character, location and modifier
 * masks arrive as Compose would see them.
 */
package com.teamdev.jxbrowser.view.compose.rules

import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.input.key.*
import com.teamdev.jxbrowser.ui.KeyCode.*
import com.teamdev.jxbrowser.ui.KeyLocation.*
import com.teamdev.jxbrowser.ui.event.KeyInputEvent
import com.teamdev.jxbrowser.view.compose.internal.io.*
import java.awt.Label
import java.awt.event.InputEvent.*
import java.awt.event.KeyEvent as Awt
import kotlin.test.Test
import kotlin.test.assertEquals

class KeyRulesTest {
    /** Converts an AWT event as Compose does: its own converter is internal. */
    @OptIn(InternalComposeUiApi::class)
    private fun key(code: Int, char: Char = Awt.CHAR_UNDEFINED, at: Int = 1, id: Int = Awt.KEY_PRESSED, mods: Int = 0) =
        Awt(Label(), id, 0, mods, code, char, at).let {
            // Pressed and released become key down and key up, and any other id, such as typed,
            // becomes Unknown.
            val type = mapOf(Awt.KEY_PRESSED to KeyEventType.KeyDown, Awt.KEY_RELEASED to KeyEventType.KeyUp)[id]
            // Location 0, which the typed event below uses, is raised to 1 for the Compose key.
            KeyEvent(Key(code, at.coerceAtLeast(1)), type ?: KeyEventType.Unknown, char.code,
                it.isControlDown, it.isMetaDown, it.isAltDown, it.isShiftDown, it)
        }

    /**
     * Pairs the engine key code with its location for comparison.
     */
    private fun KeyEvent.mapped() = chromiumKey to getLocation()

    @Test
    fun `a letter maps at the standard location`() = assertEquals(KEY_CODE_A to STANDARD, key(Awt.VK_A, 'a').mapped())

    @Test
    fun `meta keeps left and right apart`() {
        // The left and right meta keys map to separate command codes, each with its own side.
        assertEquals(KEY_CODE_LCMD to LEFT, key(Awt.VK_META, at = Awt.KEY_LOCATION_LEFT).mapped())
        assertEquals(KEY_CODE_RCMD to RIGHT, key(Awt.VK_META, at = Awt.KEY_LOCATION_RIGHT).mapped())
    }

    @Test
    fun `each modifier is read on its own`() {
        val mods = ALT_GRAPH_DOWN_MASK or CTRL_DOWN_MASK or SHIFT_DOWN_MASK
        // AltGraph is read apart from Alt, and Meta stays off because its mask was not set.
        val read = key(Awt.VK_A, mods = mods).getModifiers()
            .run { listOf(isAltDown(), isAltGraphDown(), isControlDown(), isShiftDown(), isMetaDown()) }
        assertEquals(listOf(false, true, true, true, false), read)
    }

    /**
     * An arrow from the numpad keeps the numpad location but uses the plain arrow code.
     */
    @Test
    fun `a numpad arrow maps to the arrow`() =
        assertEquals(KEY_CODE_UP to NUMERIC_KEYPAD, key(Awt.VK_UP, at = Awt.KEY_LOCATION_NUMPAD).mapped())

    @Test
    fun `an unmapped key falls back to its character`() {
        // A code with no mapping uses the letter's code. A character with no key code, such as the
        // euro sign, stays unspecified.
        assertEquals(KEY_CODE_B, key(0x1234, 'b').chromiumKey)
        assertEquals(KEY_CODE_UNSPECIFIED, key(0x1234, '€').chromiumKey)
    }

    @Test
    fun `typed reuses the pressed code until a release`() {
        val widget = newWidget()
        // A typed event carries no key code of its own: code 0 at location 0.
        val typed = key(0, 'x', 0, Awt.KEY_TYPED)
        with(KeyEventDispatcher(widget)) {
            // Press, typed, release, typed: the first typed event follows a press of X, and the
            // second comes after its release.
            listOf(key(Awt.VK_X, 'x'), typed, key(Awt.VK_X, 'x', id = Awt.KEY_RELEASED), typed).forEach(::dispatch)
        }
        // The typed event after the press takes the pressed X and its location. After the release
        // there is nothing to reuse, so it stays unspecified.
        assertEquals(
            listOf(KEY_CODE_X to STANDARD, KEY_CODE_X to STANDARD, KEY_CODE_X to STANDARD, KEY_CODE_UNSPECIFIED to KEY_LOCATION_UNSPECIFIED),
            widget.events.map { (it as KeyInputEvent).run { keyCode() to keyLocation() } },
        )
        // Each dispatched event keeps its own kind, in the order sent.
        assertEquals(listOf("KeyPressed", "KeyTyped", "KeyReleased", "KeyTyped"), widget.events.map { it.javaClass.simpleName })
    }
}
