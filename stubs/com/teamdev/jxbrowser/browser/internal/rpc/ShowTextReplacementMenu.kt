// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.internal.rpc

import com.teamdev.jxbrowser.ui.Rect

/** Messages of the request to show the text replacement menu. */
object ShowTextReplacementMenu {
    /** The rectangle the menu must not cover, the typed string and its replacements. */
    class Request(
        val occludedRect: Rect,
        val primaryString: String,
        val alternativeStringsList: List<String> = emptyList(),
    )
}
