/*
 * Answers a single-file open request by showing a modal Swing file chooser over the given window.
 * It then reports the approved path through the action, or cancels.
 */
package com.teamdev.jxbrowser.view.compose.internal.callback

import com.teamdev.jxbrowser.browser.callback.OpenFileCallback
import com.teamdev.jxbrowser.view.compose.internal.components.addExtensionFilter
import com.teamdev.jxbrowser.view.compose.internal.components.selectedFilePath
import com.teamdev.jxbrowser.view.compose.internal.components.directory
import java.awt.Window
import javax.swing.JFileChooser
import javax.swing.SwingUtilities

/** The default implementation of [OpenFileCallback]. */
internal class DefaultOpenFileCallback(private val window: Window) : OpenFileCallback {

    override fun on(params: OpenFileCallback.Params, tell: OpenFileCallback.Action) {
        // This runs on the Swing event thread, so on() returns at once and the action is answered
        // later.
        SwingUtilities.invokeLater {
            val fileChooser = JFileChooser()
            val description = params.filterDescription()
            val extensions = params.acceptableExtensions()
            fileChooser.addExtensionFilter(description, extensions)
            fileChooser.directory = params.suggestedDirectory()
            // When false, the chooser's all-files filter is dropped.
            fileChooser.setAcceptAllFileFilterUsed(params.acceptAll())
            // Cancelling the dialog, or an error closing it, ends in tell.cancel().
            if (fileChooser.showOpenDialog(window) == JFileChooser.APPROVE_OPTION) {
                tell.open(fileChooser.selectedFilePath)
            } else {
                tell.cancel()
            }
        }
    }
}
