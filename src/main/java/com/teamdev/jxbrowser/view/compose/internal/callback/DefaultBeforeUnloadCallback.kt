/*
 * Handles a before-unload request by wrapping its params and action in a BeforeUnloadDialogState
 * and adding that state to the shared observable dialog list. The state can later remove itself
 * from the list through the lambda it is built with.
 */
package com.teamdev.jxbrowser.view.compose.internal.callback

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.teamdev.jxbrowser.browser.callback.BeforeUnloadCallback
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.BeforeUnloadDialogState
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.DialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Default implementation of the [BeforeUnloadCallback] interface. */
internal class DefaultBeforeUnloadCallback(
    private val dialogs: SnapshotStateList<DialogState>,
    private val scope: CoroutineScope,
) : BeforeUnloadCallback {

    /** Opens a [BeforeUnloadDialogState]. */
    override fun on(params: BeforeUnloadCallback.Params, tell: BeforeUnloadCallback.Action) {
        // The callback does not answer tell itself; it hands tell to the dialog state, and the
        // lambda removes the given state from dialogs.
        val dialog = BeforeUnloadDialogState(params, tell) { dialogs.remove(it) }
        // Runs in a launched coroutine, so the dialog joins the list only when the scope runs the
        // block.
        scope.launch { dialogs += dialog }
    }
}
