// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.callback.internal

import com.teamdev.jxbrowser.callback.Callback

/** The callbacks a view registers for the types the application handles not itself. */
class DefaultCallbacks<T : Callback> private constructor(private val callbacks: List<T>) {

    /** The default that handles the given callback type, if any. */
    fun <C : T> get(type: Class<C>): C? = callbacks.firstOrNull(type::isInstance)?.let(type::cast)

    class Builder<T : Callback> internal constructor() {
        private val callbacks = mutableListOf<T>()

        fun add(callback: T): Builder<T> = apply { callbacks += callback }

        fun build(): DefaultCallbacks<T> = DefaultCallbacks(callbacks.toList())
    }

    companion object {
        @JvmStatic
        fun <T : Callback> newBuilder(): Builder<T> = Builder()
    }
}
