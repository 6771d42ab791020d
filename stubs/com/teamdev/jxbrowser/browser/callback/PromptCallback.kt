// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback

import com.teamdev.jxbrowser.callback.internal.Tell

/** A page asks the user to type a text; [Params.text] is the text it starts with. */
interface PromptCallback : BrowserAsyncCallback<PromptCallback.Params, PromptCallback.Action> {
    class Params(
        private val title: String = "",
        private val message: String = "",
        private val text: String = "",
        private val okActionText: String = "OK",
        private val cancelActionText: String = "Cancel",
    ) {
        fun title(): String = title
        fun message(): String = message
        fun text(): String = text
        fun okActionText(): String = okActionText
        fun cancelActionText(): String = cancelActionText
    }

    class Action : Tell() {
        fun ok(text: String) = answer("ok", text)
        fun cancel() = answer("cancel")
    }
}
