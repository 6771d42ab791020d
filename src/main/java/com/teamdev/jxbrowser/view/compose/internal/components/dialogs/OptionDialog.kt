/*
 * Shows any DialogState in a ModalDialog, passing its title, message and buttons through and
 * routing dismissal to close.
 */
package com.teamdev.jxbrowser.view.compose.internal.components.dialogs

import androidx.compose.runtime.Composable

@Composable
internal fun OptionDialog(state: DialogState) {
    ModalDialog(
        onClose = { state.close() },
        title = state.title,
        message = state.message,
        buttons = state.buttons,
    )
}
