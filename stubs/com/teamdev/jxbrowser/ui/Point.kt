// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.ui

/** A point in pixels. */
@ConsistentCopyVisibility
data class Point private constructor(private val x: Int, private val y: Int) {
    fun x() = x
    fun y() = y

    companion object {
        private val EMPTY = Point(0, 0)
        @JvmStatic fun of(x: Int, y: Int) = Point(x, y)
        @JvmStatic fun empty() = EMPTY
    }
}
