package com.teamdev.jxbrowser.view.compose.internal.dnd

/**
 * Decodes the Windows "HTML Format" clipboard data, which prefixes the HTML with a header of
 * `Name:value` lines and marks the copied part with fragment comments.
 */
internal object WindowsHtmlClipboardFormat {

    private const val START_FRAGMENT = "<!--StartFragment-->"
    private const val END_FRAGMENT = "<!--EndFragment-->"

    /**
     * The header lines at the very start of the data.
     */
    private val header = Regex(
        "^(?:(?:Version|StartHTML|EndHTML|StartFragment|EndFragment|StartSelection|EndSelection" +
                "|SourceURL):[^\r\n]*(?:\r\n|\r|\n)?)*"
    )

    /**
     * Returns the fragment between the fragment comments when both are present, or else the HTML
     * after the header.
     */
    fun removeMetaData(html: String): String {
        val start = html.indexOf(START_FRAGMENT)
        val end = if (start == -1) -1 else html.indexOf(END_FRAGMENT, start)
        return if (end != -1) {
            html.substring(start + START_FRAGMENT.length, end)
        } else {
            html.replaceFirst(header, "")
        }
    }
}
