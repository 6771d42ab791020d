package com.teamdev.jxbrowser.view.compose.internal.components.dialogs

import com.teamdev.jxbrowser.browser.callback.BeforeUnloadCallback

/**
 * The state of a [Dialog] that asks the user either to leave the page
 * or stay on it.
 */
internal class BeforeUnloadDialogState(
    params: BeforeUnloadCallback.Params,
    private val action: BeforeUnloadCallback.Action,
    private val onClose: (BeforeUnloadDialogState) -> Unit
) : DialogState {
    override val title: String = params.title()
    override val message: String = params.message()
    override val buttons: List<ButtonState> = listOf(
        ButtonState(params.leaveActionText()) {
            // Each button answers the callback before calling onClose.
            action.leave()
            onClose(this)
        },
        ButtonState(params.stayActionText()) {
            action.stay()
            onClose(this)
        }
    )

    /**
     * Dismissing without a choice keeps the user on the page, so it never discards the page.
     */
    override fun close() {
        action.stay()
        onClose(this)
    }
}
