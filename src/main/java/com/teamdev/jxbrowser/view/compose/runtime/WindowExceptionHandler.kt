package com.teamdev.jxbrowser.view.compose.runtime

import java.awt.Window

/**
 * An interface for working with exceptions that arise in a window.
 */
fun interface WindowExceptionHandler {

    /**
     * Performs necessary actions while handling an exception [throwable]
     * that is obtained from some [window].
     */
    fun on(throwable: Throwable, window: Window)
}
