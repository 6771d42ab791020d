package com.teamdev.jxbrowser.view.compose.internal.dnd

import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.DragAndDropTarget
import androidx.compose.ui.unit.IntOffset
import com.teamdev.jxbrowser.browser.internal.BrowserWidget
import com.teamdev.jxbrowser.browser.internal.rpc.DragCursorUpdated
import com.teamdev.jxbrowser.browser.internal.rpc.DragOperation
import com.teamdev.jxbrowser.event.Event
import com.teamdev.jxbrowser.event.Observable
import com.teamdev.jxbrowser.event.Subscription
import com.teamdev.jxbrowser.ui.Point
import java.awt.Point as AwtPoint
import java.awt.dnd.DropTargetDragEvent
import java.awt.dnd.DropTargetDropEvent

internal class ChromiumDropTarget(
    private val widget: BrowserWidget,
    private val context: DragAndDropContext,
    private val externalDragEnabled: Boolean,
) : DragAndDropTarget {

    /**
     * Holds the last operation reported by the browser. It starts as NONE, so onMoved rejects the
     * drag until a DragCursorUpdated event arrives.
     */
    private var operation: DragOperation = DragOperation.OPERATION_NONE
    private var dragCursorUpdated: Subscription? = null
    private var componentPosition: IntOffset = IntOffset.Zero
    private var windowPosition: IntOffset = IntOffset.Zero

    /**
     * The list order is the order in which types are checked, and the order in which metadata and
     * drop data are filled.
     */
    private val dataTypes: List<DataType> = listOf(
        UrlDataType(),
        HtmlDataType(),
        TextDataType(),
        CustomDataType(),
        FileListDataType()
    )

    public fun start() {
        @Suppress("UNCHECKED_CAST")
        val observable = widget as Observable<Event>
        // Each DragCursorUpdated event replaces the stored operation. onMoved accepts or rejects
        // the drag using the latest stored value.
        dragCursorUpdated = observable.on(DragCursorUpdated::class.java) { event: DragCursorUpdated ->
            operation = event.dragOperation
        }
    }

    public fun stop() {
        dragCursorUpdated?.unsubscribe()
    }

    /**
     * Drag locations are computed from these values, so they must be current before drag events
     * arrive.
     */
    public fun onPositionChanged(positionInRoot: IntOffset, windowPosition: IntOffset) {
        componentPosition = positionInRoot
        this.windowPosition = windowPosition
    }

    override fun onDrop(event: DragAndDropEvent): Boolean {
        val awtEvent = event.nativeEvent as DropTargetDropEvent
        val (point, windowPoint) = awtEvent.location()
        val transferable = awtEvent.transferable
        val dropData = transferable.fillDropData(dataTypes)
        val keyModifiers = awtEvent.keyModifiers()
        widget.drop(dropData, point, windowPoint, keyModifiers)
        // The drop is always reported as handled, even if no data type could be read.
        return true
    }

    override fun onEntered(event: DragAndDropEvent) {
        // Without an active drag in the context, external drags are ignored when disabled, and the
        // browser gets no dragEnter.
        if (context.dragAction == null && !externalDragEnabled) {
            return
        }
        val awtEvent = event.nativeEvent as DropTargetDragEvent
        val transferable = awtEvent.transferable
        // Unsupported content is rejected here and never reaches the widget.
        if (!transferable.isSupported(dataTypes)) {
            awtEvent.rejectDrag()
            return
        }
        val metaData = transferable.fillMetadata(dataTypes)
        val (point, windowPoint) = awtEvent.location()
        val mask = awtEvent.dragOperationMask()
        val keyModifiers = awtEvent.keyModifiers()
        widget.dragEnter(metaData, point, windowPoint, mask, keyModifiers)
    }

    override fun onMoved(event: DragAndDropEvent) {
        val awtEvent = event.nativeEvent as DropTargetDragEvent
        val transferable = awtEvent.transferable
        if (!transferable.isSupported(dataTypes)) {
            awtEvent.rejectDrag()
            return
        }
        // The decision uses the operation stored from the previous cursor update, not from this
        // move.
        awtEvent.acceptOrRejectDrag()
        val (point, windowPoint) = awtEvent.location()
        val mask = awtEvent.dragOperationMask()
        val keyModifiers = awtEvent.keyModifiers()
        widget.dragOver(point, windowPoint, mask, keyModifiers)
    }

    override fun onExited(event: DragAndDropEvent) {
        widget.dragLeave()
    }

    private fun DropTargetDragEvent.location(): Pair<Point, Point> = calculateLocation(location)

    private fun DropTargetDropEvent.location(): Pair<Point, Point> = calculateLocation(location)

    /**
     * Calculates the location of the given point considering the position of
     * the Compose component and its position on the screen.
     */
    private fun calculateLocation(awtPoint: AwtPoint): Pair<Point, Point> {
        // For example, an AWT point (120, 80) with a component position (20, 30) gives (100, 50).
        // With a window position (5, 10) it gives a window point (125, 90).
        val point = Point.of(
            awtPoint.x - componentPosition.x,
            awtPoint.y - componentPosition.y,
        )
        val windowPoint = Point.of(
            awtPoint.x + windowPosition.x,
            awtPoint.y + windowPosition.y,
        )
        return point to windowPoint
    }

    /**
     * Accepts or rejects the drag depending on the chosen operation inside the
     * browser.
     */
    private fun DropTargetDragEvent.acceptOrRejectDrag() {
        if (operation == DragOperation.OPERATION_NONE) {
            rejectDrag()
        } else {
            val awtOperation = operation.toAwtOperation()
            acceptDrag(awtOperation)
        }
    }
}
