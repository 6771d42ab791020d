// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.internal

import java.awt.GraphicsEnvironment

/** A screen, known by the id AWT gives its device. */
class Display private constructor(private val id: String) {
    fun id() = id
    override fun toString() = "Display($id)"

    companion object {
        /** The default screen; "headless" when the JVM has no screens. */
        @JvmStatic fun primaryDisplay() = Display(
            if (GraphicsEnvironment.isHeadless()) "headless"
            else GraphicsEnvironment.getLocalGraphicsEnvironment().defaultScreenDevice.getIDstring()
        )
    }
}
