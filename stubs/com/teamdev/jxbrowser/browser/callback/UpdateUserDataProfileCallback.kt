// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback

import com.teamdev.jxbrowser.autofill.UserDataProfile
import com.teamdev.jxbrowser.callback.internal.Tell

/** The user entered changes to a saved address. */
interface UpdateUserDataProfileCallback :
    BrowserAsyncCallback<UpdateUserDataProfileCallback.Params, UpdateUserDataProfileCallback.Action> {
    class Params(private val originalProfile: UserDataProfile, private val profile: UserDataProfile) {
        fun originalProfile(): UserDataProfile = originalProfile
        fun profile(): UserDataProfile = profile
    }

    class Action : Tell() {
        fun update() = answer("update")
        fun decline() = answer("decline")
    }
}
