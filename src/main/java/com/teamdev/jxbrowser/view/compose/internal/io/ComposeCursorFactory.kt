/*
 * Turns the browser's cursor descriptions into Compose `PointerIcon`s that wrap AWT cursors.
 * `ComposeCursorFactory` overrides the `CursorFactory` hooks and passes the base class a table
 * that maps cursor types to AWT predefined cursor ids (`StandardCursors.cursors`). Built-in and
 * custom cursors both become AWT custom cursors through `cursorFromImage` and the default
 * `Toolkit`. Before that, a custom bitmap is fitted to the toolkit's best cursor size by padding
 * it with `resized`.
 */
package com.teamdev.jxbrowser.view.compose.internal.io

import androidx.compose.ui.input.pointer.PointerIcon
import com.teamdev.jxbrowser.os.Environment
import com.teamdev.jxbrowser.ui.Bitmap
import com.teamdev.jxbrowser.ui.Point
import com.teamdev.jxbrowser.ui.Size
import com.teamdev.jxbrowser.ui.internal.BuiltInCursors
import com.teamdev.jxbrowser.ui.internal.CursorFactory
import com.teamdev.jxbrowser.ui.internal.ToolkitCursors
import com.teamdev.jxbrowser.ui.internal.rpc.CursorType
import com.teamdev.jxbrowser.view.compose.graphics.toBufferedImage
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Image
import java.awt.Toolkit
import java.awt.image.BufferedImage

/**
 * A cursor factory that produces Compose `PointerIcon`.
 */
internal class ComposeCursorFactory : CursorFactory<PointerIcon, Int>(StandardCursors.cursors) {

    /**
     * Compose's default pointer; `customCursor` also falls back to it when the toolkit reports no
     * usable cursor size.
     */
    override fun defaultCursor() = PointerIcon.Default

    /**
     * `cursorType` is an AWT predefined cursor id, such as the values listed in `StandardCursors`.
     * `getPredefinedCursor` throws `IllegalArgumentException` for ids outside the predefined
     * range.
     */
    override fun toolkitCursor(cursorType: Int) =
        PointerIcon(Cursor.getPredefinedCursor(cursorType))

    override fun builtInCursor(data: BuiltInCursors.BuiltInCursorData): PointerIcon {
        // `Toolkit.getImage` may return before the image pixels are loaded. The cursor is named
        // after the built-in cursor type.
        val image = Toolkit.getDefaultToolkit().getImage(data.resource())
        val hotspot = data.hotspot()
        val cursor = cursorFromImage(image, hotspot, data.type().name)
        return PointerIcon(cursor)
    }

    override fun customCursor(bitmap: Bitmap, hotspot: Point): PointerIcon {
        val bitmapSize = bitmap.size()
        // `getBestCursorSize` returns 0x0 when the platform does not support custom cursors, which
        // the check below detects.
        val cursorSize = bestCursorSize(bitmapSize)
        if (cursorSize.width == 0 && cursorSize.height == 0) {
            // An invalid cursor.
            return defaultCursor()
        }
        // The image is padded but never scaled, and it sits at the origin, so the hotspot needs no
        // adjustment. For example, a 20x20 bitmap with a best size of 32x32 is drawn at the
        // top-left of a transparent 32x32 canvas.
        val image = bitmap.toBufferedImage()
            .resized(cursorSize)
        val cursor = cursorFromImage(image, hotspot)
        return PointerIcon(cursor)
    }

    /**
     * Hotspot coordinates are passed through unchanged. AWT `createCustomCursor` throws
     * `IndexOutOfBoundsException` if the hotspot lies outside the cursor bounds.
     */
    private fun cursorFromImage(image: Image, hotspot: Point, name: String = "customCursor"): Cursor {
        val cursorHotspot = java.awt.Point(hotspot.x(), hotspot.y())
        return Toolkit.getDefaultToolkit().createCustomCursor(
            image, cursorHotspot, name
        )
    }

    private fun bestCursorSize(size: Size) =
        Toolkit.getDefaultToolkit().getBestCursorSize(size.width(), size.height())

    private object StandardCursors {

        private fun createCursors(): ToolkitCursors<Int> {
            // Two-way and diagonal resize types reuse single-direction AWT cursors because
            // `java.awt.Cursor` has no two-way constants. For example, `NORTH_SOUTH_RESIZE` maps
            // to `N_RESIZE_CURSOR`.
            val builder = ToolkitCursors.newBuilder<Int>()
                .add(CursorType.POINTER, Cursor.DEFAULT_CURSOR)
                .add(CursorType.CROSS, Cursor.CROSSHAIR_CURSOR)
                .add(CursorType.HAND, Cursor.HAND_CURSOR)
                .add(CursorType.WAIT, Cursor.WAIT_CURSOR)
                .add(CursorType.I_BEAM, Cursor.TEXT_CURSOR)
                .add(CursorType.NORTH_RESIZE, Cursor.N_RESIZE_CURSOR)
                .add(CursorType.EAST_RESIZE, Cursor.E_RESIZE_CURSOR)
                .add(CursorType.SOUTH_RESIZE, Cursor.S_RESIZE_CURSOR)
                .add(CursorType.WEST_RESIZE, Cursor.W_RESIZE_CURSOR)
                .add(CursorType.NORTH_EAST_RESIZE, Cursor.NE_RESIZE_CURSOR)
                .add(CursorType.SOUTH_EAST_RESIZE, Cursor.SE_RESIZE_CURSOR)
                .add(CursorType.NORTH_WEST_RESIZE, Cursor.NW_RESIZE_CURSOR)
                .add(CursorType.SOUTH_WEST_RESIZE, Cursor.SW_RESIZE_CURSOR)
                .add(CursorType.NORTH_SOUTH_RESIZE, Cursor.N_RESIZE_CURSOR)
                .add(CursorType.EAST_WEST_RESIZE, Cursor.E_RESIZE_CURSOR)
                .add(CursorType.NORTH_EAST_SOUTH_WEST_RESIZE, Cursor.NE_RESIZE_CURSOR)
                .add(CursorType.NORTH_WEST_SOUTH_EAST_RESIZE, Cursor.NW_RESIZE_CURSOR)
            // On macOS no toolkit entry is added for `MOVE`.
            if (!Environment.isMac()) {
                builder.add(CursorType.MOVE, Cursor.MOVE_CURSOR)
            }

            return builder.build()
        }

        // Built once, when the object is first accessed, and passed to the `CursorFactory`
        // constructor.
        var cursors = createCursors()
    }
}

/**
 * Fits the image to the [preferredSize].
 *
 * If the image is smaller than [preferredSize] in both dimensions, it is placed
 * on a canvas of [preferredSize] without being scaled. Otherwise it is returned as is.
 */
internal fun BufferedImage.resized(preferredSize: Dimension): BufferedImage {
    val desiredWidth = preferredSize.width
    val desiredHeight = preferredSize.height
    // Both dimensions must be strictly smaller. A 16x40 image with a 32x32 preferred size is
    // returned unchanged, and so is a 40x40 one, because nothing is ever scaled down.
    if (this.width < desiredWidth && this.height < desiredHeight) {
        // Draw the image at its own size on a larger transparent canvas.
        return BufferedImage(desiredWidth, desiredHeight, BufferedImage.TYPE_INT_ARGB).also {
            val graphics = it.createGraphics()
            // The image's own width and height are passed, so it is copied at 1:1 scale. Disposing
            // the graphics releases its resources.
            graphics.drawImage(this, 0, 0, width, height, null)
            graphics.dispose()
        }
    }
    return this
}
