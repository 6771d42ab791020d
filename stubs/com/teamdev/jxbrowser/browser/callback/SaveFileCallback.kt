// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback

import com.teamdev.jxbrowser.callback.internal.Tell
import java.nio.file.Path

/** A page asks the user where to save a file. */
interface SaveFileCallback : BrowserAsyncCallback<SaveFileCallback.Params, SaveFileCallback.Action> {
    class Params(
        private val suggestedFileName: String = "",
        private val suggestedDirectory: String = "",
        private val filterDescription: String = "",
        private val acceptableExtensions: List<String> = emptyList(),
        private val acceptAll: Boolean = true,
    ) {
        fun suggestedFileName(): String = suggestedFileName
        fun suggestedDirectory(): String = suggestedDirectory
        fun filterDescription(): String = filterDescription
        fun acceptableExtensions(): List<String> = acceptableExtensions
        fun acceptAll(): Boolean = acceptAll
    }

    class Action : Tell() {
        fun save(file: Path) = answer("save", file)
        fun cancel() = answer("cancel")
    }
}
