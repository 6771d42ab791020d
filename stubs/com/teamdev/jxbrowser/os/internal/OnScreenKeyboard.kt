// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.os.internal

import com.teamdev.jxbrowser.browser.Browser
import java.util.concurrent.CopyOnWriteArraySet

/** Shows the system on-screen keyboard for a browser; this stand-in only keeps the windows it listens to. */
class OnScreenKeyboard(browser: Browser) {
    private val handles = CopyOnWriteArraySet<Long>()

    fun addNativeListeners(windowHandle: Long) { handles += windowHandle }
    fun removeNativeListeners(windowHandle: Long) { handles -= windowHandle }
}
