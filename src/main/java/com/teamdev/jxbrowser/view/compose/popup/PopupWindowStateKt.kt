@file:JvmName("PopupWindowStateKt")

package com.teamdev.jxbrowser.view.compose.popup

import com.teamdev.jxbrowser.ui.Rect
import java.awt.Dimension

/**
 * Fallback size used when the requested popup bounds are empty.
 */
internal val DEFAULT_POPUP_BOUNDS = Rect.of(800, 600)

/**
 * Converts this [Rect] to [Dimension].
 */
internal fun Rect.toDimension() = Dimension(width(), height())
