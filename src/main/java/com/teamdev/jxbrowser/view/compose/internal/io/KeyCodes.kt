/*
 * Translates Compose key events into Chromium key codes for the browser view. One lookup table is
 * built when the file is first loaded, by merging six groups of entries. Each group comes as a
 * fresh map from a private builder. Entries are keyed either by Compose key constants or by keys
 * built from an AWT virtual key code plus a key location. The chromiumKey getter reads that table
 * first with the event's own key, then with a key rebuilt from the AWT event's typed character,
 * and gives KEY_CODE_UNSPECIFIED when neither matches.
 */
package com.teamdev.jxbrowser.view.compose.internal.io

import androidx.compose.ui.awt.awtEventOrNull
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key

import com.teamdev.jxbrowser.ui.KeyCode
import com.teamdev.jxbrowser.ui.KeyCode.*

import java.awt.event.KeyEvent as AwtKeyEvent

/** Map of compose key codes to Chromium. */
private val mapping = mutableMapOf<Key, KeyCode>().apply {
    // The groups are merged in this order, so if two groups held the same key, the later group's
    // value would replace the earlier one.
    this += leftKeys()
    this += rightKeys()
    this += numpadKeys()
    this += functionKeys()
    this += alphaNumericKeys()
    this += otherKeys()
}

/**
 * Lookup runs in up to two steps. The first is a direct table hit on the event's Compose key,
 * which covers every constant listed below. Otherwise, when the event wraps an AWT event, the
 * typed character is turned into an extended key code and looked up again. An event with no AWT
 * source, or a character whose key is not listed, gives KEY_CODE_UNSPECIFIED rather than null, so
 * callers always get a value.
 */
@Suppress("DEPRECATION")
internal val KeyEvent.chromiumKey: KeyCode
    get() = mapping[key] ?: awtEventOrNull
        ?.let { awtEvent ->
            val keyCode = AwtKeyEvent.getExtendedKeyCodeForChar(awtEvent.keyChar.code)
            // The event's location is kept because some entries differ by location alone, such as
            // the left and right Windows keys.
            val key = Key(keyCode, awtEvent.keyLocation)
            // This inner fallback covers an AWT event whose rebuilt key still misses; the outer
            // one after the let covers an event with no AWT source.
            mapping[key] ?: KEY_CODE_UNSPECIFIED
        } ?: KEY_CODE_UNSPECIFIED

/**
 * Returns a new map on each call and is only called while the mapping table is built.
 */
private fun leftKeys(): Map<Key, KeyCode> {
    val map = mutableMapOf<Key, KeyCode>()
    // Control and Shift map both sides to one code. Meta and the Windows key keep left and right
    // apart through the location argument.
    map += Key.CtrlLeft to KEY_CODE_CONTROL
    map += Key.ShiftLeft to KEY_CODE_SHIFT
    // Alt is sent as KEY_CODE_MENU. The separate context menu key in otherKeys is KEY_CODE_APPS.
    map += Key.AltLeft to KEY_CODE_MENU
    map += Key.MetaLeft to KEY_CODE_LCMD
    map += Key(AwtKeyEvent.VK_WINDOWS, AwtKeyEvent.KEY_LOCATION_LEFT) to KEY_CODE_LWIN
    return map
}

/**
 * AltRight is also sent as KEY_CODE_MENU, so a receiver of the code cannot tell the two Alt keys
 * apart, just as with Control and Shift.
 */
private fun rightKeys(): Map<Key, KeyCode> {
    val map = mutableMapOf<Key, KeyCode>()
    map += Key.CtrlRight to KEY_CODE_CONTROL
    map += Key.ShiftRight to KEY_CODE_SHIFT
    map += Key.AltRight to KEY_CODE_MENU
    map += Key.MetaRight to KEY_CODE_RCMD
    map += Key(AwtKeyEvent.VK_WINDOWS, AwtKeyEvent.KEY_LOCATION_RIGHT) to KEY_CODE_RWIN
    return map
}

