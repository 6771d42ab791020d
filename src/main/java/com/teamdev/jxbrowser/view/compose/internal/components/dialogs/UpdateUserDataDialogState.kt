/*
 * Turns an update-address prompt into an untitled dialog whose message compares the original
 * profile with the new one. Update or No, thanks answers the action and then passes this state to
 * onClose.
 */
package com.teamdev.jxbrowser.view.compose.internal.components.dialogs

import com.teamdev.jxbrowser.browser.callback.UpdateUserDataProfileCallback
import com.teamdev.jxbrowser.view.internal.Bubbles

internal class UpdateUserDataDialogState(
    params: UpdateUserDataProfileCallback.Params,
    private val action: UpdateUserDataProfileCallback.Action,
    private val onClose: (UpdateUserDataDialogState) -> Unit,
) : DialogState {

    override val title = ""
    override val message = Bubbles
        .createUpdateAddressBubbleMessage(
            params.originalProfile(),
            params.profile()
        )
    override val buttons = listOf(
        ButtonState("Update") {
            action.update()
            onClose(this)
        },
        ButtonState("No, thanks") {
            action.decline()
            onClose(this)
        }
    )

    /**
     * Closing without a button declines, so the action is still answered.
     */
    override fun close() {
        action.decline()
        onClose(this)
    }
}
