package com.teamdev.jxbrowser.view.compose.internal.components.dialogs

import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.teamdev.jxbrowser.ui.Rect

/**
 * Rect units map one-to-one to dp, with no density scaling.
 */
private fun Rect.dpSize() =
    DpSize(width().dp, height().dp)

private fun Rect.dpPosition() =
    DpOffset(x().dp, y().dp)
