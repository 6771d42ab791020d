// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.ui.internal.rpc

/** A point as the engine sends it (e.g. a drag image offset). */
data class Point(val x: Int = 0, val y: Int = 0)
