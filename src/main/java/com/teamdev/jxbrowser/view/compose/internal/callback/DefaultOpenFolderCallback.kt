/*
 * Answers a folder pick request with a modal Swing chooser that is limited to directories and
 * starts in the suggested directory. It reports the approved folder, or cancels.
 */
package com.teamdev.jxbrowser.view.compose.internal.callback

import com.teamdev.jxbrowser.browser.callback.OpenFolderCallback
import com.teamdev.jxbrowser.view.compose.internal.components.selectedFilePath
import com.teamdev.jxbrowser.view.compose.internal.components.directory
import java.awt.Window
import javax.swing.JFileChooser
import javax.swing.SwingUtilities

/** The default implementation of [OpenFolderCallback]. */
internal class DefaultOpenFolderCallback(private val window: Window) : OpenFolderCallback {

    override fun on(params: OpenFolderCallback.Params, tell: OpenFolderCallback.Action) {
        // Work moves to the Swing event thread, and the action is answered after the dialog
        // closes.
        SwingUtilities.invokeLater {
            val fileChooser = JFileChooser()
            // Without this, the chooser would return files rather than folders.
            fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY)
            fileChooser.directory = params.suggestedDirectory()
            if (fileChooser.showOpenDialog(window) == JFileChooser.APPROVE_OPTION) {
                tell.open(fileChooser.selectedFilePath)
            } else {
                tell.cancel()
            }
        }
    }
}
