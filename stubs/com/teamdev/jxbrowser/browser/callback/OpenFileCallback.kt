// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback

import com.teamdev.jxbrowser.callback.internal.Tell
import java.nio.file.Path

/** A page asks the user to choose one file to open. */
interface OpenFileCallback : BrowserAsyncCallback<OpenFileCallback.Params, OpenFileCallback.Action> {
    class Params(
        private val filterDescription: String = "",
        private val acceptableExtensions: List<String> = emptyList(),
        private val suggestedDirectory: String = "",
        private val acceptAll: Boolean = true,
    ) {
        fun filterDescription(): String = filterDescription
        fun acceptableExtensions(): List<String> = acceptableExtensions
        fun suggestedDirectory(): String = suggestedDirectory
        fun acceptAll(): Boolean = acceptAll
    }

    class Action : Tell() {
        fun open(file: Path) = answer("open", file)
        fun cancel() = answer("cancel")
    }
}
