// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback

import com.teamdev.jxbrowser.callback.internal.Tell
import com.teamdev.jxbrowser.net.Certificate

/** A server asks for a client certificate; the user picks one of [Params.certificates] by index. */
interface SelectClientCertificateCallback :
    BrowserAsyncCallback<SelectClientCertificateCallback.Params, SelectClientCertificateCallback.Action> {
    class Params(
        private val title: String = "",
        private val message: String = "",
        private val certificates: List<Certificate> = emptyList(),
        private val selectActionText: String = "Select",
        private val cancelActionText: String = "Cancel",
    ) {
        fun title(): String = title
        fun message(): String = message
        fun certificates(): List<Certificate> = certificates
        fun selectActionText(): String = selectActionText
        fun cancelActionText(): String = cancelActionText
    }

    class Action : Tell() {
        fun select(index: Int) = answer("select", index)
        fun cancel() = answer("cancel")
    }
}
