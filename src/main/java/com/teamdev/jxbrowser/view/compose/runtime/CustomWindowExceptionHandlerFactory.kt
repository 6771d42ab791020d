package com.teamdev.jxbrowser.view.compose.runtime

import androidx.compose.ui.window.WindowExceptionHandlerFactory
import java.awt.Window

/**
 * A custom factory that creates window exception handlers which pass
 * the exceptions to the provided [handler].
 */
internal class CustomWindowExceptionHandlerFactory(
    private val handler: WindowExceptionHandler
) : WindowExceptionHandlerFactory {

    /**
     * All exceptions from the given [window] are handled
     * by the provided [handler].
     */
    override fun exceptionHandler(window: Window): androidx.compose.ui.window.WindowExceptionHandler =
        androidx.compose.ui.window.WindowExceptionHandler { throwable ->
            handler.on(throwable, window)
        }
}
