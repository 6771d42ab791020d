// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback.internal

import com.teamdev.jxbrowser.browser.callback.BrowserCallback
import com.teamdev.jxbrowser.browser.internal.rpc.ShowTextReplacementMenu

/** The system's text replacement menu is to be shown; the answer is the chosen string. */
fun interface ShowTextReplacementMenuCallback : BrowserCallback {
    fun on(params: ShowTextReplacementMenu.Request): Response

    class Response private constructor(val selection: String) {
        companion object {
            @JvmStatic fun select(selection: String) = Response(selection)
        }
    }
}
