/*
 * Holds two drag-and-drop switches, both enabled by default.
 */
package com.teamdev.jxbrowser.view.compose.dnd

public data class DragAndDropOptions(
    val dragAndDropEnabled: Boolean = true,
    val externalDragEnabled: Boolean = true,
)
