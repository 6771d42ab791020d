/*
 * Asks the user to pick a client certificate for a site by queueing a certificate selection dialog
 * in the shared dialog list, unless there is nothing to pick.
 */
package com.teamdev.jxbrowser.view.compose.internal.callback

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.teamdev.jxbrowser.browser.callback.SelectClientCertificateCallback
import com.teamdev.jxbrowser.browser.callback.SelectClientCertificateCallback.Action
import com.teamdev.jxbrowser.browser.callback.SelectClientCertificateCallback.Params
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.DialogState
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.SelectCertificateDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Displays the [SelectCertificateDialog] so that the user can choose
 * the client certificate to authorize with in the requesting site.
 */
internal class DefaultSelectClientCertificateCallback(
    private val dialogs: SnapshotStateList<DialogState>,
    private val scope: CoroutineScope
) : SelectClientCertificateCallback {

    override fun on(params: Params, tell: Action) {
        // With no certificates offered, the request is cancelled at once and no dialog is created,
        // so the user never sees an empty choice; return keeps the dialog code below from running.
        if (params.certificates().isEmpty()) {
            tell.cancel()
            return
        }
        // Otherwise the dialog holds params and tell, answers the browser itself, and removes
        // itself from the list through the lambda.
        val dialog = SelectCertificateDialogState(params, tell) {
            dialogs.remove(it)
        }
        scope.launch { dialogs += dialog }
    }
}