private fun numpadKeys(): Map<Key, KeyCode> {
    val map = mutableMapOf<Key, KeyCode>()

    // Keypad Enter shares KEY_CODE_RETURN with the main Enter key in otherKeys, so the two give
    // the same Chromium code.
    map += Key.NumPadEnter to KEY_CODE_RETURN
    // Keypad digits get their own NUMPAD codes, separate from KEY_CODE_0 to KEY_CODE_9, which
    // alphaNumericKeys uses for the top row.
    map += Key.NumPad0 to KEY_CODE_NUMPAD0
    map += Key.NumPad1 to KEY_CODE_NUMPAD1
    map += Key.NumPad2 to KEY_CODE_NUMPAD2
    map += Key.NumPad3 to KEY_CODE_NUMPAD3
    map += Key.NumPad4 to KEY_CODE_NUMPAD4
    map += Key.NumPad5 to KEY_CODE_NUMPAD5
    map += Key.NumPad6 to KEY_CODE_NUMPAD6
    map += Key.NumPad7 to KEY_CODE_NUMPAD7
    map += Key.NumPad8 to KEY_CODE_NUMPAD8
    map += Key.NumPad9 to KEY_CODE_NUMPAD9

    map += Key.NumPadDivide to KEY_CODE_DIVIDE
    map += Key.NumPadMultiply to KEY_CODE_MULTIPLY
    map += Key.NumPadAdd to KEY_CODE_ADD
    map += Key.NumPadSubtract to KEY_CODE_SUBTRACT
    map += Key.NumPadDot to KEY_CODE_DECIMAL

    map += Key.NumLock to KEY_CODE_NUMLOCK

    // These numpad location entries give keypad navigation keys the same Chromium codes as their
    // counterparts in otherKeys.
    map += Key(AwtKeyEvent.VK_UP, AwtKeyEvent.KEY_LOCATION_NUMPAD) to KEY_CODE_UP
    map += Key(AwtKeyEvent.VK_DOWN, AwtKeyEvent.KEY_LOCATION_NUMPAD) to KEY_CODE_DOWN
    map += Key(AwtKeyEvent.VK_LEFT, AwtKeyEvent.KEY_LOCATION_NUMPAD) to KEY_CODE_LEFT
    map += Key(AwtKeyEvent.VK_RIGHT, AwtKeyEvent.KEY_LOCATION_NUMPAD) to KEY_CODE_RIGHT
    map += Key(AwtKeyEvent.VK_CLEAR, AwtKeyEvent.KEY_LOCATION_NUMPAD) to KEY_CODE_CLEAR

    // Page Up and Page Down are sent under the PRIOR and NEXT names, matching Key.PageUp and
    // Key.PageDown in otherKeys.
    map += Key(AwtKeyEvent.VK_PAGE_UP, AwtKeyEvent.KEY_LOCATION_NUMPAD) to KEY_CODE_PRIOR
    map += Key(AwtKeyEvent.VK_PAGE_DOWN, AwtKeyEvent.KEY_LOCATION_NUMPAD) to KEY_CODE_NEXT

    map += Key(AwtKeyEvent.VK_END, AwtKeyEvent.KEY_LOCATION_NUMPAD) to KEY_CODE_END
    map += Key(AwtKeyEvent.VK_HOME, AwtKeyEvent.KEY_LOCATION_NUMPAD) to KEY_CODE_HOME

    return map
}

/**
 * Covers F1 to F24. Any function key beyond these is not in the table and goes to the
 * character-based fallback in chromiumKey.
 */
private fun functionKeys(): Map<Key, KeyCode> {
    val map = mutableMapOf<Key, KeyCode>()

    map += Key.F1 to KEY_CODE_F1
    map += Key.F2 to KEY_CODE_F2
    map += Key.F3 to KEY_CODE_F3
    map += Key.F4 to KEY_CODE_F4
    map += Key.F5 to KEY_CODE_F5
    map += Key.F6 to KEY_CODE_F6
    map += Key.F7 to KEY_CODE_F7
    map += Key.F8 to KEY_CODE_F8
    map += Key.F9 to KEY_CODE_F9
    map += Key.F10 to KEY_CODE_F10
    map += Key.F11 to KEY_CODE_F11
    map += Key.F12 to KEY_CODE_F12

    // F13 to F24 use their AWT key codes, with the default location.
    map += Key(AwtKeyEvent.VK_F13) to KEY_CODE_F13
    map += Key(AwtKeyEvent.VK_F14) to KEY_CODE_F14
    map += Key(AwtKeyEvent.VK_F15) to KEY_CODE_F15
    map += Key(AwtKeyEvent.VK_F16) to KEY_CODE_F16
    map += Key(AwtKeyEvent.VK_F17) to KEY_CODE_F17
    map += Key(AwtKeyEvent.VK_F18) to KEY_CODE_F18
    map += Key(AwtKeyEvent.VK_F19) to KEY_CODE_F19
    map += Key(AwtKeyEvent.VK_F20) to KEY_CODE_F20
    map += Key(AwtKeyEvent.VK_F21) to KEY_CODE_F21
    map += Key(AwtKeyEvent.VK_F22) to KEY_CODE_F22
    map += Key(AwtKeyEvent.VK_F23) to KEY_CODE_F23
    map += Key(AwtKeyEvent.VK_F24) to KEY_CODE_F24

    return map
}

/**
 * These entries are matched against the event's Compose key rather than its character, so Shift
 * does not change the result: Shift+A still gives KEY_CODE_A.
 */
