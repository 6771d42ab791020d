// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.callback

/** A handler the engine calls when it needs an answer from the application. */
interface Callback

/** Keeps one callback per type, set and removed by the application. */
interface Advisable {
    operator fun <C : Callback> set(type: Class<C>, callback: C)
    operator fun <C : Callback> get(type: Class<C>): C?
    fun <C : Callback> remove(type: Class<C>)
}
