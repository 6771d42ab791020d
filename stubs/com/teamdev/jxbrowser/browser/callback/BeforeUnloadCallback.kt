// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback

import com.teamdev.jxbrowser.callback.internal.Tell

/** A page asks whether the user really wants to leave it. */
interface BeforeUnloadCallback : BrowserAsyncCallback<BeforeUnloadCallback.Params, BeforeUnloadCallback.Action> {
    class Params(
        private val title: String = "",
        private val message: String = "",
        private val leaveActionText: String = "Leave",
        private val stayActionText: String = "Stay",
    ) {
        fun title(): String = title
        fun message(): String = message
        fun leaveActionText(): String = leaveActionText
        fun stayActionText(): String = stayActionText
    }

    class Action : Tell() {
        fun leave() = answer("leave")
        fun stay() = answer("stay")
    }
}
