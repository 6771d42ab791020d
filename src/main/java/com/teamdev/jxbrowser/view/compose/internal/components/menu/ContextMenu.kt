/*
 * Renders the context menu matching the state's subtype, here a spell-check menu.
 */
package com.teamdev.jxbrowser.view.compose.internal.components.menu

import androidx.compose.runtime.Composable

@Composable
internal fun ContextMenu(state: ContextMenuState) {
    when (state) {
        is SpellCheckMenuState -> {
            SpellCheckMenu(state)
        }
    }
}
