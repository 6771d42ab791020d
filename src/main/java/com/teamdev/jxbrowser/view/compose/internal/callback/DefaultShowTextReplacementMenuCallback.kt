/*
 * Shows a native text replacement menu over the window and returns the user's choice to the
 * browser as the response, all within one call.
 */
package com.teamdev.jxbrowser.view.compose.internal.callback

import com.teamdev.jxbrowser.browser.callback.internal.ShowTextReplacementMenuCallback
import com.teamdev.jxbrowser.browser.callback.internal.ShowTextReplacementMenuCallback.Response
import com.teamdev.jxbrowser.browser.internal.TextReplacementMenu
import com.teamdev.jxbrowser.browser.internal.rpc.ShowTextReplacementMenu
import com.teamdev.jxbrowser.view.compose.internal.render.nativeId
import java.awt.Window

/**
 * Displays a [TextReplacementMenu].
 */
internal class DefaultShowTextReplacementMenuCallback(
    private val window: Window
) : ShowTextReplacementMenuCallback {

    override fun on(params: ShowTextReplacementMenu.Request): Response {
        // on() waits for show to return; the menu is placed at the request's occluded rectangle,
        // offers the primary and alternative strings, and is tied to the window through its native
        // id.
        val selectedSuggestion = TextReplacementMenu.show(
            window.nativeId,
            params.occludedRect,
            params.primaryString,
            params.alternativeStringsList
        )
        // Whatever show returned is passed unchanged into Response.select.
        return Response.select(selectedSuggestion)
    }
}
