/*
 * Reads dragged text/html as a string, removes platform artifacts, and stores the result as the
 * drop data's html. Metadata is flagged as containing HTML only when that flavor is present.
 */
package com.teamdev.jxbrowser.view.compose.internal.dnd

import com.teamdev.jxbrowser.browser.internal.rpc.DropData
import com.teamdev.jxbrowser.browser.internal.rpc.DropMetadata
import com.teamdev.jxbrowser.os.Environment
import java.awt.datatransfer.Transferable

internal class HtmlDataType : DataType() {

    private val htmlFlavor = StringDataFlavor(MimeType("text/html"))

    override fun supportedFlavors(): List<StringDataFlavor> = listOf(htmlFlavor)

    override fun fillDropData(dropData: DropData.Builder, transferable: Transferable) {
        if (!isPresentedIn(transferable)) return

        // Each cleanup step runs on one platform only. Windows clipboard metadata is removed on
        // Windows, and the BOM and zero characters are removed on Linux.
        val html =
            htmlFlavor.read(transferable)
                .let {
                    // Windows stores a lot of metadata with html which should be removed
                    if (Environment.isWindows()) {
                        WindowsHtmlClipboardFormat.removeMetaData(it)
                    } else {
                        it
                    }
                }
                .let {
                    // On Linux a drag-and-dropped string might contain a corrupted UTF-16 BOM.
                    if (Environment.isLinux()) {
                        // truncateBom compares only the first two UTF-16LE bytes of the string, so
                        // it runs on the text before any zero characters are removed.
                        val withTruncatedBom = DistortedUtf.truncateBom(it)
                        DistortedUtf.removeZeros(withTruncatedBom)
                    } else {
                        it
                    }
                }

        // On platforms other than Windows and Linux, the flavor's string is stored unchanged.
        dropData.html = html
    }

    override fun fillMetadata(metadata: DropMetadata.Builder) {
        metadata.containsHtml = true
    }
}
