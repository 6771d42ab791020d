/*
 * Turns an update-password prompt into a dialog titled with the URL, with a message built from the
 * login. Update or No, thanks answers the action and then passes this state to onClose.
 */
package com.teamdev.jxbrowser.view.compose.internal.components.dialogs

import com.teamdev.jxbrowser.browser.callback.UpdatePasswordCallback
import com.teamdev.jxbrowser.view.internal.Bubbles

internal class UpdatePasswordDialogState(
    params: UpdatePasswordCallback.Params,
    private val action: UpdatePasswordCallback.Action,
    private val onClose: (UpdatePasswordDialogState) -> Unit,
) : DialogState {

    override val title = params.url()
    override val message = Bubbles.createUpdatePasswordBubbleMessage(params.login())
    override val buttons = listOf(
        ButtonState("Update") {
            action.update()
            onClose(this)
        },
        ButtonState("No, thanks") {
            action.ignore()
            onClose(this)
        }
    )

    /**
     * Closing without a button ignores the update.
     */
    override fun close() {
        action.ignore()
        onClose(this)
    }
}
