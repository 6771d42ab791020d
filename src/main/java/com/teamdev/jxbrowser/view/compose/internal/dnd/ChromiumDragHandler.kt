/*
 * Bridges drags that Chromium starts into Compose drag-and-drop. start registers a
 * StartDragCallback on the browser's drag-and-drop object. Each callback builds a DragAction,
 * stores it in the shared DragAndDropContext from a coroutine, and starts a Compose transfer
 * through dragScope, which must already be set or no transfer starts. drawImage paints the stored
 * drag image while a drag is active. When Compose reports completion, the chosen action is mapped
 * to a DragOperation and sent to the widget, and the context is cleared; stop removes the
 * callback.
 */
package com.teamdev.jxbrowser.view.compose.internal.dnd

import androidx.compose.foundation.draganddrop.DragAndDropSourceScope
import androidx.compose.ui.draganddrop.DragAndDropTransferAction
import androidx.compose.ui.draganddrop.DragAndDropTransferData
import androidx.compose.ui.draganddrop.DragAndDropTransferable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.teamdev.jxbrowser.browser.internal.BrowserWidget
import com.teamdev.jxbrowser.browser.internal.callback.StartDragCallback
import com.teamdev.jxbrowser.browser.internal.rpc.DragOperation
import com.teamdev.jxbrowser.browser.internal.rpc.StartDrag
import com.teamdev.jxbrowser.callback.Advisable
import com.teamdev.jxbrowser.os.Environment
import com.teamdev.jxbrowser.ui.Point
import com.teamdev.jxbrowser.view.compose.internal.render.scaledUp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ChromiumDragHandler(
    private val widget: BrowserWidget,
    private val context: DragAndDropContext,
    private val scope: CoroutineScope,
) {

    private val dnd = widget.browser().dragAndDrop()

    private val supportedActions = listOf(
        DragAndDropTransferAction.Copy,
        DragAndDropTransferAction.Move,
        DragAndDropTransferAction.Link,
    )

    var dragScope: DragAndDropSourceScope? = null

    fun start() {
        (dnd as Advisable).set(StartDragCallback::class.java, StartDragCallback { params ->
            val data = params.dropData
            // An empty drag bitmap means no image, so nothing is drawn and the decoration offset
            // falls back to zero.
            val image =
                if (params.dragImage.size.isEmpty) null
                else DragImage(
                    protoOffset = params.dragImageOffset,
                    bitmap = params.dragImage,
                )
            val action = DragAction(
                dropData = data,
                dragImage = image
            )
            scope.launch {
                // The context is updated before the transfer starts.
                context.dragAction = action
                startDrag(action)
            }
            // The callback answers at once with an empty response, while the transfer runs later
            // in the coroutine.
            StartDrag.Response.newBuilder().build()
        })
    }

    fun stop() {
        (dnd as Advisable).remove(StartDragCallback::class.java)
    }

    /**
     * Returns null and draws nothing when no drag is active or the drag has no image.
     */
    fun drawImage(scope: DrawScope) = context.dragAction?.dragImage?.let {
        scope.drawImage(it.image)
    }

    private fun startDrag(dragAction: DragAction) =
        dragScope?.run {
            val transferable = ChromiumTransferable(dragAction.dropData)
            val offset = dragAction.dragImage?.let {
                // On macOS the image offset is scaled up using this scope; elsewhere it is used as
                // stored.
                if (Environment.isMac()) {
                    it.offset.scaledUp(this)
                } else {
                    it.offset
                }
            } ?: Offset.Zero
            val transferData = DragAndDropTransferData(
                transferable = DragAndDropTransferable(transferable),
                supportedActions = supportedActions,
                dragDecorationOffset = offset,
                onTransferCompleted = { endDrag(it.toProtoOperation()) },
            )
            startTransfer(transferData)
        }

    private fun endDrag(operation: DragOperation) {
        widget.dragEnd(Point.empty(), Point.empty(), operation)
        context.dragAction = null
    }
}

/**
 * Any action other than Copy, Move or Link, including null, maps to OPERATION_NONE.
 */
internal fun DragAndDropTransferAction?.toProtoOperation(): DragOperation {
    return when (this) {
        DragAndDropTransferAction.Copy -> DragOperation.OPERATION_COPY
        DragAndDropTransferAction.Move -> DragOperation.OPERATION_MOVE
        DragAndDropTransferAction.Link -> DragOperation.OPERATION_LINK
        else -> DragOperation.OPERATION_NONE
    }
}
