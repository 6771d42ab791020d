// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.logging

import java.util.logging.Level

/** The library's log, written through java.util.logging (debug is FINE, so hidden by default). */
object Logger {
    private val log = java.util.logging.Logger.getLogger("com.teamdev.jxbrowser")

    @JvmStatic @JvmOverloads fun debug(message: String, throwable: Throwable? = null) =
        log.log(Level.FINE, message, throwable)

    @JvmStatic @JvmOverloads fun warn(message: String, throwable: Throwable? = null) =
        log.log(Level.WARNING, message, throwable)

    /** Builds the message only when warnings are logged. */
    @JvmStatic fun warn(throwable: Throwable, message: () -> String) {
        if (log.isLoggable(Level.WARNING)) log.log(Level.WARNING, message(), throwable)
    }
}
