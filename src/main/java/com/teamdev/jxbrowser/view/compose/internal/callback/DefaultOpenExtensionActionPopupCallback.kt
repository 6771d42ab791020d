/*
 * Answers an extension action popup request at once and, in a coroutine, wraps the popup browser
 * in a PopupWindowState and adds it to the shared observable popup list. Each popup state gets a
 * lambda that removes it from that list and the same scope.
 */
package com.teamdev.jxbrowser.view.compose.internal.callback

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.teamdev.jxbrowser.browser.callback.OpenExtensionActionPopupCallback
import com.teamdev.jxbrowser.view.compose.popup.PopupWindowState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Default implementation of the [OpenExtensionActionPopupCallback] interface. */
internal class DefaultOpenExtensionActionPopupCallback(
    private val popups: SnapshotStateList<PopupWindowState>,
    private val scope: CoroutineScope,
) : OpenExtensionActionPopupCallback {

    /** Creates a new [PopupWindowState] for the popup browser. */
    override fun on(
        params: OpenExtensionActionPopupCallback.Params,
        tell: OpenExtensionActionPopupCallback.Action,
    ) {
        // launch only schedules this block, so the proceed call below can run before the popup
        // browser is read or added, depending on the scope's dispatcher.
        scope.launch {
            val browser = params.popupBrowser()
            // The same scope is handed on to the popup state, and onClose removes the given state
            // from popups.
            val popup = PopupWindowState(browser, onClose = { popups.remove(it) }, scope = scope)
            // Compose code that reads popups sees this addition.
            popups += popup
        }
        // Called outside the coroutine, so the request is allowed no matter when the popup state
        // is added.
        tell.proceed()
    }
}
