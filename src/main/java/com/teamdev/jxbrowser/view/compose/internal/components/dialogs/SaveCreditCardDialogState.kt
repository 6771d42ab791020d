/*
 * Offers to save a credit card: the message is built from the card by Bubbles, the button labels
 * are fixed, and each exit answers the action once before passing this state to onClose.
 */
package com.teamdev.jxbrowser.view.compose.internal.components.dialogs

import com.teamdev.jxbrowser.browser.callback.SaveCreditCardCallback
import com.teamdev.jxbrowser.view.internal.Bubbles

internal class SaveCreditCardDialogState(
    params: SaveCreditCardCallback.Params,
    private val action: SaveCreditCardCallback.Action,
    private val onClose: (SaveCreditCardDialogState) -> Unit,
) : DialogState {

    override val title: String = "" // 'hidden' from the user

    override val message: String = Bubbles.createSaveCardBubbleMessage(params.creditCard())

    override val buttons: List<ButtonState> = listOf(
        ButtonState("Save") {
            action.save()
            onClose(this)
        },
        ButtonState("No, thanks") {
            action.decline()
            onClose(this)
        },
    )

    /**
     * Dismissal declines, the same as the second button.
     */
    override fun close() {
        action.decline()
        onClose(this)
    }
}
