// Stand-in for the browser engine's API: a web dialog (a select list, a date picker...) the
// engine shows over a browser; the view paints it and follows its bounds.
package com.teamdev.jxbrowser.browser.internal

import com.teamdev.jxbrowser.browser.Browser
import com.teamdev.jxbrowser.browser.internal.callback.PaintWebDialogCallback
import com.teamdev.jxbrowser.browser.internal.rpc.DialogBoundsUpdated
import com.teamdev.jxbrowser.browser.internal.rpc.DialogClosed
import com.teamdev.jxbrowser.browser.internal.rpc.PaintDialog
import com.teamdev.jxbrowser.callback.internal.Callbacks
import com.teamdev.jxbrowser.ui.Rect

class WebDialog(browser: Browser, private val id: Long) : Callbacks() {
    private val browser = browser as BrowserImpl
    private val frame = Frame(fill = 0xDCE3EE)

    init {
        this.browser.webDialogs[id] = this
    }

    fun browser(): BrowserImpl = browser

    /** Engine side: paints the dialog at [bounds], relative to the browser, and tells the view. */
    fun updateBounds(bounds: Rect) {
        fire(DialogBoundsUpdated(bounds))
        val request = frame.paint(bounds.size(), listOf("Web dialog $id"))
        if (request != null) get(PaintWebDialogCallback::class.java)?.on(PaintDialog.Request(request))
    }

    /** Engine side: the page closed the dialog. */
    fun closeDialog() {
        browser.webDialogs.remove(id)
        fire(DialogClosed())
    }
}
