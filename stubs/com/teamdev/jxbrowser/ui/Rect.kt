// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.ui

/** A rectangle in pixels: its origin and size. */
@ConsistentCopyVisibility
data class Rect private constructor(private val x: Int, private val y: Int, private val width: Int, private val height: Int) {
    fun x() = x
    fun y() = y
    fun width() = width
    fun height() = height
    fun origin(): Point = Point.of(x, y)
    fun size(): Size = Size.of(width, height)

    companion object {
        private val EMPTY = Rect(0, 0, 0, 0)
        @JvmStatic fun of(x: Int, y: Int, width: Int, height: Int) = Rect(x, y, width, height)
        @JvmStatic fun of(width: Int, height: Int) = Rect(0, 0, width, height)
        @JvmStatic fun empty() = EMPTY
    }
}
