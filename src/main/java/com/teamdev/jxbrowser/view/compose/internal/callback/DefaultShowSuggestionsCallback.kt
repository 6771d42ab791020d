/*
 * Shows a suggestions popup by placing a SuggestionsPopupState into a single mutable state slot,
 * replacing any popup already there.
 */
package com.teamdev.jxbrowser.view.compose.internal.callback

import androidx.compose.runtime.MutableState
import com.teamdev.jxbrowser.browser.Browser
import com.teamdev.jxbrowser.browser.callback.internal.ShowSuggestionsCallback
import com.teamdev.jxbrowser.browser.callback.internal.ShowSuggestionsCallback.Action
import com.teamdev.jxbrowser.browser.callback.internal.ShowSuggestionsCallback.Params
import com.teamdev.jxbrowser.view.compose.internal.components.menu.SuggestionsPopupState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Displays the [SuggestionsPopup] to the user.
 */
internal class DefaultShowSuggestionsCallback(
    private var state: MutableState<SuggestionsPopupState?>,
    private val browser: Browser,
    private val scope: CoroutineScope
) : ShowSuggestionsCallback {

    override fun on(params: Params, tell: Action) {
        // The popup gets the browser, the action and the same scope, plus a lambda that clears the
        // slot to null when it is dismissed.
        val popup = SuggestionsPopupState(params, browser, tell, { state.value = null }, scope)
        // Setting the state inside scope.launch lets on() return before the popup is published.
        scope.launch { state.value = popup }
    }
}
