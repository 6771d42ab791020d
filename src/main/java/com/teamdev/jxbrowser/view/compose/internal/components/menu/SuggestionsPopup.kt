/*
 * Shows the state's suggestions as a column of menu items in a popup anchored at the state's
 * position; clicking an item passes its index to state.select, and a dismiss request calls
 * state.close.
 */
package com.teamdev.jxbrowser.view.compose.internal.components.menu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup

/**
 * Lists the suggestions at the state's position; clicking one selects it.
 */
@Composable
internal fun SuggestionsPopup(state: SuggestionsPopupState) {
    // The empty box at the position anchors the popup there.
    Box(Modifier.offset(state.position.x, state.position.y)) {
        Popup(onDismissRequest = { state.close() }) {
            Surface(elevation = 4.dp) {
                // The column is as wide as its widest item, so every item gets the same width.
                Column(Modifier.width(IntrinsicSize.Max)) {
                    state.suggestions.forEachIndexed { index, suggestion ->
                        DropdownMenuItem(onClick = { state.select(index) }) {
                            // An empty label falls back to the value, so a suggestion without a
                            // label still shows text.
                            Text(suggestion.label().ifEmpty { suggestion.value() })
                        }
                    }
                }
            }
        }
    }
}
