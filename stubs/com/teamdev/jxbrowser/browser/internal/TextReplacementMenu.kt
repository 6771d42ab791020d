// Stand-in for the browser engine's API: the macOS text replacement menu. Native-only: it
// records what it was told and picks nothing, so the primary string stays.
package com.teamdev.jxbrowser.browser.internal

import com.teamdev.jxbrowser.ui.Rect

object TextReplacementMenu {
    /** What each show was told: window handle, rect, primary string, alternatives. */
    val shown: MutableList<List<Any>> = mutableListOf()

    @JvmStatic
    fun show(windowHandle: Long, occludedRect: Rect, primaryString: String, alternatives: List<String>): String {
        shown += listOf(windowHandle, occludedRect, primaryString, alternatives)
        return primaryString
    }
}
