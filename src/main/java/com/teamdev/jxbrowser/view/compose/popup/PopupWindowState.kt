/*
 * Keeps a Compose desktop window in step with a popup browser. The window is first sized from the
 * requested bounds. The browser's title changes, bounds requests and closing are then mirrored
 * onto the window through coroutines launched in the given scope. The outer size is the content
 * size plus the window insets, both when the window first opens and on each bounds request.
 * Closing the state runs the callback before it closes the browser.
 */
package com.teamdev.jxbrowser.view.compose.popup

import androidx.compose.ui.awt.ComposeWindow
import com.teamdev.jxbrowser.browser.Browser
import com.teamdev.jxbrowser.browser.event.BrowserClosed
import com.teamdev.jxbrowser.browser.event.TitleChanged
import com.teamdev.jxbrowser.browser.event.UpdateBoundsRequested
import com.teamdev.jxbrowser.ui.Rect
import com.teamdev.jxbrowser.ui.internal.ApproximateBounds
import com.teamdev.jxbrowser.view.compose.internal.render.position
import java.awt.Dimension
import java.awt.Insets
import java.awt.Point
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent
import javax.swing.JFrame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Manages the state of a popup window.
 */
public class PopupWindowState(
    public val browser: Browser,
    bounds: Rect = DEFAULT_POPUP_BOUNDS,
    private val onClose: (PopupWindowState) -> Unit,
    scope: CoroutineScope
) : AutoCloseable {

    internal val window = ComposeWindow().apply {
        // An empty requested size falls back to 800x600, so a 0x0 Rect never produces an empty
        // window.
        val popupBounds = bounds
            .takeUnless { it.size().isEmpty }
            ?: DEFAULT_POPUP_BOUNDS
        size = popupBounds.toDimension()
        defaultCloseOperation = JFrame.DISPOSE_ON_CLOSE
        location = Point(0, 0)
    }

    init {
        // Each listener only launches a coroutine, so window updates run in the scope's context.
        browser.on(TitleChanged::class.java) {
            scope.launch {
                window.title = it.title()
            }
        }
        browser.on(UpdateBoundsRequested::class.java) {
            scope.launch {
                bounds(window, it.bounds())
            }
        }
        browser.on(BrowserClosed::class.java) {
            scope.launch {
                window.isVisible = false
                window.dispose()
            }
        }

        window.addWindowListener(object : WindowAdapter() {

            // Grows the window by its insets once it has opened.
            override fun windowOpened(e: WindowEvent?) {
                adjustWindowSize()
            }
        })
    }

    /**
     * Resizes the popup window after it was opened with [WindowAdapter.windowOpened],
     * adding the window's insets to its current size.
     */
    internal fun adjustWindowSize() {
        window.size = window.size.withInsets(window.insets)
    }

    private fun bounds(window: ComposeWindow, bounds: Rect) {
        val size = Dimension(bounds.width(), bounds.height())
        // Insets are added to the requested size: 400x300 with a 30 top inset and zero elsewhere
        // gives 400x330.
        window.size = size.withInsets(window.insets)
        val position = bounds.origin()
        // The window moves only when the origin is not fuzzy-equal to its current position.
        if (position.isDifferent) {
            window.location = Point(bounds.x(), bounds.y())
        }
    }

    private val com.teamdev.jxbrowser.ui.Point.isDifferent: Boolean
        get() {
            val windowPosition = window.position
            return !ApproximateBounds.fuzzyEqual(
                com.teamdev.jxbrowser.ui.Point.of(windowPosition.x, windowPosition.y),
                this
            )
        }

    private fun Dimension.withInsets(insets: Insets) = Dimension(
        this.width + insets.left + insets.right,
        this.height + insets.top + insets.bottom
    )


    override fun close() {
        // The owner is notified before the browser closes.
        this.onClose.invoke(this)
        browser.close()
    }
}

internal val DEFAULT_POPUP_BOUNDS = Rect.of(800, 600)

/**
 * Converts this [Rect] to [Dimension].
 */
internal fun Rect.toDimension() = Dimension(width(), height())
