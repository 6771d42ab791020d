package com.teamdev.jxbrowser.view.compose.internal.components.menu

import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import com.teamdev.jxbrowser.browser.Browser
import com.teamdev.jxbrowser.browser.callback.internal.ShowSuggestionsCallback
import com.teamdev.jxbrowser.ui.Point
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Point coordinates become dp values directly, with no density scaling.
 */
internal fun Point.toDp() = DpOffset(x().dp, y().dp)

/**
 * The state of a [SuggestionsPopup]. Selecting and dismissing each answer [tell] once, then hide
 * the popup.
 */
internal class SuggestionsPopupState(
    params: ShowSuggestionsCallback.Params,
    browser: Browser,
    private val tell: ShowSuggestionsCallback.Action,
    private val onClose: () -> Unit,
    private val scope: CoroutineScope,
) {
    val suggestions: List<ShowSuggestionsCallback.Suggestion> = params.suggestions()
    val position: DpOffset = params.position().toDp()

    fun select(index: Int) {
        tell.select(index)
        // The popup is hidden from a coroutine in scope, the same way the callback showed it.
        scope.launch { onClose() }
    }

    /**
     * Dismissing without a choice cancels.
     */
    fun close() {
        tell.cancel()
        scope.launch { onClose() }
    }
}
