package com.teamdev.jxbrowser.view.compose.internal.components.menu

import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import com.teamdev.jxbrowser.ui.Point

/**
 * Point coordinates become dp values directly, with no density scaling.
 */
internal fun Point.toDp() = DpOffset(x().dp, y().dp)
