// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.os.internal

import com.teamdev.jxbrowser.browser.Browser
import java.util.concurrent.CopyOnWriteArraySet

/** Shows the system on-screen keyboard for [browser]; this stand-in only keeps the windows it listens to. */
class OnScreenKeyboard(val browser: Browser) {
    private val handles = CopyOnWriteArraySet<Long>()

    /** The handles of the windows listened to now. */
    val listenedHandles: Set<Long> get() = handles.toSet()

    fun addNativeListeners(windowHandle: Long) { handles += windowHandle }
    fun removeNativeListeners(windowHandle: Long) { handles -= windowHandle }
}
