/*
 * Holds the state for drawing a browser widget's frames on a Compose canvas. Construction
 * registers two widget callbacks. The paint callback writes each frame into image. The dialog
 * callback publishes a CanvasWebDialogState for the canvas to show. close() removes both callbacks
 * and releases the last frame, so each instance should be closed once it is no longer used.
 */
package com.teamdev.jxbrowser.view.compose.internal

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import com.teamdev.jxbrowser.browser.internal.BrowserWidget
import com.teamdev.jxbrowser.browser.internal.WebDialog
import com.teamdev.jxbrowser.browser.internal.callback.CreateWebDialogCallback
import com.teamdev.jxbrowser.browser.internal.callback.PaintCallback
import com.teamdev.jxbrowser.browser.internal.rpc.CreateWebDialog
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.CanvasWebDialogState
import com.teamdev.jxbrowser.view.compose.internal.render.RepaintBrowser
import java.awt.Window
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.skia.Image

/**
 * A state holder for rendering the [BrowserWidget] in an off-screen mode, i.e. drawing
 * its frames on a Compose `Canvas`.
 */
@Stable
internal class CanvasWidgetState(
    private val widget: BrowserWidget,
    private val scope: CoroutineScope,
    window: Window,
) : OffScreenWidgetState(widget, scope, window) {

    /**
     * The latest frame, filled by RepaintBrowser and released in clearImage.
     */
    val image: MutableState<Image?> = mutableStateOf(null)

    // The web dialog currently shown over the canvas, or `null`.
    var webDialog: MutableState<CanvasWebDialogState?> = mutableStateOf(null)

    init {
        widget[PaintCallback::class.java] = RepaintBrowser(image, scope)
        // The widget gets an empty response at once, while the dialog state is stored later from a
        // coroutine in scope.
        widget[CreateWebDialogCallback::class.java] = CreateWebDialogCallback { params ->
            val dialog = WebDialog(widget.browser(), params.webDialogId)
            // When the dialog is dismissed, it is cleared from the canvas and keyboard focus goes
            // back to the widget.
            val dialogState = CanvasWebDialogState(dialog, params.initialBounds, {
                webDialog.value = null
                widget.focus()
            }, scope)
            scope.launch {
                webDialog.value = dialogState
            }
            CreateWebDialog.Response.newBuilder().build()
        }
    }

    override fun show() {
        // Repeated calls return early, so the last frame is requested only on the first show.
        if (isShown) return
        super.show()
        // Make sure that we receive the last rendered frame of the browser's widget
        widget.requestLastRenderedFrame()
    }

    fun onDrawn() {
        // Called after a frame has been drawn, so the widget learns it was painted.
        widget.onPainted()
    }

    private fun clearImage() {
        image.value?.let {
            // The closed check keeps an image that is already closed from being closed twice.
            if (!it.isClosed)
                it.close()
        }
        image.value = null
    }

    override fun close() {
        // Callbacks are detached before the image is cleared, so this state stops receiving frames
        // and dialogs first.
        widget.remove(PaintCallback::class.java)
        widget.remove(CreateWebDialogCallback::class.java)
        clearImage()
        super.close()
    }
}
