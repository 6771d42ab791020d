/*
 * Answers a multi-file open request with a modal Swing file chooser that has multi-selection
 * turned on. It reports every approved path through the action, or cancels.
 */
package com.teamdev.jxbrowser.view.compose.internal.callback

import com.teamdev.jxbrowser.browser.callback.OpenFilesCallback
import com.teamdev.jxbrowser.view.compose.internal.components.addExtensionFilter
import com.teamdev.jxbrowser.view.compose.internal.components.selectedFilePaths
import java.awt.Window
import javax.swing.JFileChooser
import javax.swing.SwingUtilities

/** The default implementation of [OpenFilesCallback]. */
internal class DefaultOpenFilesCallback(private val window: Window) : OpenFilesCallback {

    override fun on(params: OpenFilesCallback.Params, tell: OpenFilesCallback.Action) {
        SwingUtilities.invokeLater {
            val fileChooser = JFileChooser()
            val description = params.filterDescription()
            val extensions = params.acceptableExtensions()
            fileChooser.addExtensionFilter(description, extensions)
            // Without this, the chooser would let the user pick only one file.
            fileChooser.setMultiSelectionEnabled(true)
            if (fileChooser.showOpenDialog(window) == JFileChooser.APPROVE_OPTION) {
                // The spread operator passes the array of selected paths to open() as separate
                // vararg arguments.
                tell.open(*fileChooser.selectedFilePaths)
            } else {
                tell.cancel()
            }
        }
    }
}
