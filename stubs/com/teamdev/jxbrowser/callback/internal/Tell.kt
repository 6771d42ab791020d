// Stand-in for the browser engine's API: the engine side of a pending callback's action.
package com.teamdev.jxbrowser.callback.internal

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Records the answer given to a pending callback: the name of the action method called and its
 * arguments. The engine (or a test playing it) reads or awaits it.
 */
open class Tell {
    private val answered = CountDownLatch(1)

    @Volatile
    var answer: String? = null
        private set

    @Volatile
    var arguments: List<Any?> = emptyList()
        private set

    /** Engine side: told the answer once it comes. */
    @Volatile
    var onAnswer: (Tell) -> Unit = {}

    protected fun answer(name: String, vararg args: Any?) {
        check(answer == null) { "The callback was answered already with $answer" }
        arguments = args.toList()
        answer = name
        answered.countDown()
        onAnswer(this)
    }

    override fun toString() = "$answer${if (arguments.isEmpty()) "" else " $arguments"}"


    /** Waits for the answer; true if it came within the time. */
    fun await(millis: Long): Boolean = answered.await(millis, TimeUnit.MILLISECONDS)
}
