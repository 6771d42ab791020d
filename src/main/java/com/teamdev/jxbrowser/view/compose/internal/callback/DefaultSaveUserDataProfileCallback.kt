/*
 * Handles a request to save a user data profile by building a SaveUserDataDialogState around the
 * params and action and queueing it in the shared dialog list.
 */
package com.teamdev.jxbrowser.view.compose.internal.callback

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.teamdev.jxbrowser.browser.callback.SaveUserDataProfileCallback
import com.teamdev.jxbrowser.browser.callback.SaveUserDataProfileCallback.Action
import com.teamdev.jxbrowser.browser.callback.SaveUserDataProfileCallback.Params
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.DialogState
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.SaveUserDataDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DefaultSaveUserDataProfileCallback(
    private val dialogs: SnapshotStateList<DialogState>,
    private val scope: CoroutineScope
) : SaveUserDataProfileCallback {

    override fun on(params: Params, tell: Action) {
        // The dialog takes itself out of the list through this lambda once done; removing an entry
        // the list no longer holds changes nothing.
        val dialog = SaveUserDataDialogState(params, tell) {
            dialogs.remove(it)
        }
        // Queued through scope, so the request stays open until the dialog answers tell.
        scope.launch { dialogs += dialog }
    }
}
