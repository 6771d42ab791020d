/*
 * Answers each password request for a PDF document by calling showPasswordDialog() on the action,
 * without reading the params.
 */
package com.teamdev.jxbrowser.view.compose.internal.callback

import com.teamdev.jxbrowser.browser.callback.RequestPdfDocumentPasswordCallback

/** Default implementation of [RequestPdfDocumentPasswordCallback] that shows password dialog. */
internal class DefaultRequestPdfDocumentPasswordCallback : RequestPdfDocumentPasswordCallback {

    override fun on(
        params: RequestPdfDocumentPasswordCallback.Params,
        tell: RequestPdfDocumentPasswordCallback.Action,
    ) {
        // Answered at once on the calling thread.
        tell.showPasswordDialog()
    }
}
