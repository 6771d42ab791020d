/*
 * Handles a download request by showing a Swing save dialog over the given window, prefilled with
 * the suggested file name, then either starting the download at the chosen path or cancelling it.
 */
package com.teamdev.jxbrowser.view.compose.internal.callback

import com.teamdev.jxbrowser.browser.callback.StartDownloadCallback
import com.teamdev.jxbrowser.browser.callback.StartDownloadCallback.Action
import com.teamdev.jxbrowser.browser.callback.StartDownloadCallback.Params
import com.teamdev.jxbrowser.view.compose.internal.components.selectedFilePath
import com.teamdev.jxbrowser.view.compose.internal.components.file
import java.awt.Window
import javax.swing.JFileChooser
import javax.swing.SwingUtilities

/**
 * The default implementation of the [StartDownloadCallback] that shows the file chooser dialog
 * when the download starts.
 */
internal class DefaultStartDownloadCallback(private val window: Window) : StartDownloadCallback {

    override fun on(params: Params, tell: Action) {
        // The dialog is built and shown later on the Swing event thread, so on returns at once and
        // the action is answered only after the user closes the dialog.
        SwingUtilities.invokeLater {
            val fileChooser = JFileChooser()
            fileChooser.file = params.download().target().suggestedFileName()
            val result = fileChooser.showSaveDialog(window)
            if (result == JFileChooser.APPROVE_OPTION) {
                tell.download(fileChooser.selectedFilePath)
            } else {
                // Any result other than approval, such as dismissing the dialog, cancels the
                // download.
                tell.cancel()
            }
        }
    }
}
