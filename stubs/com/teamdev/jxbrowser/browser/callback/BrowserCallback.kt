// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback

import com.teamdev.jxbrowser.callback.Callback

/** A callback set on a browser. */
interface BrowserCallback : Callback

/** A browser callback answered later through the action [A] it is told. */
interface BrowserAsyncCallback<P, A> : BrowserCallback {
    fun on(params: P, tell: A)
}
