/*
 * Shows a prompt dialog with a single-line text field between message and buttons; the field edits
 * the state's shared text, which the OK button of PromptDialogState reads when pressed.
 */
package com.teamdev.jxbrowser.view.compose.internal.components.dialogs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester

@Composable
internal fun PromptDialog(state: PromptDialogState) {
    ModalDialog(
        onClose = { state.close() },
        title = state.title,
        message = state.message,
        middle = { InputField(state.text) },
        buttons = state.buttons,
    )
}

@Composable
private fun InputField(text: MutableState<String>) {
    val focusRequester = remember { FocusRequester() }
    val modifier = Modifier.fillMaxWidth().focusRequester(focusRequester)

    OutlinedTextField(
        value = text.value,
        onValueChange = remember(text) { { text.value = it } },
        modifier = modifier,
        singleLine = true,
    )

    // Runs once on entering composition, after the modifier has attached the requester, giving the
    // field initial focus.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}
