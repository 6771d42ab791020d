// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback

import com.teamdev.jxbrowser.callback.internal.Tell

/** A page asks the user to confirm. */
interface ConfirmCallback : BrowserAsyncCallback<ConfirmCallback.Params, ConfirmCallback.Action> {
    class Params(
        private val title: String = "",
        private val message: String = "",
        private val okActionText: String = "OK",
        private val cancelActionText: String = "Cancel",
    ) {
        fun title(): String = title
        fun message(): String = message
        fun okActionText(): String = okActionText
        fun cancelActionText(): String = cancelActionText
    }

    class Action : Tell() {
        fun ok() = answer("ok")
        fun cancel() = answer("cancel")
    }
}
