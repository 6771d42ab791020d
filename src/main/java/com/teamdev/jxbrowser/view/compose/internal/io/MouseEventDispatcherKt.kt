@file:JvmName("MouseEventDispatcherKt")

package com.teamdev.jxbrowser.view.compose.internal.io

import androidx.compose.ui.awt.awtEventOrNull
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.isAltGraphPressed
import androidx.compose.ui.input.pointer.isAltPressed
import androidx.compose.ui.input.pointer.isBack
import androidx.compose.ui.input.pointer.isBackPressed
import androidx.compose.ui.input.pointer.isCtrlPressed
import androidx.compose.ui.input.pointer.isForward
import androidx.compose.ui.input.pointer.isForwardPressed
import androidx.compose.ui.input.pointer.isMetaPressed
import androidx.compose.ui.input.pointer.isPrimary
import androidx.compose.ui.input.pointer.isPrimaryPressed
import androidx.compose.ui.input.pointer.isSecondary
import androidx.compose.ui.input.pointer.isSecondaryPressed
import androidx.compose.ui.input.pointer.isShiftPressed
import androidx.compose.ui.input.pointer.isTertiary
import androidx.compose.ui.input.pointer.isTertiaryPressed
import com.teamdev.jxbrowser.ui.KeyModifiers
import com.teamdev.jxbrowser.ui.MouseButton
import com.teamdev.jxbrowser.ui.MouseModifiers

/**
 * The position of the first pointer change of this event.
 */
val PointerEvent.position: Offset
    get() = changes.first().position

/**
 * Defaults to a single click when the event has no AWT source.
 */
internal val PointerEvent.clickCount: Int
    get() = awtEventOrNull?.clickCount ?: 1

/**
 * Checks run in the order primary, secondary, tertiary, back, forward. Each matches either the
 * button this event changed or a button still held. For example, releasing secondary while primary
 * is held reports PRIMARY.
 */
internal val PointerEvent.mouseButton: MouseButton
    get() = when {
        button.isPrimary || buttons.isPrimaryPressed -> MouseButton.PRIMARY
        button.isSecondary || buttons.isSecondaryPressed -> MouseButton.SECONDARY
        // The Compose tertiary button is reported as MIDDLE.
        button.isTertiary || buttons.isTertiaryPressed -> MouseButton.MIDDLE
        button.isBack || buttons.isBackPressed -> MouseButton.BACK
        button.isForward || buttons.isForwardPressed -> MouseButton.FORWARD
        else -> MouseButton.NO_BUTTON
    }

/**
 * Maps Compose button states to JxBrowser mouse modifiers.
 */
internal val PointerEvent.mouseModifiers: MouseModifiers
    get() = MouseModifiers.newBuilder()
        .primaryButtonDown(buttons.isPrimaryPressed)
        .middleButtonDown(buttons.isTertiaryPressed)
        .secondaryButtonDown(buttons.isSecondaryPressed)
        .build()

/**
 * Each Compose keyboard modifier is copied one-to-one; none are derived or merged.
 */
internal val PointerEvent.keyModifiers: KeyModifiers
    get() = KeyModifiers.newBuilder()
        .altDown(keyboardModifiers.isAltPressed)
        .altGraphDown(keyboardModifiers.isAltGraphPressed)
        .controlDown(keyboardModifiers.isCtrlPressed)
        .shiftDown(keyboardModifiers.isShiftPressed)
        .metaDown(keyboardModifiers.isMetaPressed)
        .build()
