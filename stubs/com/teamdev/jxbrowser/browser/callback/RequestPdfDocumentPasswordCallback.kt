// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback

import com.teamdev.jxbrowser.callback.internal.Tell

/** An opened PDF document is protected by a password. */
interface RequestPdfDocumentPasswordCallback :
    BrowserAsyncCallback<RequestPdfDocumentPasswordCallback.Params, RequestPdfDocumentPasswordCallback.Action> {
    class Params

    class Action : Tell() {
        fun showPasswordDialog() = answer("showPasswordDialog")
    }
}
