package com.teamdev.jxbrowser.view.compose.internal.dnd

import androidx.compose.ui.draganddrop.DragAndDropEvent
import androidx.compose.ui.draganddrop.DragAndDropTarget
import androidx.compose.ui.unit.IntOffset
import com.teamdev.jxbrowser.browser.internal.BrowserWidget
import com.teamdev.jxbrowser.browser.internal.rpc.DragCursorUpdated
import com.teamdev.jxbrowser.browser.internal.rpc.DragOperation
import com.teamdev.jxbrowser.browser.internal.rpc.DropData
import com.teamdev.jxbrowser.browser.internal.rpc.DropMetadata
import com.teamdev.jxbrowser.event.Event
import com.teamdev.jxbrowser.event.Observable
import com.teamdev.jxbrowser.event.Subscription
import com.teamdev.jxbrowser.logging.Logger
import com.teamdev.jxbrowser.os.Environment
import com.teamdev.jxbrowser.ui.Point
import com.teamdev.jxbrowser.ui.event.internal.rpc.KeyModifiers
import java.awt.Point as AwtPoint
import java.awt.datatransfer.Transferable as AwtTransferable
import java.awt.dnd.DropTargetDragEvent
import java.awt.dnd.DropTargetDropEvent
import javax.swing.TransferHandler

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

/**
 * Tells if the transferable object is supported by Chromium.
 */
internal fun AwtTransferable.isSupported(dataTypes: List<DataType>): Boolean {
    return when {
        // A transferable with no flavors at all counts as supported.
        transferDataFlavors.isEmpty() -> true
        else -> dataTypes.any { it.isPresentedIn(this) }
    }
}

/**
 * Reads data from the transferable object and writes it to [DropMetadata].
 */
internal fun AwtTransferable.fillMetadata(dataTypes: List<DataType>): DropMetadata {
    return DropMetadata.newBuilder().apply {
        dataTypes.forEach { it.fillMetadata(this, this@fillMetadata) }
    }.build()
}

/**
 * Reads data from the transferable object and returns an instance of [DropData].
 */
internal fun AwtTransferable.fillDropData(dataTypes: List<DataType>): DropData {
    return DropData.newBuilder().apply {
        dataTypes.forEach {
            // A failure in one data type is logged and skipped, and the remaining types are still
            // filled.
            try {
                it.fillDropData(this, this@fillDropData)
            } catch (e: Exception) {
                Logger.debug("Failed to read data from drag-n-drop", e)
            }
        }
        // Runs after all types are filled, so a data: URL that arrived only as text is also sent
        // as the url.
        if (url.isEmpty() && text.startsWith("data:")) {
            url = text
        }
        // Falls back to the url, so text is never empty while url is set.
        if (text.isEmpty()) {
            text = url
        }
    }.build()
}

/**
 * Converts the AWT source actions of the event into the Chromium drag
 * operation mask.
 */
internal fun DropTargetDragEvent.dragOperationMask(): Int {
    // Each AWT source action sets its own bit: COPY 1, LINK 2 and MOVE 0x10. For example, COPY
    // plus MOVE gives 1 or 0x10 = 0x11.
    var mask = 0
    if (sourceActions and TransferHandler.COPY == TransferHandler.COPY) {
        mask = mask or 1
    }
    if (sourceActions and TransferHandler.MOVE == TransferHandler.MOVE) {
        mask = mask or 0x10
    }
    if (sourceActions and TransferHandler.LINK == TransferHandler.LINK) {
        mask = mask or 2
    }
    return mask
}

/**
 * Converts the [DragOperation] into AWT internal representation.
 */
internal fun DragOperation.toAwtOperation(): Int {
    // Any operation not listed here maps to COPY.
    return when (this) {
        DragOperation.OPERATION_NONE -> TransferHandler.NONE
        DragOperation.OPERATION_MOVE -> TransferHandler.MOVE
        DragOperation.OPERATION_LINK -> TransferHandler.LINK
        DragOperation.OPERATION_COPY -> TransferHandler.COPY
        else -> TransferHandler.COPY
    }
}

/**
 * Returns the [KeyModifiers] instance that contains information about the key
 * modifiers that were pressed during the drop event.
 */
internal fun DropTargetDropEvent.keyModifiers(): KeyModifiers {
    return buildKeyModifiers(dropAction)
}

/**
 * Returns the [KeyModifiers] instance that contains information about the key
 * modifiers that were pressed during the drag event.
 */
internal fun DropTargetDragEvent.keyModifiers(): KeyModifiers {
    return buildKeyModifiers(dropAction)
}

/**
 * Builds the [KeyModifiers] instance according to the given [dropAction].
 *
 * COPY - it is pressed when:
 * - Windows, Linux: control is down.
 * - macOS: alternative (Option) is down.
 *
 * MOVE - it is pressed when:
 * - Windows, Linux: shift is down.
 * - macOS: command is down.
 *
 * LINK - it is pressed when:
 * - Windows, Linux: shift and control is down.
 * - macOS: alternative (Option) and command is down.
 */
private fun buildKeyModifiers(dropAction: Int): KeyModifiers {
    return KeyModifiers.newBuilder().apply {
        // Any other drop action, such as NONE, leaves every modifier unset.
        when (dropAction) {
            TransferHandler.COPY -> {
                if (Environment.isMac()) {
                    altDown = true
                } else {
                    controlDown = true
                }
            }
            TransferHandler.MOVE -> {
                if (Environment.isMac()) {
                    metaDown = true
                } else {
                    shiftDown = true
                }
            }
            TransferHandler.LINK -> {
                if (Environment.isMac()) {
                    altDown = true
                    metaDown = true
                } else {
                    controlDown = true
                    shiftDown = true
                }
            }
        }
    }.build()
}
