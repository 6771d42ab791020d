// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.view.internal

import com.teamdev.jxbrowser.autofill.CreditCard
import com.teamdev.jxbrowser.autofill.UserDataProfile
import com.teamdev.jxbrowser.password.Login

/** The messages of the save and update prompts for passwords, cards and addresses. */
object Bubbles {
    @JvmStatic
    fun createSavePasswordBubbleMessage(login: Login): String =
        "Save password for ${login.username()}?"

    @JvmStatic
    fun createUpdatePasswordBubbleMessage(login: Login): String =
        "Update password for ${login.username()}?"

    @JvmStatic
    fun createSaveCardBubbleMessage(card: CreditCard): String {
        val expires = "%02d/%d".format(card.expirationMonth(), card.expirationYear())
        return "Save card •••• ${card.number().takeLast(4)} (${card.cardholderName()}, $expires)?"
    }

    @JvmStatic
    fun createSaveAddressBubbleMessage(profile: UserDataProfile): String =
        "Save address: ${summary(profile)}?"

    @JvmStatic
    fun createUpdateAddressBubbleMessage(original: UserDataProfile, updated: UserDataProfile): String =
        "Update address: ${summary(original)} → ${summary(updated)}?"

    private fun summary(p: UserDataProfile): String =
        listOf(p.name(), p.streetAddress(), p.city(), p.postalCode(), p.country(), p.email(), p.phone())
            .filter { it.isNotBlank() }
            .joinToString(", ")
}
