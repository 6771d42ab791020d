package com.teamdev.jxbrowser.view.compose.internal.callback

import com.teamdev.jxbrowser.browser.callback.SelectColorCallback
import com.teamdev.jxbrowser.browser.callback.SelectColorCallback.Action
import com.teamdev.jxbrowser.browser.callback.SelectColorCallback.Params

/**
 * Displays the [SelectColorDialog] so that the user can choose a color and return it
 * back to the browser.
 */
internal class DefaultSelectColorCallback : SelectColorCallback {

    /**
     * No Compose dialog is added here; the action's own dialog handles selection.
     */
    override fun on(params: Params, tell: Action) {
        tell.showDialog()
    }
}
