package com.teamdev.jxbrowser.view.compose.internal.callback

import com.teamdev.jxbrowser.browser.callback.PrintCallback

/** Default implementation of [PrintCallback] that creates print preview. */
internal class DefaultPrintCallback : PrintCallback {

    /**
     * Always opens the print preview, whatever the params hold.
     */
    override fun on(params: PrintCallback.Params, tell: PrintCallback.Action) {
        tell.showPrintPreview()
    }
}
