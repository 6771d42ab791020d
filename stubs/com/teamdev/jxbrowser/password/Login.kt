// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.password

/** The credentials a user typed into a page's login form. */
class Login(private val username: String) {
    fun username(): String = username
}
