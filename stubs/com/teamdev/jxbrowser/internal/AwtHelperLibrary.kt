// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.internal

import java.awt.Window
import java.util.WeakHashMap

/** Gives AWT windows handles; here a stable non-zero number per window, in order of first use. */
class AwtHelperLibrary private constructor() {
    private val handles = WeakHashMap<Window, Long>()
    private var last = 0L

    @Synchronized fun getWindowHandle(window: Window): Long = handles.getOrPut(window) { ++last }

    companion object {
        private val INSTANCE = AwtHelperLibrary()
        @JvmStatic fun instance() = INSTANCE
    }
}
