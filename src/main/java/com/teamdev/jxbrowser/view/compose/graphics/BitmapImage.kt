/*
 * Turns a Bitmap's raw pixel bytes into an AWT BufferedImage. It wraps a byte raster with four
 * bytes per pixel in an sRGB color model that has alpha. The pixels are copied into the raster's
 * own array.
 */
package com.teamdev.jxbrowser.view.compose.graphics

import com.teamdev.jxbrowser.ui.Bitmap
import java.awt.Transparency
import java.awt.color.ColorSpace
import java.awt.image.BufferedImage
import java.awt.image.ComponentColorModel
import java.awt.image.DataBuffer
import java.awt.image.DataBufferByte
import java.awt.image.Raster

private const val PIXEL_STRIDE = 4

/**
 * Band i of each pixel is read from byte bandOffsets[i] within its 4-byte group.
 */
private val bandOffsets = intArrayOf(2, 1, 0, 3)
private val bits = intArrayOf(8, 8, 8, 8)

fun Bitmap.toBufferedImage(): BufferedImage {
    val size = size()
    // An empty size is rejected here with an IllegalStateException, since AWT rasters need a
    // positive width and height.
    check(!size.isEmpty) { "Bitmap size cannot be empty" }
    val width = size.width()
    val height = size.height()

    // Each row is width * 4 bytes, so a 100-pixel-wide bitmap has 400-byte scanlines.
    val raster = Raster.createInterleavedRaster(
        DataBuffer.TYPE_BYTE,
        width,
        height,
        width * PIXEL_STRIDE,
        PIXEL_STRIDE,
        bandOffsets,
        null
    )
    // The alpha is marked as premultiplied, and the BufferedImage below is built with the same
    // flag.
    val colorModel = ComponentColorModel(
        ColorSpace.getInstance(ColorSpace.CS_sRGB),
        bits, true, true,
        Transparency.TRANSLUCENT,
        DataBuffer.TYPE_BYTE
    )

    // Copy the bitmap pixels into the raster's backing byte array
    val dataBuffer = raster.dataBuffer as DataBufferByte
    // copyInto throws if pixels() holds more than width * height * 4 bytes.
    pixels().copyInto(dataBuffer.data)
    // Initialize a new BufferedImage with the filled raster and colorModel
    return BufferedImage(colorModel, raster, true, null)
}
