package com.teamdev.jxbrowser.view.compose.internal.components.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindow
import androidx.compose.ui.window.rememberDialogState

/**
 * A modal window over the current one, with the [title] in its title bar, the [message], the
 * optional [middle] content and a row of [buttons].
 *
 * Closing the window calls [onClose].
 */
@Composable
internal fun ModalDialog(
    onClose: () -> Unit,
    title: String,
    message: String,
    middle: (@Composable () -> Unit)? = null,
    buttons: List<ButtonState>,
) {
    // The unspecified size makes the window fit its content, which has a fixed width.
    DialogWindow(
        onCloseRequest = onClose,
        state = rememberDialogState(size = DpSize.Unspecified),
        title = title,
        resizable = false,
    ) {
        Column(
            Modifier.width(400.dp).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(message)
            middle?.invoke()
            Row(Modifier.align(Alignment.End), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                buttons.forEach { Button(onClick = it.onClick) { Text(it.text) } }
            }
        }
    }
}
