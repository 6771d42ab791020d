package com.teamdev.jxbrowser.view.compose.internal.render

import androidx.compose.runtime.MutableState

import com.teamdev.jxbrowser.browser.internal.callback.PaintCallback
import com.teamdev.jxbrowser.browser.internal.rpc.Paint

import kotlinx.coroutines.CoroutineScope

import org.jetbrains.skia.Image

/**
 * Repaints a portion of the current image covered by the browser view.
 *
 * This class is called internally to repaint a browser view via
 * Jx's Pixel Buffer mechanism.
 *
 * To illustrate, when changes to the content of the current frame are
 * detected, just flush these to the existing (current) image on the area
 * clipped by the dirty rectangle.
 */
internal class RepaintBrowser(
    image: MutableState<Image?>,
    scope: CoroutineScope
) : RepaintImage(image, scope), PaintCallback {

    override fun on(params: Paint.Request): Paint.Response {
        val paintRequest = params.paintRequest

        // The pixels are copied synchronously inside handlePaintRequest, so they are in the buffer
        // when the empty response returns. Only the image state swap is deferred.
        handlePaintRequest(paintRequest)

        return Paint.Response.newBuilder().build()
    }
}
