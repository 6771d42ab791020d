// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback

import com.teamdev.jxbrowser.callback.internal.Tell
import com.teamdev.jxbrowser.password.Login

/** The user submitted a new password for a saved login. */
interface UpdatePasswordCallback :
    BrowserAsyncCallback<UpdatePasswordCallback.Params, UpdatePasswordCallback.Action> {
    class Params(private val login: Login, private val url: String = "") {
        fun login(): Login = login
        fun url(): String = url
    }

    class Action : Tell() {
        fun update() = answer("update")
        fun ignore() = answer("ignore")
    }
}
