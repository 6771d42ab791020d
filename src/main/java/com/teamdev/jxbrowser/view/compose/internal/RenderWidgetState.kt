package com.teamdev.jxbrowser.view.compose.internal

/**
 * Represents the state of a widget that can be displayed in a Compose UI.
 */
internal interface RenderWidgetState {

    /**
     * Shared by every render kind, so owners close any widget state the same way.
     */
    fun close()
}
