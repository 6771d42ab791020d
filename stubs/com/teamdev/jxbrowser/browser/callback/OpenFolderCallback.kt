// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback

import com.teamdev.jxbrowser.callback.internal.Tell
import java.nio.file.Path

/** A page asks the user to choose a folder. */
interface OpenFolderCallback : BrowserAsyncCallback<OpenFolderCallback.Params, OpenFolderCallback.Action> {
    class Params(private val suggestedDirectory: String = "") {
        fun suggestedDirectory(): String = suggestedDirectory
    }

    class Action : Tell() {
        fun open(folder: Path) = answer("open", folder)
        fun cancel() = answer("cancel")
    }
}
