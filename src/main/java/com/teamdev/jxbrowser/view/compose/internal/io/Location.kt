/*
 * Pairs a widget-local pixel point with the matching on-screen point.
 */
package com.teamdev.jxbrowser.view.compose.internal.io

import com.teamdev.jxbrowser.ui.Point

internal data class Location(val localPoint: Point, val screenPoint: Point)
