/*
 * Turns a browser alert request into a pending dialog by wrapping its params and action in an
 * AlertDialogState and adding that state to the shared observable dialog list.
 */
package com.teamdev.jxbrowser.view.compose.internal.callback

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.teamdev.jxbrowser.browser.callback.AlertCallback
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.AlertDialogState
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.DialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Default implementation of the [AlertCallback] interface. */
internal class DefaultAlertCallback(
    private val dialogs: SnapshotStateList<DialogState>,
    private val scope: CoroutineScope,
) : AlertCallback {

    /** Opens an [AlertDialogState] for the pending alert action. */
    override fun on(params: AlertCallback.Params, tell: AlertCallback.Action) {
        // The state receives tell, so this method returns without answering the alert; the lambda
        // removes whichever state it is given from dialogs.
        val dialog = AlertDialogState(params, tell) { dialogs.remove(it) }
        // The addition runs in a coroutine on scope rather than on the calling thread, so this
        // method returns before the dialog appears in the list.
        scope.launch { dialogs += dialog }
    }
}
