package com.teamdev.jxbrowser.view.compose.internal.io

import java.awt.Dimension
import java.awt.image.BufferedImage

/**
 * Fits the image to the [preferredSize].
 *
 * If the image is smaller than [preferredSize] in both dimensions, it is placed
 * on a canvas of [preferredSize] without being scaled. Otherwise it is returned as is.
 */
internal fun BufferedImage.resized(preferredSize: Dimension): BufferedImage {
    val desiredWidth = preferredSize.width
    val desiredHeight = preferredSize.height
    // Only images smaller in both dimensions are padded. For example, 20x20 into 32x32 leaves the
    // rest transparent, while a 40x20 image is returned unchanged and not scaled.
    if (this.width < desiredWidth && this.height < desiredHeight) {
        // Draw the image at its own size on a larger transparent canvas.
        return BufferedImage(desiredWidth, desiredHeight, BufferedImage.TYPE_INT_ARGB).also {
            val graphics = it.createGraphics()
            // Drawn at the origin so hotspot coordinates in image space stay valid.
            graphics.drawImage(this, 0, 0, width, height, null)
            graphics.dispose()
        }
    }
    return this
}
