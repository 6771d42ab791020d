/*
 * Wraps an engine alert as dialog state with a single OK button. Both that button and close()
 * confirm the alert through the action and then pass this state to onClose, so any way of
 * dismissing it counts as OK.
 */
package com.teamdev.jxbrowser.view.compose.internal.components.dialogs

import com.teamdev.jxbrowser.browser.callback.AlertCallback

/**
 * The state of an alert [Dialog].
 */
internal class AlertDialogState(
    params: AlertCallback.Params,
    private val action: AlertCallback.Action,
    private val onClose: (AlertDialogState) -> Unit
) : DialogState {
    override val title: String = params.title()
    override val message: String = params.message()
    override val buttons: List<ButtonState> = listOf(
        ButtonState(params.okActionText()) {
            action.ok()
            onClose(this)
        }
    )

    override fun close() {
        action.ok()
        onClose(this)
    }
}
