// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback

import com.teamdev.jxbrowser.callback.internal.Tell
import java.nio.file.Path

/** Printing to PDF asks where to save the document. */
interface SaveAsPdfCallback : BrowserAsyncCallback<SaveAsPdfCallback.Params, SaveAsPdfCallback.Action> {
    class Params(private val suggestedFileName: String, private val suggestedDirectory: Path) {
        fun suggestedFileName(): String = suggestedFileName
        fun suggestedDirectory(): Path = suggestedDirectory
    }

    class Action : Tell() {
        fun save(file: Path) = answer("save", file)
        fun cancel() = answer("cancel")
    }
}
