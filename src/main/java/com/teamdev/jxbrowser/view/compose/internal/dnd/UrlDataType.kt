package com.teamdev.jxbrowser.view.compose.internal.dnd

import com.teamdev.jxbrowser.browser.internal.rpc.DropData
import com.teamdev.jxbrowser.browser.internal.rpc.DropMetadata
import com.teamdev.jxbrowser.os.Environment
import java.awt.datatransfer.Transferable

internal class UrlDataType : DataType() {

    /**
     * Checked in this order; the first present one gives the URL.
     */
    private val urlFlavors = listOf(
        StringDataFlavor(MimeType("application/x-java-url")),
        StringDataFlavor(MimeType("text/uri-list")),
        StringDataFlavor(MimeType("text/x-moz-url")),
    )

    override fun supportedFlavors(): List<StringDataFlavor> = urlFlavors

    /**
     * On macOS, a URL from a native app may come only as the serialized URL flavor.
     */
    override fun isPresentedIn(transferable: Transferable): Boolean =
        super.isPresentedIn(transferable) || onMacPasteboard(transferable)

    override fun fillDropData(dropData: DropData.Builder, transferable: Transferable) {
        val flavor = urlFlavors.firstOrNull { it.isPresentedIn(transferable) }
        val url = when {
            // A uri list may hold several URLs and comments, and a Mozilla URL is the URL followed
            // by its title on the next line, so the first line that is not a comment is taken.
            flavor != null -> flavor.read(transferable).lineSequence()
                .map { it.trim() }
                .firstOrNull { it.isNotEmpty() && !it.startsWith("#") }

            onMacPasteboard(transferable) -> MacOsCompatibility.readUrlFromPasteboard()
            else -> null
        }
        // Without a URL, url stays unset.
        url?.let { dropData.url = it }
    }

    override fun fillMetadata(metadata: DropMetadata.Builder) {
        metadata.containsUrl = true
    }

    private fun onMacPasteboard(transferable: Transferable): Boolean =
        Environment.isMac() &&
                transferable.isDataFlavorSupported(MacOsCompatibility.SERIALIZED_URL_FLAVOR)
}
