// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser

import com.teamdev.jxbrowser.callback.Advisable
import com.teamdev.jxbrowser.engine.Engine
import com.teamdev.jxbrowser.event.Event
import com.teamdev.jxbrowser.event.Observable

/** A web page's browser: its callbacks, its events and its drag and drop. */
interface Browser : Advisable, Observable<Event>, AutoCloseable {
    fun engine(): Engine
    fun dragAndDrop(): DragAndDrop
    /** Replaces the misspelled word under the context menu with [word]. */
    fun replaceMisspelledWord(word: String)
    fun isClosed(): Boolean
    override fun close()
}
