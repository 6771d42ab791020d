// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.download

/** A download about to start. */
class Download(private val target: DownloadTarget) {
    fun target(): DownloadTarget = target
}

/** Where a download would go. */
class DownloadTarget(private val suggestedFileName: String) {
    fun suggestedFileName(): String = suggestedFileName
}
