/*
 * Handles a request to update user data by wrapping its params and action in a dialog state, which
 * is added to a shared snapshot list of dialogs and removed from it again through its close
 * callback.
 */
package com.teamdev.jxbrowser.view.compose.internal.callback

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.teamdev.jxbrowser.browser.callback.UpdateUserDataProfileCallback
import com.teamdev.jxbrowser.browser.callback.UpdateUserDataProfileCallback.Action
import com.teamdev.jxbrowser.browser.callback.UpdateUserDataProfileCallback.Params
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.DialogState
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.UpdateUserDataDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The default implementation of [UpdateUserDataProfileCallback] that shows the update user data
 * profile dialog.
 */
internal class DefaultUpdateUserDataProfileCallback(
    private val dialogs: SnapshotStateList<DialogState>,
    private val scope: CoroutineScope
) : UpdateUserDataProfileCallback {

    override fun on(params: Params, tell: Action) {
        val onClose: (UpdateUserDataDialogState) -> Unit = { d -> dialogs.remove(d) }
        val dialog = UpdateUserDataDialogState(params, tell, onClose)
        // The list is changed inside a coroutine launched on the given scope, not on the thread
        // that called on, which returns without waiting for it.
        scope.launch { dialogs.add(dialog) }
    }
}
