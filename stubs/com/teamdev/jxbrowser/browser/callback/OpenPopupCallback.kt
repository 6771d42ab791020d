// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback

import com.teamdev.jxbrowser.browser.Browser
import com.teamdev.jxbrowser.ui.Rect

/** A created popup is ready to be shown in [Params.initialBounds]. */
fun interface OpenPopupCallback : BrowserCallback {
    fun on(params: Params): Response

    class Params(private val popupBrowser: Browser, private val initialBounds: Rect) {
        fun popupBrowser(): Browser = popupBrowser
        fun initialBounds(): Rect = initialBounds
    }

    class Response private constructor(val answer: String) {
        companion object {
            @JvmStatic fun proceed() = Response("proceed")
        }
    }
}
