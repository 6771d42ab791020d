/*
 * Holds the browser and dp location of a shown context menu; closing answers the browser's menu
 * callback and then notifies the owner.
 */
package com.teamdev.jxbrowser.view.compose.internal.components.menu

import androidx.compose.ui.unit.DpOffset
import com.teamdev.jxbrowser.browser.Browser
import com.teamdev.jxbrowser.browser.callback.ShowContextMenuCallback

internal sealed class ContextMenuState(
    params: ShowContextMenuCallback.Params,
    private val action: ShowContextMenuCallback.Action,
    private val onClose: () -> Unit
) : AutoCloseable {

    val browser: Browser = params.browser()
    val location: DpOffset = params.location().toDp()

    /**
     * Closes the callback action before running onClose; each call repeats both steps.
     */
    override fun close() {
        action.close()
        onClose()
    }

}
