/*
 * Answers a browser request to save a file by showing a Swing save dialog over the given window.
 * The dialog is prefilled from the request params: filter, suggested name and folder. It then
 * reports either the chosen path or a cancellation through the action.
 */
package com.teamdev.jxbrowser.view.compose.internal.callback

import com.teamdev.jxbrowser.browser.callback.SaveFileCallback
import com.teamdev.jxbrowser.browser.callback.SaveFileCallback.Action
import com.teamdev.jxbrowser.browser.callback.SaveFileCallback.Params
import com.teamdev.jxbrowser.view.compose.internal.components.addExtensionFilter
import com.teamdev.jxbrowser.view.compose.internal.components.selectedFilePath
import com.teamdev.jxbrowser.view.compose.internal.components.directory
import com.teamdev.jxbrowser.view.compose.internal.components.file
import java.awt.Window
import javax.swing.JFileChooser
import javax.swing.SwingUtilities

/**
 * Based on the [SaveFileCallback.Params] it shows [JFileChooser] to the user so that they select the file.
 */
internal class DefaultSaveFileCallback(private val window: Window) : SaveFileCallback {

    override fun on(params: Params, tell: Action) {
        // The chooser is built and shown later on the Swing event dispatch thread, so on() returns
        // before the user decides and the answer reaches tell afterwards.
        SwingUtilities.invokeLater {
            val chooser = JFileChooser()
            chooser.addExtensionFilter(params.filterDescription(), params.acceptableExtensions())
            chooser.file = params.suggestedFileName()
            chooser.directory = params.suggestedDirectory()
            chooser.isAcceptAllFileFilterUsed = params.acceptAll()

            // Any result other than approval, such as closing the dialog or an error, leads to
            // cancel, so each dialog outcome produces exactly one call on tell.
            if (chooser.showSaveDialog(window) == JFileChooser.APPROVE_OPTION) {
                tell.save(chooser.selectedFilePath)
            } else {
                tell.cancel()
            }
        }
    }
}
