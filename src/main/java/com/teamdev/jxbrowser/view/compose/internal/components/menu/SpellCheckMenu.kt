package com.teamdev.jxbrowser.view.compose.internal.components.menu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Offers the dictionary suggestions for the misspelled word; choosing one replaces the word.
 */
@Composable
internal fun SpellCheckMenu(state: SpellCheckMenuState) {
    // The empty box at the menu location anchors the menu there.
    Box(Modifier.offset(state.location.x, state.location.y)) {
        DropdownMenu(expanded = true, onDismissRequest = { state.close() }) {
            state.spellCheckMenu.dictionarySuggestions().forEach { word ->
                DropdownMenuItem(onClick = {
                    state.browser.replaceMisspelledWord(word)
                    state.close()
                }) {
                    Text(word)
                }
            }
        }
    }
}
