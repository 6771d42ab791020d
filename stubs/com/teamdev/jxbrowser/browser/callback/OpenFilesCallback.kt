// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback

import com.teamdev.jxbrowser.callback.internal.Tell
import java.nio.file.Path

/** A page asks the user to choose files to open. */
interface OpenFilesCallback : BrowserAsyncCallback<OpenFilesCallback.Params, OpenFilesCallback.Action> {
    class Params(
        private val filterDescription: String = "",
        private val acceptableExtensions: List<String> = emptyList(),
    ) {
        fun filterDescription(): String = filterDescription
        fun acceptableExtensions(): List<String> = acceptableExtensions
    }

    class Action : Tell() {
        fun open(vararg files: Path) = answer("open", *files)
        fun cancel() = answer("cancel")
    }
}
