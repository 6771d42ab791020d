// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback

import com.teamdev.jxbrowser.callback.internal.Tell
import com.teamdev.jxbrowser.download.Download
import java.nio.file.Path

/** A download is about to start and needs a target file. */
interface StartDownloadCallback : BrowserAsyncCallback<StartDownloadCallback.Params, StartDownloadCallback.Action> {
    class Params(private val download: Download) {
        fun download(): Download = download
    }

    class Action : Tell() {
        fun download(target: Path) = answer("download", target)
        fun cancel() = answer("cancel")
    }
}
