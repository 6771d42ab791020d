/*
 * Reads a list payload from the first offered flavor whose MIME type matches, and throws when no
 * flavor matches.
 */
package com.teamdev.jxbrowser.view.compose.internal.dnd

import java.awt.datatransfer.Transferable

internal class ListDataFlavor<T>(mimeType: MimeType) : RichDataFlavor<List<T>>(mimeType) {

    @Suppress("UNCHECKED_CAST")
    override fun read(transferable: Transferable): List<T> {
        val flavor =
            transferable.transferDataFlavors
                .firstOrNull { mimeType.matches(it) }
                ?: throw noSuitableFlavor()
        // Element types are not checked here, so a mismatch only fails later, when an element is
        // used.
        return transferable.getTransferData(flavor) as List<T>
    }
}
