/*
 * Translates Compose key events into the browser's key events for a `BrowserWidget`. `dispatch`
 * classifies each event as a press, a typed event or a release. A press remembers its key code and
 * location, because a following AWT typed event carries only a character; the typed event is sent
 * with those remembered values. A release clears them. The extension functions read location,
 * modifiers and typed-ness from the Compose key and its underlying AWT event.
 */
package com.teamdev.jxbrowser.view.compose.internal.io

import androidx.compose.ui.awt.awtEventOrNull
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.isMetaPressed
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyLocation
import androidx.compose.ui.input.key.type
import com.teamdev.jxbrowser.browser.internal.BrowserWidget
import com.teamdev.jxbrowser.os.Environment
import com.teamdev.jxbrowser.ui.KeyCode
import com.teamdev.jxbrowser.ui.KeyLocation
import com.teamdev.jxbrowser.ui.KeyModifiers
import com.teamdev.jxbrowser.ui.event.KeyPressed
import com.teamdev.jxbrowser.ui.event.KeyReleased
import com.teamdev.jxbrowser.ui.event.KeyTyped
import com.teamdev.jxbrowser.ui.internal.KeyCodes
import com.teamdev.jxbrowser.ui.internal.KeyEvents

/**
 * Dispatches Compose [KeyEvent]s to JxBrowser.
 */
public class KeyEventDispatcher(private val widget: BrowserWidget) {

    /**
     * Outside a press–release pair these stay unspecified, so a typed event with no preceding
     * press is sent with an unspecified key code.
     */
    private var lastKeyCode = KeyCode.KEY_CODE_UNSPECIFIED
    private var lastKeyLocation = KeyLocation.KEY_LOCATION_UNSPECIFIED

    /**
     * Forwards corresponding [KeyEvent]s event to the widget.
     */
    public fun dispatch(event: KeyEvent) {
        // `KeyDown` is checked first. Typed events are recognized by their AWT id, and events that
        // match no branch are dropped.
        when {
            event.type == KeyEventType.KeyDown -> keyPressed(event)
            event.isTypedEvent() -> keyTyped(event)
            event.type == KeyEventType.KeyUp -> keyReleased(event)
        }
    }

    private fun keyPressed(event: KeyEvent) {
        val keyCode = event.chromiumKey
        val keyLocation = event.getLocation()

        lastKeyCode = keyCode
        lastKeyLocation = keyLocation

        widget.dispatch(
            KeyPressed.newBuilder(keyCode)
                .keyLocation(keyLocation)
                .keyModifiers(event.getModifiers())
                .build()
        )
    }

    private fun keyTyped(event: KeyEvent) {
        val keyCode = lastKeyCode
        val modifiers = event.getModifiers()
        // Reached only through `dispatch` after `isTypedEvent` succeeded, which requires a
        // non-null AWT event. Called directly on another event, `!!` would throw.
        var keyChar = event.awtEventOrNull!!.keyChar
        // On macOS, access-key combinations take their character from the remembered key code
        // rather than from the AWT event.
        if (Environment.isMac() && KeyEvents.isMacAccessKey(keyCode, modifiers)) {
            // For access keys on macOS, take the character from the key code.
            keyChar = KeyCodes.toAlphabeticChar(keyCode)
        }
        widget.dispatch(
            KeyTyped.newBuilder(keyCode)
                .keyLocation(lastKeyLocation)
                .keyModifiers(modifiers)
                .keyChar(keyChar)
                .build()
        )
    }

    private fun keyReleased(event: KeyEvent) {
        // The remembered values are cleared before dispatching. The release itself uses its own
        // event's key and location.
        lastKeyCode = KeyCode.KEY_CODE_UNSPECIFIED
        lastKeyLocation = KeyLocation.KEY_LOCATION_UNSPECIFIED
        widget.dispatch(
            KeyReleased.newBuilder(event.chromiumKey)
                .keyLocation(event.getLocation())
                .keyModifiers(event.getModifiers())
                .build()
        )
    }
}

internal fun KeyEvent.getLocation(): KeyLocation {
    // Left and right variants apply to keys present on both sides, such as Shift. Any other AWT
    // location, including unknown, becomes `STANDARD`.
    return when (this.key.nativeKeyLocation) {
        java.awt.event.KeyEvent.KEY_LOCATION_LEFT -> KeyLocation.LEFT
        java.awt.event.KeyEvent.KEY_LOCATION_RIGHT -> KeyLocation.RIGHT
        java.awt.event.KeyEvent.KEY_LOCATION_NUMPAD -> KeyLocation.NUMERIC_KEYPAD
        else -> KeyLocation.STANDARD
    }
}

internal fun KeyEvent.getModifiers(): KeyModifiers {
    // Alt and AltGraph come from the AWT event and default to false without one. Ctrl, Shift and
    // Meta come from the Compose event.
    return KeyModifiers.newBuilder()
        .altDown(awtEventOrNull?.isAltDown ?: false)
        .altGraphDown(awtEventOrNull?.isAltGraphDown ?: false)
        .controlDown(this.isCtrlPressed)
        .shiftDown(this.isShiftPressed)
        .metaDown(this.isMetaPressed)
        .build()
}

internal fun KeyEvent.isTypedEvent(): Boolean {
    // Returns false when the event has no AWT counterpart.
    return awtEventOrNull?.id == java.awt.event.KeyEvent.KEY_TYPED
}
