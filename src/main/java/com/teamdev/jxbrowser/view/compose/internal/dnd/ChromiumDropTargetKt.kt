@file:JvmName("ChromiumDropTargetKt")

package com.teamdev.jxbrowser.view.compose.internal.dnd

import com.teamdev.jxbrowser.browser.internal.rpc.DragOperation
import com.teamdev.jxbrowser.browser.internal.rpc.DropData
import com.teamdev.jxbrowser.browser.internal.rpc.DropMetadata
import com.teamdev.jxbrowser.logging.Logger
import com.teamdev.jxbrowser.os.Environment
import com.teamdev.jxbrowser.ui.event.internal.rpc.KeyModifiers
import java.awt.datatransfer.Transferable as AwtTransferable
import java.awt.dnd.DropTargetDragEvent
import java.awt.dnd.DropTargetDropEvent
import javax.swing.TransferHandler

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
