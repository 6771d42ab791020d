package com.teamdev.jxbrowser.view.compose.internal.render

import androidx.compose.runtime.MutableState

import com.teamdev.jxbrowser.browser.internal.rpc.PaintRequest
import com.teamdev.jxbrowser.ui.Point
import com.teamdev.jxbrowser.ui.Rect
import com.teamdev.jxbrowser.ui.Size

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import org.jetbrains.skia.ColorAlphaType
import org.jetbrains.skia.ColorType
import org.jetbrains.skia.Image
import org.jetbrains.skia.ImageInfo
import org.jetbrains.skia.ColorSpace

/**
 * Repaints a portion of the current image's content.
 */
internal abstract class RepaintImage(
    private val image: MutableState<Image?>,
    private val scope: CoroutineScope,
) {

    /**
     * One buffer per instance is reused across requests. Same-size paints overwrite the same byte
     * array.
     */
    private val memoryImage = MemoryImage()

    /**
     * Paints a portion of the current image covered by the browser view.
     *
     * This function is called internally to repaint a browser view via
     * Jx's Pixel Buffer mechanism.
     *
     * To illustrate, when changes to the content of the current frame are
     * detected, just flush these to the existing (current) image on the area
     * clipped by the dirty rectangle.
     */
    protected fun handlePaintRequest(request: PaintRequest) {
        val dirtyRect = request.dirtyRect
        val viewSize = request.viewSize

        // A request whose dirty rect extends past the view is dropped whole, without touching the
        // buffer or the image state.
        val validRequest = isWithinView(dirtyRect, viewSize)
        if (!validRequest) {
            return
        }
        memoryImage.updatePixels(viewSize, dirtyRect, request.memoryId)

        val newImage = memoryImage.toSkiaImage()

        // The state swap runs in the given scope, so the value Compose reads changes on that
        // scope's dispatcher rather than on the paint-callback thread.
        scope.launch {
            // The previous image is closed before it is replaced so its native memory is released.
            // It must not be drawn after this point.
            image.value?.close()
            image.value = newImage
        }
    }
}

/**
 * Creates a new image with a size specified by the [MemoryImage]
 * instance.
 */
private fun MemoryImage.toSkiaImage(): Image {
    /**
     * Defines the row step - the number of bytes per row of pixels, often
     * the same as the image width multiplied by the number of bytes per pixel.
     */
    val rowBytes = width * MemoryImage.PIXEL_SIZE_BYTES

    // The format must match MemoryImage: 4-byte BGRA pixels, premultiplied alpha, and rows packed
    // without padding. For example, a width of 800 gives a rowBytes of 3200.
    return Image.makeRaster(
        /**
         * Describes a destination rectangular block of pixels that
         * can be written to the memory buffer.
         *
         * The block encapsulates the memory buffer's dimensions, pixel
         * format, and row length in bytes.
         */
        /* imageInfo = */ImageInfo(
            /* width = */ width,
            /* height = */ height,
            /* colorType = */ ColorType.BGRA_8888,
            /* alphaType = */ ColorAlphaType.PREMUL,
            /* colorSpace = */ ColorSpace.sRGB,
        ),
        /* bytes = */ pixels,
        /* rowBytes = */ rowBytes
    )
}

/**
 * Indicates that the current clipping rectangular area is drawn
 * within the associated [viewSize].
 *
 * @param [rect] the rectangular area covering the part of the view where
 * any changes (e.g., dirty intersections) were spotted.
 * @param [viewSize] the size occupied by the content of a view.
 *
 * @return `true` if the rect lies within the [viewSize]; `false` otherwise.
 */
private fun isWithinView(rect: Rect, viewSize: Size): Boolean {
    val viewWidth = viewSize.width()
    val viewHeight = viewSize.height()

    val dirtyRectOrigin: Point = rect.origin()
    val dirtyRectSize: Size = rect.size()
    // An edge that touches the view bound passes. For example, origin x 700 with width 100 in an
    // 800-wide view is accepted.
    return dirtyRectOrigin.x() <= viewWidth && dirtyRectOrigin.y() <= viewHeight &&
            dirtyRectOrigin.x() + dirtyRectSize.width() <= viewWidth &&
            dirtyRectOrigin.y() + dirtyRectSize.height() <= viewHeight
}
