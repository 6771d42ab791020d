/*
 * Holds and draws one web dialog of an off-screen browser over the Compose canvas. The state
 * subscribes to the dialog's bounds and close events. It also installs a paint callback that
 * writes frames into a shared image state. The composable reads bounds and image, so it moves,
 * resizes and repaints when they change. close() undoes every registration, frees the image and
 * then notifies the owner.
 */
package com.teamdev.jxbrowser.view.compose.internal.components.dialogs

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.teamdev.jxbrowser.browser.internal.WebDialog
import com.teamdev.jxbrowser.browser.internal.callback.PaintWebDialogCallback
import com.teamdev.jxbrowser.browser.internal.rpc.DialogBoundsUpdated
import com.teamdev.jxbrowser.browser.internal.rpc.DialogClosed
import com.teamdev.jxbrowser.ui.Rect
import com.teamdev.jxbrowser.view.compose.internal.components.drawImage
import com.teamdev.jxbrowser.view.compose.internal.render.RepaintWebDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.skia.Image

/**
 * Rect units are mapped to dp one to one, with no density scaling.
 */
private fun Rect.dpSize() =
    DpSize(width().dp, height().dp)

private fun Rect.dpPosition() =
    DpOffset(x().dp, y().dp)

/**
 * A web dialog of an off-screen browser, drawn over the canvas at its bounds. Closes when the
 * engine closes the dialog.
 */
internal class CanvasWebDialogState(
    private val dialog: WebDialog,
    initialBounds: Rect,
    private val onClose: () -> Unit,
    scope: CoroutineScope,
) : AutoCloseable {

    val image: MutableState<Image?> = mutableStateOf(null)
    var bounds by mutableStateOf(initialBounds)
        private set

    private val boundsUpdated = dialog.on(DialogBoundsUpdated::class.java) {
        // New bounds are assigned inside a coroutine on the given scope, not directly in the event
        // handler.
        scope.launch { bounds = it.bounds }
    }

    // Closing runs on the scope, because close() unsubscribes this very handler.
    private val dialogClosed = dialog.on(DialogClosed::class.java) {
        scope.launch { close() }
    }

    init {
        dialog[PaintWebDialogCallback::class.java] = RepaintWebDialog(image, scope)
    }

    override fun close() {
        dialog.remove(PaintWebDialogCallback::class.java)
        boundsUpdated.unsubscribe()
        dialogClosed.unsubscribe()
        // The Skia image is closed before it is cleared, which frees its native memory. A null
        // image is skipped.
        image.value?.close()
        image.value = null
        // onClose runs last, after the callback and both subscriptions are removed.
        onClose()
    }
}

@Composable
internal fun CanvasWebDialog(state: CanvasWebDialogState) {
    Box(
        Modifier
            .offset(state.bounds.dpPosition().x, state.bounds.dpPosition().y)
            .size(state.bounds.dpSize())
            .drawBehind { drawImage(state.image) }
    )
}
