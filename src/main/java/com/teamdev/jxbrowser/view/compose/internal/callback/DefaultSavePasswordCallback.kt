/*
 * Answers a request to save a password by wrapping the params and action in a dialog state and
 * adding it to a shared snapshot list of dialogs. The dialog state gets a callback that removes it
 * from that same list.
 */
package com.teamdev.jxbrowser.view.compose.internal.callback

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.teamdev.jxbrowser.browser.callback.SavePasswordCallback
import com.teamdev.jxbrowser.browser.callback.SavePasswordCallback.Action
import com.teamdev.jxbrowser.browser.callback.SavePasswordCallback.Params
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.DialogState
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.SavePasswordDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Displays [SavePasswordDialog] where the user can decide what to do with the password.
 */
internal class DefaultSavePasswordCallback(
    private val dialogs: SnapshotStateList<DialogState>,
    private val scope: CoroutineScope
) : SavePasswordCallback {

    override fun on(params: Params, tell: Action) {
        // The lambda receives the dialog to drop and removes it directly on whichever thread calls
        // it, while adding goes through scope.
        val dialog = SavePasswordDialogState(params, tell) {
            dialogs.remove(it)
        }
        // The addition runs inside the coroutine scope instead of on the calling thread, so on()
        // returns without waiting for the user.
        scope.launch { dialogs += dialog }
    }
}
