// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.browser.callback

import com.teamdev.jxbrowser.autofill.CreditCard
import com.teamdev.jxbrowser.callback.internal.Tell

/** The user entered a card the engine could save. */
interface SaveCreditCardCallback :
    BrowserAsyncCallback<SaveCreditCardCallback.Params, SaveCreditCardCallback.Action> {
    class Params(private val creditCard: CreditCard) {
        fun creditCard(): CreditCard = creditCard
    }

    class Action : Tell() {
        fun save() = answer("save")
        fun decline() = answer("decline")
    }
}
