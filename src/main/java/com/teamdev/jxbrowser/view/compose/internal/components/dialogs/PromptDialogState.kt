/*
 * Holds a prompt dialog's data: the text starts from the browser's default, is edited through the
 * UI, and OK sends its current value to the action; cancel and dismissal both call cancel, then
 * onClose.
 */
package com.teamdev.jxbrowser.view.compose.internal.components.dialogs

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.teamdev.jxbrowser.browser.callback.PromptCallback

internal class PromptDialogState(
    params: PromptCallback.Params,
    private val action: PromptCallback.Action,
    private val onClose: (PromptDialogState) -> Unit,
) : DialogState {

    /**
     * Compose state, so each edit recomposes the field, and OK reads the latest value.
     */
    var text: MutableState<String> = mutableStateOf(params.text())

    override val title: String = params.title()

    override val message: String = params.message()

    override val buttons: List<ButtonState> = listOf(
        ButtonState(params.okActionText()) {
            action.ok(text.value)
            onClose(this)
        },
        ButtonState(params.cancelActionText()) {
            action.cancel()
            onClose(this)
        },
    )

    override fun close() {
        action.cancel()
        onClose(this)
    }
}
