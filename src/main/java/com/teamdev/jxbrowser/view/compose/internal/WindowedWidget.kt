/*
 * Puts an empty focusable box where the windowed widget belongs and reports its global position
 * and focus changes to the state. The widget is shown when this enters the composition and hidden
 * when it leaves. A focus move the state requests through focusDirection is carried out by the
 * Compose focus manager.
 */
package com.teamdev.jxbrowser.view.compose.internal

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager

/**
 * A focusable placeholder that tracks the position of a windowed widget
 * and keeps the widget shown while it is in the composition.
 */
@Composable
internal fun WindowedWidget(state: WindowedWidgetState) {
    val density = LocalDensity.current
    val focusManager = LocalFocusManager.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned { state.onPositioned(it, density) }
            .focusRequester(state.focusRequester)
            .onFocusChanged(state::onFocusChanged)
            .focusable()
    )
    FocusTraversalEffect(state, focusManager)
    DisposableEffect(state) {
        state.show()
        onDispose {
            state.hide()
        }
    }
}

@Composable
private fun FocusTraversalEffect(state: WindowedWidgetState, focusManager: FocusManager) {
    // The effect is keyed on focusDirection, so each new request restarts it. Resetting the value
    // to null after moving focus lets the same direction be requested again.
    LaunchedEffect(state, state.focusDirection) {
        val focusDirection = state.focusDirection
        if (focusDirection != null) {
            focusManager.moveFocus(focusDirection)
            state.focusDirection = null
        }
    }
}
