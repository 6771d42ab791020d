package com.teamdev.jxbrowser.view.compose.internal.components.dialogs

import com.teamdev.jxbrowser.browser.callback.ConfirmCallback

/**
 * The state of a confirm [Dialog].
 */
internal class ConfirmDialogState(
    params: ConfirmCallback.Params,
    private val action: ConfirmCallback.Action,
    private val onClose: (ConfirmDialogState) -> Unit
) : DialogState {
    override val title: String = params.title()
    override val message: String = params.message()
    override val buttons: List<ButtonState> = listOf(
        ButtonState(params.okActionText()) {
            // Each button answers the callback before calling onClose.
            action.ok()
            onClose(this)
        },
        ButtonState(params.cancelActionText()) {
            action.cancel()
            onClose(this)
        }
    )

    /**
     * Dismissing without a choice cancels, so nothing is confirmed by accident.
     */
    override fun close() {
        action.cancel()
        onClose(this)
    }
}
