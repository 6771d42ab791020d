package com.teamdev.jxbrowser.view.compose.internal.dnd

import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable

internal class StringDataFlavor(mimeType: MimeType) : RichDataFlavor<String>(mimeType) {

    /**
     * Reads the first offered flavor with a matching MIME type that holds text, and throws
     * IllegalStateException when there is none.
     */
    override fun read(transferable: Transferable): String {
        val flavor =
            transferable.transferDataFlavors
                .firstOrNull { suits(it) }
                ?: throw noSuitableFlavor()
        // The reader takes a String, a Reader or an InputStream, whatever the flavor declares.
        return flavor.getReaderForText(transferable).use { it.readText() }
    }

    override fun isPresentedIn(transferable: Transferable): Boolean =
        transferable.transferDataFlavors.any { suits(it) }

    private fun suits(flavor: DataFlavor): Boolean =
        mimeType.matches(flavor) && (flavor.representationClass == String::class.java ||
                flavor.isRepresentationClassReader || flavor.isRepresentationClassInputStream)
}
