/*
 * Answers a save-as-PDF request with a modal Swing save dialog, prefilled with the suggested file
 * name and directory. It then saves to the approved path, or cancels.
 */
package com.teamdev.jxbrowser.view.compose.internal.callback

import com.teamdev.jxbrowser.browser.callback.SaveAsPdfCallback
import com.teamdev.jxbrowser.view.compose.internal.components.selectedFilePath
import com.teamdev.jxbrowser.view.compose.internal.components.directory
import com.teamdev.jxbrowser.view.compose.internal.components.file
import java.awt.Window
import javax.swing.JFileChooser
import javax.swing.SwingUtilities

/** The default implementation of [SaveAsPdfCallback]. */
internal class DefaultSaveAsPdfCallback(private val window: Window) : SaveAsPdfCallback {

    override fun on(params: SaveAsPdfCallback.Params, tell: SaveAsPdfCallback.Action) {
        // The dialog runs on the Swing event thread, so on() returns before the user chooses.
        SwingUtilities.invokeLater {
            val fileChooser = JFileChooser()
            fileChooser.file = params.suggestedFileName()
            // The suggested directory is given to the chooser in its string form.
            fileChooser.directory = params.suggestedDirectory().toString()
            if (fileChooser.showSaveDialog(window) == JFileChooser.APPROVE_OPTION) {
                tell.save(fileChooser.selectedFilePath)
            } else {
                tell.cancel()
            }
        }
    }
}
