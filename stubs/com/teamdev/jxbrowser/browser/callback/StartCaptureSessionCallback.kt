// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback

import com.teamdev.jxbrowser.callback.internal.Tell

/** A page asks to capture a screen, window or tab. */
interface StartCaptureSessionCallback :
    BrowserAsyncCallback<StartCaptureSessionCallback.Params, StartCaptureSessionCallback.Action> {
    class Params

    class Action : Tell() {
        fun showSelectSourceDialog() = answer("showSelectSourceDialog")
    }
}
