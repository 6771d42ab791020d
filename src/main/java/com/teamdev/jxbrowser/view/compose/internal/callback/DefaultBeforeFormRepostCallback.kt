/*
 * Handles a request to resubmit form data by wrapping the request's params and action in a
 * BeforeFormRepostDialogState and adding it to the shared dialog list. Compose code that reads
 * this SnapshotStateList sees the addition, and the state leaves the list through its removal
 * lambda.
 */
package com.teamdev.jxbrowser.view.compose.internal.callback

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.teamdev.jxbrowser.browser.callback.BeforeFormRepostCallback
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.BeforeFormRepostDialogState
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.DialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Default implementation of the [BeforeFormRepostCallback] interface. */
internal class DefaultBeforeFormRepostCallback(
    private val dialogs: SnapshotStateList<DialogState>,
    private val scope: CoroutineScope,
) : BeforeFormRepostCallback {

    /** Opens a [BeforeFormRepostDialogState] for the pending form repost action. */
    override fun on(params: BeforeFormRepostCallback.Params, tell: BeforeFormRepostCallback.Action) {
        // The action goes to the dialog state unanswered, and the lambda takes the given state
        // back out of dialogs.
        val dialog = BeforeFormRepostDialogState(params, tell) { dialogs.remove(it) }
        // Launched on scope, so the list changes on the scope's dispatcher after this method has
        // already returned.
        scope.launch { dialogs += dialog }
    }
}
