// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback

import com.teamdev.jxbrowser.browser.Browser
import com.teamdev.jxbrowser.callback.internal.Tell

/** An extension's action opens its popup. */
interface OpenExtensionActionPopupCallback :
    BrowserAsyncCallback<OpenExtensionActionPopupCallback.Params, OpenExtensionActionPopupCallback.Action> {
    class Params(private val popupBrowser: Browser) {
        fun popupBrowser(): Browser = popupBrowser
    }

    class Action : Tell() {
        fun proceed() = answer("proceed")
    }
}
