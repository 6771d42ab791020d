// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback

import com.teamdev.jxbrowser.callback.internal.Tell

/** A page's color input asks the user to pick a color. */
interface SelectColorCallback : BrowserAsyncCallback<SelectColorCallback.Params, SelectColorCallback.Action> {
    class Params

    class Action : Tell() {
        fun showDialog() = answer("showDialog")
    }
}
