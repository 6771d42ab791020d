// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.internal

/** The macOS pasteboard; this stand-in keeps its contents in memory. */
class MacPasteboard private constructor() {
    @Volatile var customData: ByteArray = ByteArray(0)
    @Volatile var url: String? = null

    fun readCustomData(): ByteArray = customData.copyOf()
    fun readUrl(): String? = url
    /** The URL as the pasteboard stores it: its UTF-8 bytes. */
    fun serializeUrl(url: String): ByteArray = url.toByteArray(Charsets.UTF_8)

    companion object {
        private val INSTANCE = MacPasteboard()
        @JvmStatic fun instance() = INSTANCE
    }
}
