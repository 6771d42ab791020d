package com.teamdev.jxbrowser.view.compose.internal.components

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import org.jetbrains.skia.Image

/**
 * Draws the given `Image` on the current Canvas.
 *
 * @param image A `MutableState` that holds the Image to be drawn.
 * @param onDrawn A callback to be invoked after the image has been drawn.
 * @return `null` if there is no image, `Unit` otherwise.
 */
internal fun DrawScope.drawImage(image: MutableState<Image?>, onDrawn: () -> Unit = {}): Unit? {
    val image = image.value ?: return null
    // A closed image returns Unit without drawing or calling onDrawn, so callers cannot tell it
    // from a drawn one.
    if (image.isClosed) return Unit
    // Drawn at the canvas origin with no scaling or offset.
    drawContext.canvas.nativeCanvas.drawImage(image, 0f, 0f)
    onDrawn()
    return Unit
}
