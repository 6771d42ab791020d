// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.ui

/** The modifier keys held down during an input event. */
class KeyModifiers private constructor(
    private val alt: Boolean, private val altGraph: Boolean, private val control: Boolean,
    private val shift: Boolean, private val meta: Boolean,
) {
    /**
     * No equals is defined here, so two KeyModifiers with the same keys are unequal, unlike
     * JxBrowser's message type, which compares by field values.
     */
    fun isAltDown() = alt
    fun isAltGraphDown() = altGraph
    fun isControlDown() = control
    fun isShiftDown() = shift
    fun isMetaDown() = meta

    override fun toString() = listOf("alt" to alt, "altGraph" to altGraph, "control" to control, "shift" to shift, "meta" to meta)
        .filter { it.second }.joinToString("+", "KeyModifiers(", ")") { it.first }

    class Builder internal constructor() {
        private var alt = false; private var altGraph = false; private var control = false
        private var shift = false; private var meta = false
        fun altDown(value: Boolean) = apply { alt = value }
        fun altGraphDown(value: Boolean) = apply { altGraph = value }
        fun controlDown(value: Boolean) = apply { control = value }
        fun shiftDown(value: Boolean) = apply { shift = value }
        fun metaDown(value: Boolean) = apply { meta = value }
        fun build() = KeyModifiers(alt, altGraph, control, shift, meta)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}
