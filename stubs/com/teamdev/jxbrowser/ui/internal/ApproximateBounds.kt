// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.ui.internal

import com.teamdev.jxbrowser.ui.Point
import kotlin.math.abs

/** Compares positions that may differ by rounding. */
object ApproximateBounds {
    /** True when the points are at most one pixel apart on each axis. */
    @JvmStatic fun fuzzyEqual(first: Point, second: Point) =
        abs(first.x() - second.x()) <= 1 && abs(first.y() - second.y()) <= 1
}
