/*
 * Handles a request to open an external application by wrapping its params and action in an
 * OpenExternalAppDialogState and adding that state to the shared observable dialog list. The state
 * can remove itself through the lambda it is built with.
 */
package com.teamdev.jxbrowser.view.compose.internal.callback

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.teamdev.jxbrowser.browser.callback.OpenExternalAppCallback
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.DialogState
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.OpenExternalAppDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Default implementation of the [OpenExternalAppCallback] interface. */
internal class DefaultOpenExternalAppCallback(
    private val dialogs: SnapshotStateList<DialogState>,
    private val scope: CoroutineScope,
) : OpenExternalAppCallback {

    /** Adds an [OpenExternalAppDialogState] to handle the requested action. */
    override fun on(params: OpenExternalAppCallback.Params, tell: OpenExternalAppCallback.Action) {
        // The state takes tell, so the decision to open the app or not is left to it; the lambda
        // removes the given state from dialogs.
        val dialog = OpenExternalAppDialogState(params, tell) { dialogs.remove(it) }
        // Added in a coroutine on scope, so the dialog appears in the list only after this method
        // returns.
        scope.launch { dialogs += dialog }
    }
}
