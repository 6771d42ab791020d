package com.teamdev.jxbrowser.view.compose.internal.render

import androidx.compose.runtime.MutableState

import com.teamdev.jxbrowser.browser.internal.callback.PaintWebDialogCallback
import com.teamdev.jxbrowser.browser.internal.rpc.PaintDialog

import kotlinx.coroutines.CoroutineScope

import org.jetbrains.skia.Image

/**
 * Repaints a portion of the current image covered by the dialog.
 *
 * This class is called internally to repaint a web dialog via
 * Jx's Pixel Buffer mechanism.
 *
 * To illustrate, when changes to the content of the current frame are
 * detected, just flush these to the existing (current) image on the area
 * clipped by the dirty rectangle.
 */
internal class RepaintWebDialog(
    image: MutableState<Image?>,
    scope: CoroutineScope
) : RepaintImage(image, scope), PaintWebDialogCallback {

    override fun on(params: PaintDialog.Request): PaintDialog.Response {
        val paintRequest = params.paintRequest

        // This follows the same flow as the browser repaint, but this instance owns its own buffer
        // and image state, so dialog pixels never mix with the page's.
        handlePaintRequest(paintRequest)

        // The pixels have already been copied when this empty response is returned; only the image
        // swap is deferred.
        return PaintDialog.Response.newBuilder().build()
    }
}
