package com.teamdev.jxbrowser.view.compose.internal.render

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

import com.teamdev.jxbrowser.browser.internal.BrowserWidget
import com.teamdev.jxbrowser.ui.Rect

/**
 * A listener that observes the change of the bounds of the local element
 * retrieved from the Compose layout system and the global element's position on the screen.
 *
 * The listener sends updates about the change of these parameters in
 * native coordinates to the responsible browser widget.
 */
internal class BoundsChangeListener(
    private val widget: BrowserWidget
) {

    /**
     * The size of the browser view's content.
     */
    var size: IntSize = IntSize.Zero
        private set
    private var positionInWindow: IntOffset = IntOffset.Zero
    private var positionInScreen: IntOffset = IntOffset.Zero

    /**
     * Notifies the listener about the size and the position
     * of the browser element placed in the layout system of Compose.
     *
     * @param [size] The size of the element in pixels.
     * @param [positionInWindow] The position of the element in pixels in terms of the window's coordinates.
     * @param [windowPosition] The absolute position of the window on the screen.
     */
    fun onPositionedInLayout(size: IntSize, positionInWindow: IntOffset, windowPosition: IntOffset) {
        if (size.isInvalid()) {
            return
        }
        // The screen position is the in-window offset plus the window's absolute position. For
        // example, (10, 20) + (108, 80) gives (118, 100).
        val positionInScreen = positionInWindow + windowPosition
        // Compose reports positioning on every layout pass. Comparing all three values keeps
        // identical bounds from being pushed to the widget again.
        if (isLayoutUnchanged(size, positionInWindow, positionInScreen)) {
            return
        }
        // Update the things we've calculated above.
        this.size = size
        // The stored values are updated before updateWidgetBounds, which reads them back through
        // calculateBounds.
        this.positionInWindow = positionInWindow
        this.positionInScreen = positionInScreen
        updateWidgetBounds()
    }

    /**
     * Notifies that the absolute position of the window displaying this browser view was changed.
     *
     * @param [windowPosition] the absolute position of this window relative to other windows on the screen.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun onWindowPositioned(windowPosition: IntOffset) {
        // Only the screen position depends on where the window is. Size and in-window position
        // keep their last layout values. There is no unchanged check here, so every call reaches
        // the widget.
        positionInScreen = positionInWindow + windowPosition

        updateWidgetBounds()
    }

    fun updateWidgetBounds() {
        val (inWindow, inScreen) = calculateBounds()
        // A rect equal to Rect.empty() is never forwarded to the widget.
        if (inWindow == Rect.empty() || inScreen == Rect.empty()) {
            return
        }
        widget.bounds(inWindow, inScreen)
    }

    /**
     * Returns the rectangular area that corresponds to the position
     * and the size of the browser view in terms
     * of the current window screen and in terms of the element relative
     * to the window. This value represents an instance to track the layout
     * system of Compose.
     */
    private fun calculateBounds(): Bounds {
        // Both rects share the same width and height; only their origins differ.
        val (width, height) = size

        // Position relative to the AWT window
        val inWindow = Rect.of(positionInWindow.x, positionInWindow.y, width, height)

        // Position relative to the screen
        val inScreen = Rect.of(positionInScreen.x, positionInScreen.y, width, height)

        return Bounds(inWindow, inScreen)
    }

    /**
     * Checks if neither the size nor position of the element was changed
     * concerning the values the listener keeps.
     */
    private fun isLayoutUnchanged(size: IntSize, positionInWindow: IntOffset, positionInScreen: IntOffset) =
        this.size == size && this.positionInWindow == positionInWindow && this.positionInScreen == positionInScreen
}

/**
 * A zero width or height counts as valid; only negative dimensions are rejected.
 */
private fun IntSize.isInvalid(): Boolean = width < 0 || height < 0
