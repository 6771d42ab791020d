package com.teamdev.jxbrowser.view.compose.internal.render

import com.teamdev.jxbrowser.ui.Rect

/**
 * The bounds of the browser view in the window and on the screen.
 *
 * @param [inWindow] the rectangular area where the browser view is located in the window,
 * expressed in the window's coordinates.
 * @param [inScreen] the rectangular area where the browser view is located on the screen,
 * expressed in absolute coordinates.
 */
internal data class Bounds(
    val inWindow: Rect = Rect.empty(),
    val inScreen: Rect = Rect.empty()
)
