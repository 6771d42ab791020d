/*
 * Turns the browser's request to open an external application into a dialog state whose title,
 * message and button labels all come from the params; every exit answers the action, then hands
 * this state to onClose.
 */
package com.teamdev.jxbrowser.view.compose.internal.components.dialogs

import com.teamdev.jxbrowser.browser.callback.OpenExternalAppCallback

internal class OpenExternalAppDialogState(
    params: OpenExternalAppCallback.Params,
    private val action: OpenExternalAppCallback.Action,
    private val onClose: (OpenExternalAppDialogState) -> Unit,
) : DialogState {
    override val title: String = params.title()
    override val message: String = params.message()

    // Use buttons from the browser:
    override val buttons: List<ButtonState> = listOf(
        ButtonState(params.openActionText()) {
            action.open()
            onClose(this)
        },
        ButtonState(params.cancelActionText()) {
            action.cancel()
            onClose(this)
        },
    )

    /**
     * Dismissing without a button is answered as a cancel, like the second button.
     */
    override fun close() {
        action.cancel()
        onClose(this)
    }
}
