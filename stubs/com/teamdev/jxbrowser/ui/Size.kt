// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.ui

/** A size in pixels; empty when it has no area. */
@ConsistentCopyVisibility
data class Size private constructor(private val width: Int, private val height: Int) {
    fun width() = width
    fun height() = height
    val isEmpty: Boolean get() = width <= 0 || height <= 0

    companion object {
        @JvmStatic fun of(width: Int, height: Int) = Size(width, height)
    }
}
