// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.event

import com.teamdev.jxbrowser.event.Event
import com.teamdev.jxbrowser.ui.Rect

/** The browser was closed. */
class BrowserClosed : Event

/** The browser's content got the input focus. */
class FocusGained : Event

/** The page's title changed. */
class TitleChanged(private val title: String) : Event {
    fun title(): String = title
}

/** The page asks to move or resize its window (a popup) to the given bounds. */
class UpdateBoundsRequested(private val bounds: Rect) : Event {
    fun bounds(): Rect = bounds
}
