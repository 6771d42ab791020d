// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback

import com.teamdev.jxbrowser.callback.internal.Tell

/** A page asks to open a link in an external application. */
interface OpenExternalAppCallback :
    BrowserAsyncCallback<OpenExternalAppCallback.Params, OpenExternalAppCallback.Action> {
    class Params(
        private val title: String = "",
        private val message: String = "",
        private val openActionText: String = "Open",
        private val cancelActionText: String = "Cancel",
    ) {
        fun title(): String = title
        fun message(): String = message
        fun openActionText(): String = openActionText
        fun cancelActionText(): String = cancelActionText
    }

    class Action : Tell() {
        fun open() = answer("open")
        fun cancel() = answer("cancel")
    }
}
