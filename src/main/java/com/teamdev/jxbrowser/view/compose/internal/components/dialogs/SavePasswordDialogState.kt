/*
 * Offers to save a login for a site: the url becomes the title, the message is built from the
 * login, and each choice answers the action before passing this state to onClose.
 */
package com.teamdev.jxbrowser.view.compose.internal.components.dialogs

import com.teamdev.jxbrowser.browser.callback.SavePasswordCallback
import com.teamdev.jxbrowser.view.internal.Bubbles

internal class SavePasswordDialogState(
    params: SavePasswordCallback.Params,
    private val action: SavePasswordCallback.Action,
    private val onClose: (SavePasswordDialogState) -> Unit,
) : DialogState {

    override val title: String = params.url()

    override val message: String = Bubbles.createSavePasswordBubbleMessage(params.login())

    override val buttons: List<ButtonState> = listOf(
        ButtonState("Save") {
            action.save()
            onClose(this)
        },
        ButtonState("Never") {
            action.neverSave()
            onClose(this)
        },
    )

    /**
     * Dismissal calls ignore, unlike the Never button, which calls neverSave.
     */
    override fun close() {
        action.ignore()
        onClose(this)
    }
}
