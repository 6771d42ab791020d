package com.teamdev.jxbrowser.view.compose.internal.components.dialogs

/**
 * The state of a button in a [Dialog].
 */
internal data class ButtonState(
    val text: String,
    val onClick: () -> Unit,
)
