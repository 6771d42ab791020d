package com.teamdev.jxbrowser.view.compose.internal.dnd

/**
 * A context shared between [ChromiumDragHandler] and [ChromiumDropTarget].
 */
internal class DragAndDropContext {

    /**
     * Contains information about [DropData] from the page (Chromium)
     * that is being dragged, if any.
     */
    var dragAction: DragAction? = null
}
