/*
 * Chooses the composable that draws a browser's output from the concrete state type: canvas and
 * shared-surface states both go to OffScreenWidget, and windowed states go to WindowedWidget.
 */
package com.teamdev.jxbrowser.view.compose.internal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget

@Composable
@ComposableTarget(applier = "androidx.compose.ui.UiComposable")
internal fun RenderWidget(state: RenderWidgetState) {
    // An unknown kind fails with IllegalStateException.
    when (state) {
        is CanvasWidgetState -> OffScreenWidget(state)
        is SharedSurfaceWidget -> OffScreenWidget(state)
        is WindowedWidgetState -> WindowedWidget(state)
        else -> error("Unsupported render widget state: $state")
    }
}
