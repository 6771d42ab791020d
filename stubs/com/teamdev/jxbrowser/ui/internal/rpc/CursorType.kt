// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.ui.internal.rpc

/** The kinds of mouse cursor a page can ask for; CUSTOM comes with its own bitmap. */
enum class CursorType {
    POINTER, CROSS, HAND, I_BEAM, WAIT, HELP, PROGRESS, MOVE, NOT_ALLOWED, COPY, ALIAS, CELL,
    NORTH_RESIZE, EAST_RESIZE, SOUTH_RESIZE, WEST_RESIZE,
    NORTH_EAST_RESIZE, SOUTH_EAST_RESIZE, NORTH_WEST_RESIZE, SOUTH_WEST_RESIZE,
    NORTH_SOUTH_RESIZE, EAST_WEST_RESIZE, NORTH_EAST_SOUTH_WEST_RESIZE, NORTH_WEST_SOUTH_EAST_RESIZE,
    GRAB, GRABBING, ZOOM_IN, ZOOM_OUT, NONE, CUSTOM,
}
