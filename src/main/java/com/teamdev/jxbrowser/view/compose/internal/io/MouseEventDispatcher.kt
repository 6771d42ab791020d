/*
 * Translates Compose Desktop pointer events into browser mouse events and hands them to the
 * widget. dispatch computes one Location per event by rounding the first pointer's position and
 * scaling it with the density, then picks a handler by event type. Each handler fills an event
 * builder with that location and with the button, click count and modifier flags read through the
 * PointerEvent extension properties at the end. Wheel events take their amounts from the wrapped
 * AWT MouseWheelEvent instead, scaled by a per-OS factor and negated. A press first cancels any
 * IME composition in progress.
 */
package com.teamdev.jxbrowser.view.compose.internal.io

import androidx.compose.ui.awt.awtEventOrNull
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventType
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
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.round
import com.teamdev.jxbrowser.browser.internal.BrowserWidget
import com.teamdev.jxbrowser.logging.Logger
import com.teamdev.jxbrowser.os.Environment
import com.teamdev.jxbrowser.ui.KeyModifiers
import com.teamdev.jxbrowser.ui.MouseButton
import com.teamdev.jxbrowser.ui.MouseModifiers
import com.teamdev.jxbrowser.ui.ScrollType
import com.teamdev.jxbrowser.ui.event.MouseDragged
import com.teamdev.jxbrowser.ui.event.MouseEntered
import com.teamdev.jxbrowser.ui.event.MouseExited
import com.teamdev.jxbrowser.ui.event.MouseMoved
import com.teamdev.jxbrowser.ui.event.MousePressed
import com.teamdev.jxbrowser.ui.event.MouseReleased
import com.teamdev.jxbrowser.ui.event.MouseWheel
import com.teamdev.jxbrowser.view.compose.internal.render.scaled
import java.awt.Point
import java.awt.event.MouseWheelEvent

/**
 * Dispatches Compose Desktop mouse events to the browser widget.
 */
