/*
 * Wraps Chromium drop data as an AWT Transferable by copying each non-empty piece (URL, HTML,
 * text, custom bytes) into a flavor-keyed map once, during construction. The three Transferable
 * overrides only read that map, so the supported flavors are exactly the keys added. URL is added
 * before text, and both write the plain-text and string flavors, so non-empty text replaces the
 * URL under those two keys.
 */
package com.teamdev.jxbrowser.view.compose.internal.dnd

import com.teamdev.jxbrowser.browser.internal.rpc.DropData
import com.teamdev.jxbrowser.logging.Logger
import com.teamdev.jxbrowser.os.Environment
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable
import java.awt.datatransfer.UnsupportedFlavorException

/**
 * An implementation of [Transferable] which holds data coming from the Chromium browser.
 */
internal class ChromiumTransferable(dropData: DropData) : Transferable {

    /**
     * A later addData with the same flavor replaces the earlier value.
     */
    private val data = HashMap<DataFlavor, Any>()

    init {
        addUrl(dropData)
        addHtml(dropData)
        addText(dropData)
        addCustom(dropData)
    }

    override fun getTransferDataFlavors(): Array<DataFlavor> {
        return data.keys.toTypedArray()
    }

    override fun isDataFlavorSupported(flavor: DataFlavor): Boolean {
        return data.containsKey(flavor)
    }

    override fun getTransferData(flavor: DataFlavor): Any {
        return data[flavor] ?: throw UnsupportedFlavorException(flavor)
    }

    private fun addUrl(dropData: DropData) {
        val url = dropData.url
        if (url.isEmpty()) {
            return
        }

        addData(JAVA_URL_FLAVOR, url)
        addData(PLAIN_TEXT_FLAVOR, url)
        addData(JAVA_STRING_FLAVOR, url)

        // Linux gets both x-moz-url and uri-list, macOS gets only the serialized pasteboard form,
        // and every other platform gets uri-list alone.
        when {
            Environment.isLinux() -> {
                addData(X_MOZ_URL_FLAVOR, url)
                addData(URI_LIST_FLAVOR, url)
            }
            Environment.isMac()   -> addData(
                MacOsCompatibility.SERIALIZED_URL_FLAVOR,
                MacOsCompatibility.serializeUrlForPasteboard(url)
            )
            else                  -> addData(URI_LIST_FLAVOR, url)
        }
    }

    private fun addHtml(dropData: DropData) {
        val html = dropData.html
        val htmlBaseUrl = dropData.htmlBaseUrl
        if (shouldNotIgnore(htmlBaseUrl) || html.isNotEmpty()) {
            addData(HTML_FLAVOR, html)
        }
    }

    private fun shouldNotIgnore(baseUrl: String) =
        baseUrl.isNotEmpty() && baseUrl != ABOUT_BLANK_BLOCKED

    private fun addText(dropData: DropData) {
        val text = dropData.text
        if (text.isNotEmpty()) {
            addData(PLAIN_TEXT_FLAVOR, text)
            addData(JAVA_STRING_FLAVOR, text)
        }
    }

    private fun addCustom(dropData: DropData) {
        val customData = dropData.customData.asBytes
        if (customData.isEmpty()) {
            return
        }
        // The same bytes go under two flavors, each holding its own array from toByteArray, and
        // the type names go under a third flavor.
        addData(CustomDataSupport.RAW_CUSTOM_DATA, customData.toByteArray())
        addData(CustomDataSupport.ENVELOPED_CUSTOM_DATA, CustomDataEnvelope(customData.toByteArray()))
        val types = dropData.customData.typesList.toList()
        addData(CustomDataType.CUSTOM_DATA_FLAVOR, types)
    }

    /**
     * A null flavor comes from a failed stringFlavor and is silently skipped, so that flavor is
     * simply not offered.
     */
    private fun addData(flavor: DataFlavor?, transferData: Any) {
        if (flavor != null) {
            data[flavor] = transferData
        }
    }

    private companion object {

        val HTML_FLAVOR: DataFlavor = DataFlavor.fragmentHtmlFlavor
        val X_MOZ_URL_FLAVOR = DataFlavor("text/x-moz-url", "URL")

        /**
         * Builds a String-backed flavor with a Unicode charset; on IllegalArgumentException it
         * logs a warning and returns null instead of failing construction.
         */
        fun stringFlavor(mimeType: String, name: String): DataFlavor? {
            return try {
                DataFlavor("$mimeType; class=java.lang.String; charset=Unicode", name)
            } catch (e: IllegalArgumentException) {
                Logger.warn("Failed to create a data flavor for the type: $mimeType", e)
                null
            }
        }

        val JAVA_URL_FLAVOR = stringFlavor("application/x-java-url", "URL")
        val URI_LIST_FLAVOR = stringFlavor("text/uri-list", "URI list")
        val JAVA_STRING_FLAVOR: DataFlavor = DataFlavor.stringFlavor
        val PLAIN_TEXT_FLAVOR = stringFlavor("text/plain", "Plain text")
        /**
         * A base URL equal to this marker counts as absent in shouldNotIgnore.
         */
        const val ABOUT_BLANK_BLOCKED = "about:blank#blocked"

    }
}
