package com.teamdev.jxbrowser.view.compose.internal.components.dialogs

import androidx.compose.runtime.Composable

/**
 * Shows a dialog for the given [state].
 */
@Composable
internal fun Dialog(state: DialogState) =
    when (state) {
        // Prompt and certificate dialogs have their own implementations.
        is PromptDialogState -> PromptDialog(state)
        is SelectCertificateDialogState -> SelectCertificateDialog(state)

        // All other dialogs are shown as option dialogs.
        else -> OptionDialog(state)
    }
