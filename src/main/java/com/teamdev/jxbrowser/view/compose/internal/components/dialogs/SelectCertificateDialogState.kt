/*
 * Lets the user pick a client certificate. Entries that do not convert to X.509 are hidden, but
 * their original positions are kept, so the choice is reported by its index in params.
 */
package com.teamdev.jxbrowser.view.compose.internal.components.dialogs

import androidx.compose.runtime.mutableStateOf
import com.teamdev.jxbrowser.browser.callback.SelectClientCertificateCallback
import kotlin.jvm.optionals.getOrNull

internal class SelectCertificateDialogState(
    params: SelectClientCertificateCallback.Params,
    private val action: SelectClientCertificateCallback.Action,
    private val onClose: (SelectCertificateDialogState) -> Unit,
) : DialogState {

    val certificates = params.certificates().mapNotNull {
        it.toX509Certificate().getOrNull()
    }

    /**
     * The index in params of each entry of [certificates], which the action is answered with.
     */
    private val paramsIndexes = params.certificates().indices.filter {
        params.certificates()[it].toX509Certificate().isPresent
    }

    /**
     * -1 means nothing is selected, and Select does nothing until an entry is picked.
     */
    var selectedIndex = mutableStateOf(-1)

    override val title = params.title()
    override val message = params.message()
    override val buttons = listOf(
        ButtonState(params.selectActionText()) {
            if (selectedIndex.value != -1) {
                // Maps the shown index back to params. For example, if only entries 0 and 2
                // convert, shown index 1 selects entry 2.
                action.select(paramsIndexes[selectedIndex.value])
                onClose(this)
            }
        },
        ButtonState(params.cancelActionText()) {
            action.cancel()
            onClose(this)
        }
    )

    override fun close() {
        action.cancel()
        onClose(this)
    }
}
