// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback

import com.teamdev.jxbrowser.callback.internal.Tell

/** Reloading a page would send its form data again. */
interface BeforeFormRepostCallback :
    BrowserAsyncCallback<BeforeFormRepostCallback.Params, BeforeFormRepostCallback.Action> {
    class Params(
        private val title: String = "",
        private val message: String = "",
        private val repostActionText: String = "Continue",
        private val cancelActionText: String = "Cancel",
    ) {
        fun title(): String = title
        fun message(): String = message
        fun repostActionText(): String = repostActionText
        fun cancelActionText(): String = cancelActionText
    }

    class Action : Tell() {
        fun repost() = answer("repost")
        fun cancel() = answer("cancel")
    }
}
