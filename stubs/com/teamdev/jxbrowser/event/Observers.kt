// Stand-in for the browser engine's API: the engine side of [Observable].
package com.teamdev.jxbrowser.event

import java.util.concurrent.CopyOnWriteArrayList

/** Keeps observers by event type and tells them the events the engine fires. */
open class Observers : Observable<Event> {
    private val observers = CopyOnWriteArrayList<Pair<Class<*>, Observer<Event>>>()

    @Suppress("UNCHECKED_CAST")
    override fun <E : Event> on(eventType: Class<E>, observer: Observer<E>): Subscription {
        val entry = eventType to (observer as Observer<Event>)
        observers += entry
        return Subscription { observers.remove(entry) }
    }

    /** Engine side: tells every observer of the event's type. */
    fun fire(event: Event) {
        observers.filter { it.first.isInstance(event) }.forEach { it.second.on(event) }
    }
}
