/*
 * Lays out one box filling its space that forwards position, focus, keys, pointer input and drag
 * and drop to the off-screen widget state. It paints frames behind its content only when the state
 * is a canvas one. Inside the box sit the canvas web dialog, if any, and the tooltip text in the
 * bottom-left corner. Two effects follow: one moves Compose focus in the direction the state asks
 * for and then clears the request, and one shows the state while it is in the composition and
 * hides it on leave.
 */
package com.teamdev.jxbrowser.view.compose.internal

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.onPointerEvent
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalTextInputService
import androidx.compose.ui.unit.dp
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.CanvasWebDialog
import com.teamdev.jxbrowser.view.compose.internal.components.dragAndDrop
import com.teamdev.jxbrowser.view.compose.internal.components.drawImage

/**
 * Shows an off-screen rendered browser: draws its frames, routes input, focus, layout and drag
 * and drop to it, and shows its cursor, tooltip and web dialog.
 */
@Composable
internal fun OffScreenWidget(state: OffScreenWidgetState) {
    // Read here because the callbacks below cannot read composition locals.
    val density = LocalDensity.current
    val focusManager = LocalFocusManager.current
    val inputService = LocalTextInputService.current
    // Remembered so the same requester survives recomposition; the press handler requests focus
    // for this box through it.
    val focusRequester = remember { FocusRequester() }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onGloballyPositioned { state.onPositioned(it, density) }
            .pointerHoverIcon(state.cursor)
            .focusRequester(focusRequester)
            .onFocusChanged { state.onFocusChanged(it, inputService) }
            .focusable()
            .onKeyEvent(state::onKeyEvent)
            // A click focuses the page, as it would a native one.
            .onPointerEvent(PointerEventType.Press) { focusRequester.requestFocus() }
            .pointerInput(state) { state.handlePointerInput(this) }
            .dragAndDrop(state.dndBridge)
            .drawBehind {
                // Only the canvas state has an image to paint; other off-screen states draw
                // nothing here, and onDrawn is handed to drawImage along with the image.
                if (state is CanvasWidgetState) drawImage(state.image, state::onDrawn)
            }
    ) {
        (state as? CanvasWidgetState)?.webDialog?.value?.let { CanvasWebDialog(it) }
        // An empty text hides the tooltip; any other text is shown as a padded label on a colored
        // background in the bottom-left corner.
        if (state.tooltipText.isNotEmpty()) {
            Text(
                text = state.tooltipText,
                modifier = Modifier.align(Alignment.BottomStart).background(Color(0xFFFFFFE1)).padding(4.dp),
            )
        }
    }
    // Keyed on the direction, so the same direction can be requested again once reset.
    LaunchedEffect(state, state.focusDirection) {
        // Null means no move is pending; after moving, the direction is reset to null, which
        // relaunches the effect once, and that run does nothing.
        state.focusDirection?.let {
            focusManager.moveFocus(it)
            state.focusDirection = null
        }
    }
    // Keyed on the state, so a new state is shown and the old one is hidden when the effect is
    // disposed.
    DisposableEffect(state) {
        state.show()
        onDispose { state.hide() }
    }
}
