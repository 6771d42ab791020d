// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback

import com.teamdev.jxbrowser.callback.internal.Tell
import com.teamdev.jxbrowser.password.Login

/** The user submitted a login the engine could save. */
interface SavePasswordCallback : BrowserAsyncCallback<SavePasswordCallback.Params, SavePasswordCallback.Action> {
    class Params(private val login: Login, private val url: String = "") {
        fun login(): Login = login
        fun url(): String = url
    }

    class Action : Tell() {
        fun save() = answer("save")
        fun neverSave() = answer("neverSave")
        fun ignore() = answer("ignore")
    }
}
