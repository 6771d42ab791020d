package com.teamdev.jxbrowser.view.compose.internal.components

import androidx.compose.foundation.draganddrop.dragAndDropSource
import androidx.compose.foundation.draganddrop.dragAndDropTarget
import androidx.compose.foundation.draganddrop.DragAndDropSourceScope
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.teamdev.jxbrowser.view.compose.internal.dnd.ChromiumDragHandler
import com.teamdev.jxbrowser.view.compose.internal.dnd.ChromiumDropTarget
import com.teamdev.jxbrowser.view.compose.internal.dnd.DragAndDropBridge

/**
 * Applies drag-and-drop functionality to the current composable using given
 * [DragAndDropBridge].
 *
 * @param dndBridge the bridge between Chromium and Compose to enable drag-and-drop
 *   functionality. If null, returns the original [Modifier] unchanged.
 * @return the modified [Modifier] with drag-and-drop functionality, or the original modifier
 *   if no bridge is provided.
 */
@Composable
internal fun Modifier.dragAndDrop(dndBridge: DragAndDropBridge?): Modifier {
    // Without a bridge, no drag-and-drop modifiers are attached and the receiver is returned
    // unchanged.
    val dndBridge = dndBridge ?: return this
    return dragSource(dndBridge.dragHandler).dropTarget(dndBridge.dropTarget)
}

@Composable
private fun Modifier.dragSource(handler: ChromiumDragHandler): Modifier {
    // Keeps the newest handler across recompositions, so the remembered session lambda never holds
    // a stale one.
    val currentHandler = rememberUpdatedState(handler)
    val onDraw: DrawScope.() -> Unit = currentHandler.value::drawImage
    // Keyed on the state holder, which stays the same across recompositions, so the lambda is
    // built once.
    val onSessionStart = remember<suspend DragAndDropSourceScope.() -> Unit>(currentHandler) {
        {
            // Hands the drag scope to the handler once a drag gesture begins.
            detectDragGestures(
                onDragStart = { currentHandler.value.dragScope = this },
                onDrag = { _, _ -> }
            )
        }
    }
    return dragAndDropSource(drawDragDecoration = onDraw, onSessionStart)
}

private fun Modifier.dropTarget(target: ChromiumDropTarget): Modifier {
    // Every incoming drag is offered to the target; none is rejected up front.
    return this.dragAndDropTarget(
        shouldStartDragAndDrop = { true },
        target = target
    )
}
