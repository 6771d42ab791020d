/*
 * Converts between physical pixels and density-independent units for sizes, offsets and layout
 * positions, so values measured by Compose layout can be expressed in dp and dp offsets turned
 * back into pixels.
 */
package com.teamdev.jxbrowser.view.compose.internal.render

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.round

/**
 * Divides by the density and truncates toward zero: at density 2.0, 301 px gives 150.5 and then
 * 150, and -3 gives -1.
 */
internal fun Density.scale(value: Int): Int = value.toDp().value.toInt()

internal fun IntSize.scaled(density: Density) = IntSize(
    width = density.scale(width),
    height = density.scale(height)
)

internal fun IntOffset.scaled(density: Density) = IntOffset(
    x = density.scale(x),
    y = density.scale(y)
)

internal fun Offset.scaledUp(density: Density) = Offset(
    x = this.x * density.density,
    y = this.y * density.density
)

internal fun LayoutCoordinates.scaledPositionInRoot(density: Density) =
    positionInRoot().round().scaled(density)

internal fun LayoutCoordinates.scaledSize(density: Density) =
    size.scaled(density)

internal fun LayoutCoordinates.scaledPositionInWindow(density: Density) =
    positionInWindow().round().scaled(density)
