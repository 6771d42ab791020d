// Stand-in for the browser engine's API: the drag and drop messages.
package com.teamdev.jxbrowser.browser.internal.rpc

import com.google.protobuf.ByteString
import com.teamdev.jxbrowser.event.Event
import com.teamdev.jxbrowser.internal.rpc.NoFields
import com.teamdev.jxbrowser.net.internal.rpc.File
import com.teamdev.jxbrowser.ui.internal.rpc.Bitmap
import com.teamdev.jxbrowser.ui.internal.rpc.Point

/** The engine's drag operations; the numbers are the bits of a drag-operation mask. */
enum class DragOperation(val bit: Int) {
    OPERATION_NONE(0), OPERATION_COPY(1), OPERATION_LINK(2), OPERATION_MOVE(16);

    companion object {
        /** The operation the page takes from an allowed [mask]: copy before link before move. */
        @JvmStatic
        fun fromMask(mask: Int): DragOperation =
            listOf(OPERATION_COPY, OPERATION_LINK, OPERATION_MOVE).firstOrNull { mask and it.bit != 0 }
                ?: OPERATION_NONE
    }
}

data class DragCursorUpdated(val dragOperation: DragOperation) : Event

/** What is dragged or dropped. */
data class DropData(
    val url: String,
    val text: String,
    val html: String,
    val htmlBaseUrl: String,
    val customData: CustomData,
    val filesList: List<File>,
) {
    class Builder {
        var url = ""
        var text = ""
        var html = ""
        var htmlBaseUrl = ""
        var customData: CustomData = CustomData(ByteString.EMPTY, emptyList())
        private val files = mutableListOf<File>()
        fun addFile(file: File) = apply { files += file }
        fun build() = DropData(url, text, html, htmlBaseUrl, customData, files.toList())
    }

    data class CustomData(val asBytes: ByteString, val typesList: List<String>) {
        class Builder {
            private var bytes = ByteString.EMPTY
            fun setAsBytes(value: ByteString) = apply { bytes = value }
            fun build() = CustomData(bytes, emptyList())
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

/** What a drag entering the page carries, told before its data can be read. */
data class DropMetadata(
    val containsUrl: Boolean,
    val containsText: Boolean,
    val containsHtml: Boolean,
    val containsFiles: Boolean,
    val customDataTypesList: List<String>,
) {
    class Builder {
        var containsUrl = false
        var containsText = false
        var containsHtml = false
        var containsFiles = false
        private val customDataTypes = mutableListOf<String>()
        fun addCustomDataTypes(type: String) = apply { customDataTypes += type }
        fun build() = DropMetadata(containsUrl, containsText, containsHtml, containsFiles, customDataTypes.toList())
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class StartDrag {
    data class Request(val dropData: DropData, val dragImage: Bitmap, val dragImageOffset: Point)
    object Response : NoFields<Response>()
}
