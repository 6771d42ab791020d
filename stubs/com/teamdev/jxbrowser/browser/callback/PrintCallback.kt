// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback

import com.teamdev.jxbrowser.callback.internal.Tell

/** A page asks to be printed. */
interface PrintCallback : BrowserAsyncCallback<PrintCallback.Params, PrintCallback.Action> {
    class Params

    class Action : Tell() {
        fun showPrintPreview() = answer("showPrintPreview")
    }
}
