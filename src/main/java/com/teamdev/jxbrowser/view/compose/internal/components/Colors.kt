/*
 * Groups the background, text and border colors used together.
 */
package com.teamdev.jxbrowser.view.compose.internal.components

import androidx.compose.ui.graphics.Color

internal data class Colors(val backgroundColor: Color, val textColor: Color, val borderColor: Color)
