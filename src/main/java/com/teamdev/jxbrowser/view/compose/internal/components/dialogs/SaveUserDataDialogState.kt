/*
 * Adapts a save-address prompt to a dialog. The message is built from the profile in params, and
 * each button answers the action and then passes this state to onClose.
 */
package com.teamdev.jxbrowser.view.compose.internal.components.dialogs

import com.teamdev.jxbrowser.browser.callback.SaveUserDataProfileCallback
import com.teamdev.jxbrowser.view.internal.Bubbles

internal class SaveUserDataDialogState(
    params: SaveUserDataProfileCallback.Params,
    private val action: SaveUserDataProfileCallback.Action,
    private val onClose: (SaveUserDataDialogState) -> Unit,
) : DialogState {

    override val title = ""
    override val message = Bubbles.createSaveAddressBubbleMessage(params.profile())
    override val buttons = listOf(
        ButtonState("Save") {
            action.save()
            onClose(this)
        },
        ButtonState("No, thanks") {
            action.decline()
            onClose(this)
        }
    )

    /**
     * Closing without a button counts as declining, so the action is still answered.
     */
    override fun close() {
        action.decline()
        onClose(this)
    }
}
