package com.teamdev.jxbrowser.view.compose.runtime

import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.window.LocalWindowExceptionHandlerFactory
import androidx.compose.ui.window.WindowExceptionHandlerFactory

/**
 * Provides a [CustomWindowExceptionHandlerFactory] that passes
 * the received exceptions to the provided [handler].
 */
fun windowExceptionHandler(handler: WindowExceptionHandler): ProvidedValue<WindowExceptionHandlerFactory> =
    LocalWindowExceptionHandlerFactory.provides(CustomWindowExceptionHandlerFactory(handler))
