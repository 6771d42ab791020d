/*
 * Answers a prompt request by adding a dialog state to a shared snapshot list of dialogs. The
 * state holds the params and the action.
 */
package com.teamdev.jxbrowser.view.compose.internal.callback

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.teamdev.jxbrowser.browser.callback.PromptCallback
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.DialogState
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.PromptDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The default implementation of [PromptCallback]. */
internal class DefaultPromptCallback(
    private val dialogs: SnapshotStateList<DialogState>,
    private val scope: CoroutineScope,
) : PromptCallback {

    override fun on(params: PromptCallback.Params, tell: PromptCallback.Action) {
        // The state is built on the calling thread. Its close lambda removes the given entry from
        // the list.
        val dialogState = PromptDialogState(params, tell) { dialogs.remove(it) }
        scope.launch {
            dialogs.add(dialogState)
        }
    }
}
