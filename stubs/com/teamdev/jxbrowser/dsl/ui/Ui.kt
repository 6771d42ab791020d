// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.dsl.ui

/** A rectangle with the given origin and size. */
fun Rect(x: Int, y: Int, width: Int, height: Int): com.teamdev.jxbrowser.ui.Rect =
    com.teamdev.jxbrowser.ui.Rect.of(x, y, width, height)

/** A size of [width] by [height] pixels. */
fun Size(width: Int, height: Int): com.teamdev.jxbrowser.ui.Size = com.teamdev.jxbrowser.ui.Size.of(width, height)
