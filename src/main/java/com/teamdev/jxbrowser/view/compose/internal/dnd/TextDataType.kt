/*
 * Fills drop data with plain text read from a text/plain flavor and marks the drop metadata as
 * containing text.
 */
package com.teamdev.jxbrowser.view.compose.internal.dnd

import com.teamdev.jxbrowser.browser.internal.rpc.DropData
import com.teamdev.jxbrowser.browser.internal.rpc.DropMetadata
import java.awt.datatransfer.Transferable

internal class TextDataType : DataType() {

    private val textFlavor = StringDataFlavor(MimeType("text/plain"))

    override fun supportedFlavors(): List<StringDataFlavor> = listOf(textFlavor)

    override fun fillDropData(dropData: DropData.Builder, transferable: Transferable) {
        // Without a text/plain flavor, text stays unset and read is never reached.
        if (!isPresentedIn(transferable)) return

        dropData.text = textFlavor.read(transferable)
    }

    /**
     * Sets containsText without looking at any transferable.
     */
    override fun fillMetadata(metadata: DropMetadata.Builder) {
        metadata.containsText = true
    }
}
