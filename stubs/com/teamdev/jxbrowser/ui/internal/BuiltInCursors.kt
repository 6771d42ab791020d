// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.ui.internal

import com.teamdev.jxbrowser.ui.Point
import com.teamdev.jxbrowser.ui.internal.rpc.CursorType
import com.teamdev.jxbrowser.ui.internal.rpc.CursorType.*
import java.net.URL

/** The cursor images shipped for cursor types a toolkit may not have. */
object BuiltInCursors {

    /** One built-in cursor: its image, hotspot and type. */
    class BuiltInCursorData internal constructor(private val type: CursorType, private val hotspot: Point, private val resource: URL) {
        fun resource() = resource
        fun hotspot() = hotspot
        fun type() = type
    }

    /** The image is a 16x16 placeholder with the hotspot at its centre. */
    private val cursors: Map<CursorType, BuiltInCursorData> by lazy {
        val image = checkNotNull(BuiltInCursors::class.java.getResource("cursor.png")) { "cursor.png is missing" }
        listOf(HELP, PROGRESS, MOVE, NOT_ALLOWED, COPY, ALIAS, CELL, GRAB, GRABBING, ZOOM_IN, ZOOM_OUT)
            .associateWith { BuiltInCursorData(it, Point.of(8, 8), image) }
    }

    /** The built-in cursor of [type], or null when there is none. */
    @JvmStatic fun cursor(type: CursorType): BuiltInCursorData? = cursors[type]
}
