/*
 * Uses reflection to check whether Compose foundation has a dragAndDropSource taking a
 * DragAndDropSourceScope; any exception, such as a missing class, yields false.
 */
package com.teamdev.jxbrowser.view.compose.internal.dnd

internal object ComposeDragAndDrop {

    fun isSupported(): Boolean {
        // Checks whether Compose provides `dragAndDropSource` with a `DragAndDropSourceScope`.
        return try {
            val dragAndDropClass =
                Class.forName("androidx.compose.foundation.draganddrop.DragAndDropSourceKt")
            dragAndDropClass.methods.any {
                it.name == "dragAndDropSource" && it.toGenericString()
                    .contains("DragAndDropSourceScope")
            }
        } catch (e: Exception) {
            false
        }
    }
}
