package com.teamdev.jxbrowser.view.compose.internal.dnd

import com.teamdev.jxbrowser.internal.MacPasteboard
import com.teamdev.jxbrowser.os.Environment
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.SystemFlavorMap

/**
 * Provides compatibility for Swing and AWT technologies available on Mac OS.
 *
 * The custom ('Serialized URL') flavor is mapped to the native 'URL' format.
 */
internal object MacOsCompatibility {

    /**
     * Carries the serialized URL bytes as a ByteArray.
     */
    val SERIALIZED_URL_FLAVOR = DataFlavor(ByteArray::class.java, "Serialized URL")

    fun configureFlavorMap() {
        // Throws IllegalStateException off macOS; all three functions share this precondition.
        check(Environment.isMac())

        // The mapping is process-wide. The cast throws ClassCastException if the default map is
        // not a SystemFlavorMap.
        SystemFlavorMap.getDefaultFlavorMap().let {
            /* Maps the custom flavor to the native 'URL' format. */
            (it as SystemFlavorMap).setNativesForFlavor(SERIALIZED_URL_FLAVOR, arrayOf("URL"))
        }
    }

    /**
     * Reads the URL from the Mac pasteboard.
     */
    fun readUrlFromPasteboard(): String? {
        check(Environment.isMac())
        return MacPasteboard.instance().readUrl()
    }

    fun serializeUrlForPasteboard(url: String): ByteArray {
        check(Environment.isMac())
        return MacPasteboard.instance().serializeUrl(url)
    }
}
