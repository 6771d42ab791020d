/*
 * Wraps a form-repost prompt as dialog state with repost and cancel buttons. Each button, and
 * close(), first answers the engine through the action and then passes this state to onClose.
 */
package com.teamdev.jxbrowser.view.compose.internal.components.dialogs

import com.teamdev.jxbrowser.browser.callback.BeforeFormRepostCallback

/**
 * The state of a [Dialog] that asks the user either to repost the form
 * or cancel.
 */
internal class BeforeFormRepostDialogState(
    params: BeforeFormRepostCallback.Params,
    private val action: BeforeFormRepostCallback.Action,
    private val onClose: (BeforeFormRepostDialogState) -> Unit
) : DialogState {
    override val title: String = params.title()
    override val message: String = params.message()
    override val buttons: List<ButtonState> = listOf(
        ButtonState(params.repostActionText()) {
            action.repost()
            onClose(this)
        },
        ButtonState(params.cancelActionText()) {
            action.cancel()
            onClose(this)
        }
    )

    /**
     * Dismissing without a button counts as cancel, so the form is not resent.
     */
    override fun close() {
        action.cancel()
        onClose(this)
    }
}
