package com.teamdev.jxbrowser.view.compose.internal.io

import androidx.compose.ui.awt.awtEventOrNull
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.isCtrlPressed
import androidx.compose.ui.input.key.isMetaPressed
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyLocation
import com.teamdev.jxbrowser.ui.KeyLocation
import com.teamdev.jxbrowser.ui.KeyModifiers

internal fun KeyEvent.getLocation(): KeyLocation {
    // Any other AWT location, including unknown, maps to STANDARD.
    return when (this.key.nativeKeyLocation) {
        java.awt.event.KeyEvent.KEY_LOCATION_LEFT -> KeyLocation.LEFT
        java.awt.event.KeyEvent.KEY_LOCATION_RIGHT -> KeyLocation.RIGHT
        java.awt.event.KeyEvent.KEY_LOCATION_NUMPAD -> KeyLocation.NUMERIC_KEYPAD
        else -> KeyLocation.STANDARD
    }
}

/**
 * Alt and AltGraph come only from the AWT event and are false when there is none. The other
 * modifiers come from Compose.
 */
internal fun KeyEvent.getModifiers(): KeyModifiers {
    return KeyModifiers.newBuilder()
        .altDown(awtEventOrNull?.isAltDown ?: false)
        .altGraphDown(awtEventOrNull?.isAltGraphDown ?: false)
        .controlDown(this.isCtrlPressed)
        .shiftDown(this.isShiftPressed)
        .metaDown(this.isMetaPressed)
        .build()
}

/**
 * False when the event has no AWT counterpart.
 */
internal fun KeyEvent.isTypedEvent(): Boolean {
    return awtEventOrNull?.id == java.awt.event.KeyEvent.KEY_TYPED
}