private fun alphaNumericKeys(): Map<Key, KeyCode> {
    val map = mutableMapOf<Key, KeyCode>()

    map += Key.A to KEY_CODE_A
    map += Key.B to KEY_CODE_B
    map += Key.C to KEY_CODE_C
    map += Key.D to KEY_CODE_D
    map += Key.E to KEY_CODE_E
    map += Key.F to KEY_CODE_F
    map += Key.G to KEY_CODE_G
    map += Key.H to KEY_CODE_H
    map += Key.I to KEY_CODE_I
    map += Key.J to KEY_CODE_J
    map += Key.K to KEY_CODE_K
    map += Key.L to KEY_CODE_L
    map += Key.M to KEY_CODE_M
    map += Key.N to KEY_CODE_N
    map += Key.O to KEY_CODE_O
    map += Key.P to KEY_CODE_P
    map += Key.Q to KEY_CODE_Q
    map += Key.R to KEY_CODE_R
    map += Key.S to KEY_CODE_S
    map += Key.T to KEY_CODE_T
    map += Key.U to KEY_CODE_U
    map += Key.V to KEY_CODE_V
    map += Key.W to KEY_CODE_W
    map += Key.X to KEY_CODE_X
    map += Key.Y to KEY_CODE_Y
    map += Key.Z to KEY_CODE_Z

    map += Key.Zero to KEY_CODE_0
    map += Key.One to KEY_CODE_1
    map += Key.Two to KEY_CODE_2
    map += Key.Three to KEY_CODE_3
    map += Key.Four to KEY_CODE_4
    map += Key.Five to KEY_CODE_5
    map += Key.Six to KEY_CODE_6
    map += Key.Seven to KEY_CODE_7
    map += Key.Eight to KEY_CODE_8
    map += Key.Nine to KEY_CODE_9

    return map
}

private fun otherKeys(): Map<Key, KeyCode> {
    val map = mutableMapOf<Key, KeyCode>()

    map += Key.Enter to KEY_CODE_RETURN
    map += Key.Backspace to KEY_CODE_BACK
    map += Key.Tab to KEY_CODE_TAB
    map += Key.Clear to KEY_CODE_CLEAR
    map += Key.CapsLock to KEY_CODE_CAPITAL
    map += Key.Escape to KEY_CODE_ESCAPE
    map += Key.Spacebar to KEY_CODE_SPACE
    map += Key.PageUp to KEY_CODE_PRIOR
    map += Key.PageDown to KEY_CODE_NEXT
    // MoveEnd is Compose's name for the End key.
    map += Key.MoveEnd to KEY_CODE_END
    map += Key.Home to KEY_CODE_HOME
    map += Key.Delete to KEY_CODE_DELETE
    map += Key.ScrollLock to KEY_CODE_SCROLL
    map += Key.PrintScreen to KEY_CODE_SNAPSHOT
    map += Key.Insert to KEY_CODE_INSERT
    map += Key.Help to KEY_CODE_HELP

    // Punctuation keys go to Chromium's OEM codes, and the trailing comment gives the character
    // each key carries.
    map += Key.Grave to KEY_CODE_OEM_3 // `
    map += Key.Apostrophe to KEY_CODE_OEM_7 // '
    map += Key.At to KEY_CODE_ATTN // @

    map += Key.Semicolon to KEY_CODE_OEM_1 // ;
    map += Key.LeftBracket to KEY_CODE_OEM_4 // [
    map += Key.Backslash to KEY_CODE_OEM_5 // \
    map += Key.RightBracket to KEY_CODE_OEM_6 // ]
    // Equals and Plus both yield KEY_CODE_OEM_PLUS, so the two keys cannot be told apart after
    // mapping.
    map += Key.Equals to KEY_CODE_OEM_PLUS // =
    map += Key.Plus to KEY_CODE_OEM_PLUS // +
    map += Key.DirectionUp to KEY_CODE_UP // up
    map += Key.DirectionLeft to KEY_CODE_LEFT // left
    map += Key.DirectionRight to KEY_CODE_RIGHT // right
    map += Key.DirectionDown to KEY_CODE_DOWN // down

    map += Key.Comma to KEY_CODE_OEM_COMMA // ,
    map += Key.Minus to KEY_CODE_OEM_MINUS // -
    map += Key.Period to KEY_CODE_OEM_PERIOD // .
    map += Key.Slash to KEY_CODE_OEM_2 // /

    // These entries are built from AWT codes with the default location, like the F13 to F24
    // entries.
    map += Key(AwtKeyEvent.VK_CANCEL) to KEY_CODE_CANCEL // cancel
    map += Key(AwtKeyEvent.VK_PAUSE) to KEY_CODE_PAUSE // pause
    map += Key(AwtKeyEvent.VK_CONTEXT_MENU) to KEY_CODE_APPS // Windows Menu
    // The keypad arrow codes also map to the four Chromium arrows.
    map += Key(AwtKeyEvent.VK_KP_UP) to KEY_CODE_UP // up
    map += Key(AwtKeyEvent.VK_KP_DOWN) to KEY_CODE_DOWN // down
    map += Key(AwtKeyEvent.VK_KP_LEFT) to KEY_CODE_LEFT // left
    map += Key(AwtKeyEvent.VK_KP_RIGHT) to KEY_CODE_RIGHT // right
    return map
}
