package com.teamdev.jxbrowser.view.compose.internal.dnd

import androidx.compose.runtime.internal.StabilityInferred

/**
 * A context shared between [ChromiumDragHandler] and [ChromiumDropTarget].
 */
@StabilityInferred(parameters = 0)
internal class DragAndDropContext {

    /**
     * Contains information about [DropData] from the page (Chromium)
     * that is being dragged, if any.
     */
    var dragAction: DragAction? = null
}
