/*
 * Context menu state for spell-check menus, adding the spell-check menu taken from the same
 * callback params the base class reads.
 */
package com.teamdev.jxbrowser.view.compose.internal.components.menu

import com.teamdev.jxbrowser.browser.callback.ShowContextMenuCallback
import com.teamdev.jxbrowser.menu.SpellCheckMenu

internal class SpellCheckMenuState(
    params: ShowContextMenuCallback.Params,
    action: ShowContextMenuCallback.Action,
    onClose: () -> Unit
) : ContextMenuState(params, action, onClose) {

    val spellCheckMenu: SpellCheckMenu = params.spellCheckMenu()
}
