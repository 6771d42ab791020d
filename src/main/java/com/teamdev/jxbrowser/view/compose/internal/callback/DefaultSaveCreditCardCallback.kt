/*
 * Answers an offer to save credit card data by adding a dialog state to a shared snapshot list of
 * dialogs. The state carries the params and the action.
 */
package com.teamdev.jxbrowser.view.compose.internal.callback

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.teamdev.jxbrowser.browser.callback.SaveCreditCardCallback
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.DialogState
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.SaveCreditCardDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Default implementation of [SaveCreditCardCallback] that shows a dialog
 * to decide whether credit card data should be saved.
 */
internal class DefaultSaveCreditCardCallback(
    private val dialogs: SnapshotStateList<DialogState>,
    private val scope: CoroutineScope,
) : SaveCreditCardCallback {

    override fun on(params: SaveCreditCardCallback.Params, tell: SaveCreditCardCallback.Action) {
        val dialogState = SaveCreditCardDialogState(params, tell) { dialogs.remove(it) }
        // Only the add runs in the scope. The state and its close lambda, which removes the given
        // entry, are built on the calling thread.
        scope.launch {
            dialogs.add(dialogState)
        }
    }
}
