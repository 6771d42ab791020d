// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback

import com.teamdev.jxbrowser.autofill.UserDataProfile
import com.teamdev.jxbrowser.callback.internal.Tell

/** The user entered an address the engine could save. */
interface SaveUserDataProfileCallback :
    BrowserAsyncCallback<SaveUserDataProfileCallback.Params, SaveUserDataProfileCallback.Action> {
    class Params(private val profile: UserDataProfile) {
        fun profile(): UserDataProfile = profile
    }

    class Action : Tell() {
        fun save() = answer("save")
        fun decline() = answer("decline")
    }
}
