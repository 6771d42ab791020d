// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.ui.internal

import com.teamdev.jxbrowser.ui.internal.rpc.CursorType

/** The cursors of type [T] a UI toolkit has for some cursor types. */
class ToolkitCursors<T> private constructor(private val cursors: Map<CursorType, T>) {

    /** The toolkit cursor of [type], or null when the toolkit has none. */
    fun cursor(type: CursorType): T? = cursors[type]

    class Builder<T> internal constructor() {
        private val cursors = mutableMapOf<CursorType, T>()
        fun add(type: CursorType, cursor: T) = apply { cursors[type] = cursor }
        fun build() = ToolkitCursors(cursors.toMap())
    }

    companion object {
        @JvmStatic fun <T> newBuilder() = Builder<T>()
    }
}
