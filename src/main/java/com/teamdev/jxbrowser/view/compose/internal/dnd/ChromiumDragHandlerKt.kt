@file:JvmName("ChromiumDragHandlerKt")

package com.teamdev.jxbrowser.view.compose.internal.dnd

import androidx.compose.ui.draganddrop.DragAndDropTransferAction

import com.teamdev.jxbrowser.browser.internal.rpc.DragOperation

/**
 * A null or unlisted action maps to OPERATION_NONE.
 */
internal fun DragAndDropTransferAction?.toProtoOperation(): DragOperation {
    return when (this) {
        DragAndDropTransferAction.Copy -> DragOperation.OPERATION_COPY
        DragAndDropTransferAction.Move -> DragOperation.OPERATION_MOVE
        DragAndDropTransferAction.Link -> DragOperation.OPERATION_LINK
        else -> DragOperation.OPERATION_NONE
    }
}
