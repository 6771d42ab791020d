// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback

import com.teamdev.jxbrowser.callback.internal.Tell

/** A page shows an alert. */
interface AlertCallback : BrowserAsyncCallback<AlertCallback.Params, AlertCallback.Action> {
    class Params(
        private val title: String = "",
        private val message: String = "",
        private val okActionText: String = "OK",
    ) {
        fun title(): String = title
        fun message(): String = message
        fun okActionText(): String = okActionText
    }

    class Action : Tell() {
        fun ok() = answer("ok")
    }
}
