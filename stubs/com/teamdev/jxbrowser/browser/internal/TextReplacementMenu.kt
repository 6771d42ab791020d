// Stand-in for the browser engine's API: the macOS text replacement menu. Native-only: it
// records what it was told and answers the [choice] set for it, else the primary string.
package com.teamdev.jxbrowser.browser.internal

import com.teamdev.jxbrowser.ui.Rect

object TextReplacementMenu {
    /** What each show was told: window handle, rect, primary string, alternatives. */
    val shown: MutableList<List<Any>> = mutableListOf()

    /** The string a user picks from the menus shown next; null picks nothing. */
    @Volatile
    var choice: String? = null

    @JvmStatic
    fun show(windowHandle: Long, occludedRect: Rect, primaryString: String, alternatives: List<String>): String {
        shown += listOf(windowHandle, occludedRect, primaryString, alternatives)
        return choice ?: primaryString
    }
}
