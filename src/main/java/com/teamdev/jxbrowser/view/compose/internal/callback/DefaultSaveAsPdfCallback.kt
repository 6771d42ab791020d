package com.teamdev.jxbrowser.view.compose.internal.callback

import com.teamdev.jxbrowser.browser.callback.SaveAsPdfCallback
import com.teamdev.jxbrowser.view.compose.internal.components.getSelectedFilePath
import com.teamdev.jxbrowser.view.compose.internal.components.setDirectory
import com.teamdev.jxbrowser.view.compose.internal.components.setFile
import java.awt.Window
import javax.swing.JFileChooser
import javax.swing.SwingUtilities

/** The default implementation of [SaveAsPdfCallback]. */
internal class DefaultSaveAsPdfCallback(private val window: Window) : SaveAsPdfCallback {

    /**
     * The save dialog is shown on the event dispatch thread; tell receives either save or cancel.
     */
    override fun on(params: SaveAsPdfCallback.Params, tell: SaveAsPdfCallback.Action) {
        SwingUtilities.invokeLater {
            val fileChooser = JFileChooser()
            setFile(fileChooser, params.suggestedFileName())
            // The suggested directory is passed to the chooser as a string path.
            setDirectory(fileChooser, params.suggestedDirectory().toString())
            // Any result other than approve, including closing the dialog, is reported as cancel.
            if (fileChooser.showSaveDialog(window) == JFileChooser.APPROVE_OPTION) {
                tell.save(fileChooser.getSelectedFilePath())
            } else {
                tell.cancel()
            }
        }
    }
}
