/*
 * Converts a protocol offset and bitmap into a Compose Offset and ImageBitmap when the object is
 * built.
 */
package com.teamdev.jxbrowser.view.compose.internal.dnd

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.toComposeImageBitmap
import com.teamdev.jxbrowser.ui.internal.rpc.Bitmap
import com.teamdev.jxbrowser.ui.internal.rpc.Point
import com.teamdev.jxbrowser.view.compose.graphics.toBufferedImage

internal class DragImage(protoOffset: Point, bitmap: Bitmap) {
    val offset = Offset(protoOffset.x.toFloat(), protoOffset.y.toFloat())
    /**
     * Casts the RPC bitmap to the public Bitmap type, and a bitmap of another class throws
     * ClassCastException.
     */
    val image = (bitmap as com.teamdev.jxbrowser.ui.Bitmap).toBufferedImage().toComposeImageBitmap()
}
