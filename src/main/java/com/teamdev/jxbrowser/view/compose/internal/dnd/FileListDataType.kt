/*
 * Turns a dragged Java file list into the file entries of the drop data, one per file, each
 * carrying its absolute path. It also marks the metadata as containing files.
 */
package com.teamdev.jxbrowser.view.compose.internal.dnd

import com.teamdev.jxbrowser.browser.internal.rpc.DropData
import com.teamdev.jxbrowser.browser.internal.rpc.DropMetadata
import com.teamdev.jxbrowser.net.internal.rpc.File as ProtoFile
import java.awt.datatransfer.Transferable
import java.io.File

internal class FileListDataType : DataType() {

    companion object {
        val fileListFlavor = ListDataFlavor<File>(MimeType("application/x-java-file-list"))
    }

    override fun supportedFlavors(): List<ListDataFlavor<File>> = listOf(fileListFlavor)

    override fun fillDropData(dropData: DropData.Builder, transferable: Transferable) {
        // Returns without touching the builder when no file-list flavor is offered, because read
        // would throw in that case.
        if (!isPresentedIn(transferable)) return

        fileListFlavor.read(transferable).forEach {
            dropData.addFile(it.toProtoFile())
        }
    }

    override fun fillMetadata(metadata: DropMetadata.Builder) {
        metadata.containsFiles = true
    }
}

internal fun File.toProtoFile(): ProtoFile =
    ProtoFile.newBuilder().setFilePath(absolutePath).build()
