// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.autofill

/** A payment card entered in a form. */
class CreditCard(
    private val cardholderName: String,
    private val number: String,
    private val expirationMonth: Int,
    private val expirationYear: Int,
) {
    fun cardholderName(): String = cardholderName
    fun number(): String = number
    fun expirationMonth(): Int = expirationMonth
    fun expirationYear(): Int = expirationYear
}

/** A name, address and contacts entered in a form. */
class UserDataProfile(
    private val name: String = "",
    private val streetAddress: String = "",
    private val city: String = "",
    private val postalCode: String = "",
    private val country: String = "",
    private val email: String = "",
    private val phone: String = "",
) {
    fun name(): String = name
    fun streetAddress(): String = streetAddress
    fun city(): String = city
    fun postalCode(): String = postalCode
    fun country(): String = country
    fun email(): String = email
    fun phone(): String = phone
}
