// Stand-in for the browser engine's API: the engine side of [Advisable].
package com.teamdev.jxbrowser.callback.internal

import com.teamdev.jxbrowser.callback.Advisable
import com.teamdev.jxbrowser.callback.Callback
import com.teamdev.jxbrowser.event.Observers
import java.util.concurrent.ConcurrentHashMap

/** Keeps the callbacks set on an engine object and its observers. */
open class Callbacks : Observers(), Advisable {
    private val callbacks = ConcurrentHashMap<Class<*>, Callback>()

    override fun <C : Callback> set(type: Class<C>, callback: C) {
        callbacks[type] = callback
    }

    override fun <C : Callback> get(type: Class<C>): C? = callbacks[type]?.let(type::cast)

    override fun <C : Callback> remove(type: Class<C>) {
        callbacks.remove(type)
    }
}
