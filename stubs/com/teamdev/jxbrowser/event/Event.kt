// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.event

/** Something that happened in the engine and is told to observers. */
interface Event

/** Receives the events of one type. */
fun interface Observer<E : Event> {
    fun on(event: E)
}

/** Ends one observer's subscription. */
fun interface Subscription {
    fun unsubscribe()
}

/** Lets observers subscribe to the events of a type. */
interface Observable<T : Event> {
    fun <E : T> on(eventType: Class<E>, observer: Observer<E>): Subscription
}
