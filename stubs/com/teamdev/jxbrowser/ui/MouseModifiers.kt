// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.ui

/** The mouse buttons held down during an input event. */
class MouseModifiers private constructor(private val primary: Boolean, private val middle: Boolean, private val secondary: Boolean) {
    override fun toString() = listOf("primary" to primary, "middle" to middle, "secondary" to secondary)
        .filter { it.second }.joinToString("+", "MouseModifiers(", ")") { it.first }

    class Builder internal constructor() {
        private var primary = false; private var middle = false; private var secondary = false
        fun primaryButtonDown(value: Boolean) = apply { primary = value }
        fun middleButtonDown(value: Boolean) = apply { middle = value }
        fun secondaryButtonDown(value: Boolean) = apply { secondary = value }
        fun build() = MouseModifiers(primary, middle, secondary)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}
