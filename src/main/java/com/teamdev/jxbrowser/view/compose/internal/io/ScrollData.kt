/*
 * Carries the per-axis wheel deltas and scroll type for one MouseWheel event.
 */
package com.teamdev.jxbrowser.view.compose.internal.io

import com.teamdev.jxbrowser.ui.ScrollType

internal data class ScrollData(
    val deltaX: Float,
    val deltaY: Float,
    val scrollType: ScrollType,
)
