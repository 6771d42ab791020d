/*
 * Creates one shared context and connects a drag handler and a drop target to the same widget.
 * Flavor mappings are registered once, at construction. After that, start and stop switch both
 * parts on and off.
 */
package com.teamdev.jxbrowser.view.compose.internal.dnd

import com.teamdev.jxbrowser.browser.internal.BrowserWidget
import com.teamdev.jxbrowser.os.Environment
import kotlinx.coroutines.CoroutineScope

/**
 * Orchestrates Drag and Drop logic between Chromium and Compose Desktop.
 */
internal class DragAndDropBridge(
    widget: BrowserWidget,
    scope: CoroutineScope,
    externalDragEnabled: Boolean,
) {
    private val context = DragAndDropContext()

    val dragHandler = ChromiumDragHandler(widget, context, scope)
    val dropTarget = ChromiumDropTarget(widget, context, externalDragEnabled)

    init {
        if (Environment.isMac()) {
            MacOsCompatibility.configureFlavorMap()
        }
        CustomDataSupport.configureFlavorMap()
    }

    fun start() {
        dragHandler.start()
        dropTarget.start()
    }

    /**
     * Stops in the reverse of start's order, so the drop target is shut down before the drag
     * handler.
     */
    fun stop() {
        dropTarget.stop()
        dragHandler.stop()
    }
}
