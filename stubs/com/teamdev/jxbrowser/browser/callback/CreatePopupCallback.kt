// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback

/** A page asks to create a popup; the answer says whether it is created. */
fun interface CreatePopupCallback : BrowserCallback {
    fun on(params: Params): Response

    class Params

    /** [answer] is "create". */
    class Response private constructor(val answer: String) {
        companion object {
            @JvmStatic fun create() = Response("create")
        }
    }
}
