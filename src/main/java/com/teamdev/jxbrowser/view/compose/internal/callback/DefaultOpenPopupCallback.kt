package com.teamdev.jxbrowser.view.compose.internal.callback

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.teamdev.jxbrowser.browser.callback.OpenPopupCallback
import com.teamdev.jxbrowser.view.compose.popup.PopupWindowState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The default implementation of [OpenPopupCallback]. */
internal class DefaultOpenPopupCallback(
    private val popups: SnapshotStateList<PopupWindowState>,
    private val scope: CoroutineScope,
) : OpenPopupCallback {

    /**
     * The popup is admitted immediately; its window state is added to the list later from the
     * scope.
     */
    override fun on(params: OpenPopupCallback.Params): OpenPopupCallback.Response {
        scope.launch {
            // The list is snapshot state, so it is changed inside the scope rather than on the
            // calling thread. Removing an entry through onClose takes its window away.
            popups.add(
                PopupWindowState(
                    browser = params.popupBrowser(),
                    bounds = params.initialBounds(),
                    onClose = { popups.remove(it) },
                    scope = scope,
                )
            )
        }
        return OpenPopupCallback.Response.proceed()
    }
}
