// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.ui.event.internal.rpc

/** The modifier keys of a drag and drop event, built message-style. */
class KeyModifiers private constructor(
    val altDown: Boolean, val controlDown: Boolean, val metaDown: Boolean, val shiftDown: Boolean,
) {
    override fun equals(other: Any?) = other is KeyModifiers && other.toString() == toString()
    override fun hashCode() = toString().hashCode()
    override fun toString() =
        "KeyModifiers(alt=$altDown, control=$controlDown, meta=$metaDown, shift=$shiftDown)"

    class Builder internal constructor() {
        var altDown = false
        var controlDown = false
        var metaDown = false
        var shiftDown = false
        fun build() = KeyModifiers(altDown, controlDown, metaDown, shiftDown)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}
