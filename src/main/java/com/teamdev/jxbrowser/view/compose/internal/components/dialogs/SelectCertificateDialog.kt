/*
 * Shows the certificate choice as a modal dialog whose middle part is a scrollable list of
 * certificate subjects. The title, message, buttons and closing all come from
 * SelectCertificateDialogState. Clicking a row writes its index into the state's selectedIndex,
 * and the list reads that value back to highlight the row.
 */
package com.teamdev.jxbrowser.view.compose.internal.components.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun SelectCertificateDialog(state: SelectCertificateDialogState) {
    // Closing the window goes through state.close, so the state decides what happens when no
    // button is pressed.
    ModalDialog(
        onClose = { state.close() },
        title = state.title,
        message = state.message,
        middle = { CertificateList(state) },
        buttons = state.buttons,
    )
}

/**
 * Lists the certificates by subject; clicking one selects it and highlights it.
 */
@Composable
private fun CertificateList(state: SelectCertificateDialogState) {
    // Capped at 200 dp and scrollable, so a long list does not grow the dialog window, which sizes
    // itself to its content.
    Column(Modifier.heightIn(max = 200.dp).verticalScroll(rememberScrollState())) {
        // The row's index, not the certificate, is what gets stored, so selectedIndex always
        // refers to a position in state.certificates.
        state.certificates.forEachIndexed { index, certificate ->
            val selected = index == state.selectedIndex.value
            val background =
                if (selected) MaterialTheme.colors.primary.copy(alpha = 0.12f) else Color.Transparent
            Text(
                text = certificate.subjectX500Principal.name,
                modifier = Modifier.fillMaxWidth()
                    .background(background)
                    .selectable(selected) { state.selectedIndex.value = index }
                    .padding(8.dp),
            )
        }
    }
}
