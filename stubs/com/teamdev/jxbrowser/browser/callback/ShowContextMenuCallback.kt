// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback

import com.teamdev.jxbrowser.browser.Browser
import com.teamdev.jxbrowser.callback.internal.Tell
import com.teamdev.jxbrowser.menu.SpellCheckMenu
import com.teamdev.jxbrowser.ui.Point

/** The user asked for a context menu at [Params.location]. */
interface ShowContextMenuCallback :
    BrowserAsyncCallback<ShowContextMenuCallback.Params, ShowContextMenuCallback.Action> {
    class Params(
        private val browser: Browser,
        private val spellCheckMenu: SpellCheckMenu = SpellCheckMenu(),
        private val location: Point = Point.of(0, 0),
    ) {
        fun browser(): Browser = browser
        fun spellCheckMenu(): SpellCheckMenu = spellCheckMenu
        fun location(): Point = location
    }

    class Action : Tell() {
        fun close() = answer("close")
    }
}
