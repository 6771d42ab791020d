// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback.internal

import com.teamdev.jxbrowser.browser.callback.BrowserAsyncCallback
import com.teamdev.jxbrowser.callback.internal.Tell
import com.teamdev.jxbrowser.ui.Point

/** A form field offers suggestions; the user picks one by index. */
interface ShowSuggestionsCallback :
    BrowserAsyncCallback<ShowSuggestionsCallback.Params, ShowSuggestionsCallback.Action> {
    class Suggestion(private val value: String, private val label: String = "") {
        fun value(): String = value
        fun label(): String = label
    }

    class Params(
        private val suggestions: List<Suggestion>,
        private val position: Point = Point.of(0, 0),
    ) {
        fun suggestions(): List<Suggestion> = suggestions
        fun position(): Point = position
    }

    class Action : Tell() {
        fun select(index: Int) = answer("select", index)
        fun cancel() = answer("cancel")
    }
}