internal class MouseEventDispatcher(
    private val widget: BrowserWidget,
    private val imeEventHandler: ImeEventHandler,
) {

    companion object {
        /**
         * Evaluated once when the class loads, so the factor depends only on the OS the process
         * runs on, never on the event.
         */
        private val POINTS_PER_UNIT = with(PointsPerUnit) {
            if (Environment.isMac()) {
                MAC
            } else {
                NON_MAC
            }
        }
        /**
         * Multiplied into every wheel delta, so the sign sent to the browser is the opposite of
         * AWT's unit count.
         */
        private const val DIRECTION_FIX = -1
    }

    /**
     * The number of scroll points per one AWT scroll unit.
     */
    private object PointsPerUnit {
        const val MAC = 10.0f
        const val NON_MAC = 33.333332f
    }

    /**
     * The location is computed before the type switch, so every handler receives the same
     * density-scaled point. Types not listed here are only logged at debug level and never reach
     * the widget.
     */
    fun dispatch(event: PointerEvent, density: Density) {
        val location = location(event, density)
        when (event.type) {
            PointerEventType.Press -> mousePressed(event, location)
            PointerEventType.Release -> mouseReleased(event, location)
            PointerEventType.Enter -> mouseEntered(event, location)
            PointerEventType.Exit -> mouseExited(event, location)
            PointerEventType.Scroll -> mouseScrolled(event, location)
            PointerEventType.Move -> {
                // Compose reports pointer motion as Move whether or not a button is held; if any
                // pointer change is still pressed, the motion is sent as a drag instead.
                val draggingNow = event.changes.any { it.pressed }
                if (draggingNow) {
                    mouseDragged(event, location)
                } else {
                    mouseMoved(event, location)
                }
            }
            else -> Logger.debug("Encountered an unexpected mouse event type: ${event.type}")
        }
    }

    private fun mousePressed(event: PointerEvent, location: Location) {
        // Any active IME composition is cancelled before the press is forwarded to the browser.
        imeEventHandler.cancelImeCompositionIfActive()
        widget.dispatch(
            MousePressed.newBuilder(location.localPoint)
                .locationOnScreen(location.screenPoint)
                .button(event.mouseButton)
                .clickCount(event.clickCount)
                .mouseModifiers(event.mouseModifiers)
                .keyModifiers(event.keyModifiers)
                .build()
        )
    }

    private fun mouseReleased(event: PointerEvent, location: Location) {
        widget.dispatch(
            MouseReleased.newBuilder(location.localPoint)
                .locationOnScreen(location.screenPoint)
                .button(event.mouseButton)
                .clickCount(event.clickCount)
                .mouseModifiers(event.mouseModifiers)
                .keyModifiers(event.keyModifiers)
                .build()
        )
    }

    private fun mouseEntered(event: PointerEvent, location: Location) {
        widget.dispatch(
            MouseEntered.newBuilder(location.localPoint)
                .locationOnScreen(location.screenPoint)
                .button(event.mouseButton)
                .mouseModifiers(event.mouseModifiers)
                .keyModifiers(event.keyModifiers)
                .build()
        )
    }

    private fun mouseExited(event: PointerEvent, location: Location) {
        widget.dispatch(
            MouseExited.newBuilder(location.localPoint)
                .locationOnScreen(location.screenPoint)
                .button(event.mouseButton)
                .mouseModifiers(event.mouseModifiers)
                .keyModifiers(event.keyModifiers)
                .build()
        )
    }

    /**
     * A plain move sets no button, because no pointer change was pressed when this path was
     * chosen.
     */
    private fun mouseMoved(event: PointerEvent, location: Location) {
        widget.dispatch(
            MouseMoved.newBuilder(location.localPoint)
                .locationOnScreen(location.screenPoint)
                .mouseModifiers(event.mouseModifiers)
                .keyModifiers(event.keyModifiers)
                .build()
        )
    }

    /**
     * The held button comes from mouseButton's check of the pressed buttons, since a drag has no
     * button that just changed.
     */
    private fun mouseDragged(event: PointerEvent, location: Location) {
        widget.dispatch(
            MouseDragged.newBuilder(location.localPoint)
                .locationOnScreen(location.screenPoint)
                .button(event.mouseButton)
                .mouseModifiers(event.mouseModifiers)
                .keyModifiers(event.keyModifiers)
                .build()
        )
    }

    private fun mouseScrolled(event: PointerEvent, location: Location) {
        // Wheel amounts are read from the AWT MouseWheelEvent behind the Compose event, not from
        // the Compose scroll delta.
        val awtEvent = event.awtEventOrNull as MouseWheelEvent
        val scrollData = calculateScrollData(awtEvent)
        widget.dispatch(
            MouseWheel.newBuilder(location.localPoint)
                .locationOnScreen(location.screenPoint)
                .deltaX(scrollData.deltaX)
                .deltaY(scrollData.deltaY)
                .scrollType(scrollData.scrollType)
                .keyModifiers(event.keyModifiers)
                .build()
        )
    }

    /**
     * Uses unitsToScroll, which AWT computes as rotation times scroll amount, multiplied by
     * POINTS_PER_UNIT and DIRECTION_FIX. Example off macOS: 3 units gives 3 × 33.333332 × -1 ≈
     * -100. With Shift held, the whole value goes to deltaX and deltaY is 0; otherwise the
     * reverse. Only one axis is ever non-zero.
     */
    private fun calculateScrollData(event: MouseWheelEvent): ScrollData {
        // AWT's integer scroll type is looked up by number, and a number with no matching
        // ScrollType falls back to SCROLL_TYPE_UNSPECIFIED.
        val scrollType = ScrollType.forNumber(event.scrollType) ?: ScrollType.SCROLL_TYPE_UNSPECIFIED
        val value = event.unitsToScroll * POINTS_PER_UNIT * DIRECTION_FIX
        val deltaX = if (event.isShiftDown) {
            value
        } else {
            0.0f
        }
        val deltaY = if (event.isShiftDown) {
            0.0f
        } else {
            value
        }
        return ScrollData(deltaX, deltaY, scrollType)
    }

    /**
     * The local point is the Compose position rounded to whole units and then passed through
     * scaled with the density; for example, (10.4, 20.6) rounds to (10, 21) before scaling. The
     * screen point comes from the AWT event. Without one, it falls back to the local pixel point.
     */
    private fun location(event: PointerEvent, density: Density): Location {
        val pixel: IntOffset = event.position.round().scaled(density)
        val screen = event.awtEventOrNull?.locationOnScreen ?: Point(pixel.x, pixel.y)
        return Location(
            com.teamdev.jxbrowser.ui.Point.of(pixel.x, pixel.y),
            com.teamdev.jxbrowser.ui.Point.of(screen.x, screen.y)
        )
    }
}

/**
 * The position of the first pointer change of this event.
 */
val PointerEvent.position: Offset
    get() = changes.first().position

/**
 * Takes the AWT click count when an AWT event exists, so a double click reaches the browser as 2.
 * Without one, every event counts as a single click.
 */
internal val PointerEvent.clickCount: Int
    get() = awtEventOrNull?.clickCount ?: 1

/**
 * Each branch accepts either the button that changed or a held button, tested in fixed order:
 * primary, secondary, tertiary, back, forward. The first match wins, so a drag with primary and
 * secondary both held reports PRIMARY, and an event involving no button yields NO_BUTTON.
 */
internal val PointerEvent.mouseButton: MouseButton
    get() = when {
        button.isPrimary || buttons.isPrimaryPressed -> MouseButton.PRIMARY
        button.isSecondary || buttons.isSecondaryPressed -> MouseButton.SECONDARY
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
 * Copies each Compose keyboard modifier flag one to one, with AltGraph reported separately from
 * Alt.
 */
internal val PointerEvent.keyModifiers: KeyModifiers
    get() = KeyModifiers.newBuilder()
        .altDown(keyboardModifiers.isAltPressed)
        .altGraphDown(keyboardModifiers.isAltGraphPressed)
        .controlDown(keyboardModifiers.isCtrlPressed)
        .shiftDown(keyboardModifiers.isShiftPressed)
        .metaDown(keyboardModifiers.isMetaPressed)
        .build()
