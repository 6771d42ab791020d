/*
 * Responds to context menu requests by showing a spell-check menu only when the click landed on a
 * misspelled word, and closes the request otherwise. The menu is published through a single
 * mutable state that holds at most one menu at a time.
 */
package com.teamdev.jxbrowser.view.compose.internal.callback

import androidx.compose.runtime.MutableState
import com.teamdev.jxbrowser.browser.callback.ShowContextMenuCallback
import com.teamdev.jxbrowser.browser.callback.ShowContextMenuCallback.Action
import com.teamdev.jxbrowser.browser.callback.ShowContextMenuCallback.Params
import com.teamdev.jxbrowser.view.compose.internal.components.menu.ContextMenuState
import com.teamdev.jxbrowser.view.compose.internal.components.menu.SpellCheckMenuState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Displays the [ContextMenu].
 */
internal class DefaultShowContextMenuCallback(
    private var state: MutableState<ContextMenuState?>,
    private val scope: CoroutineScope
) : ShowContextMenuCallback {

    override fun on(params: Params, tell: Action) {
        val word = params.spellCheckMenu().misspelledWord()
        // An empty misspelled word means no spelling fix to offer, so no menu state is set.
        if (word.isNotEmpty()) {
            val menuState = SpellCheckMenuState(params, tell) {
                state.value = null
            }
            // Assigning replaces any menu already held in state; the dismiss lambda clears it back
            // to null.
            scope.launch { state.value = menuState }
        } else {
            tell.close()
        }
    }
}
