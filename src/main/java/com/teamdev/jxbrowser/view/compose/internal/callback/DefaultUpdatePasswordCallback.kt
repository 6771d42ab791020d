/*
 * Handles a password-update request by wrapping its params and action in a dialog state and adding
 * that state to a shared snapshot list of dialogs; the state's close callback takes it back out of
 * the list.
 */
package com.teamdev.jxbrowser.view.compose.internal.callback

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.teamdev.jxbrowser.browser.callback.UpdatePasswordCallback
import com.teamdev.jxbrowser.browser.callback.UpdatePasswordCallback.Action
import com.teamdev.jxbrowser.browser.callback.UpdatePasswordCallback.Params
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.DialogState
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.UpdatePasswordDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The default implementation of the [UpdatePasswordCallback] that shows the update password dialog.
 */
internal class DefaultUpdatePasswordCallback(
    private val dialogs: SnapshotStateList<DialogState>,
    private val scope: CoroutineScope
) : UpdatePasswordCallback {

    override fun on(params: Params, tell: Action) {
        val onClose: (UpdatePasswordDialogState) -> Unit = { d -> dialogs.remove(d) }
        val dialog = UpdatePasswordDialogState(params, tell, onClose)
        // The addition runs in a coroutine on the given scope rather than on the calling thread,
        // so on may return before the dialog is in the list.
        scope.launch { dialogs.add(dialog) }
    }
}
