package com.teamdev.jxbrowser.view.compose.internal.components.dialogs

/**
 * The state of a [Dialog].
 */
internal interface DialogState {
    val title: String
    val message: String
    val buttons: List<ButtonState>

    /**
     * Dismisses without a button press; it must still answer the pending callback.
     */
    fun close()
}
