/*
 * Handles a confirmation request by wrapping its params and action in a ConfirmDialogState and
 * adding that state to the shared observable dialog list. The state can leave the list again
 * through the removal lambda it is built with.
 */
package com.teamdev.jxbrowser.view.compose.internal.callback

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.teamdev.jxbrowser.browser.callback.ConfirmCallback
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.ConfirmDialogState
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.DialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Default implementation of the [ConfirmCallback] interface. */
internal class DefaultConfirmCallback(
    private val dialogs: SnapshotStateList<DialogState>,
    private val scope: CoroutineScope,
) : ConfirmCallback {

    /** Opens a [ConfirmDialogState] for the pending confirmation action. */
    override fun on(params: ConfirmCallback.Params, tell: ConfirmCallback.Action) {
        // tell is passed to the state unanswered; the lambda removes whatever state it is given
        // from dialogs.
        val dialog = ConfirmDialogState(params, tell) { dialogs.remove(it) }
        // The list is changed inside a coroutine on scope, not on the thread that invoked the
        // callback.
        scope.launch { dialogs += dialog }
    }
}
