package com.teamdev.jxbrowser.view.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.WindowScope
import com.teamdev.jxbrowser.browser.Browser
import com.teamdev.jxbrowser.view.compose.dnd.DragAndDropOptions
import com.teamdev.jxbrowser.view.compose.internal.BrowserViewStates
import com.teamdev.jxbrowser.view.compose.internal.OffScreenWidgetState
import com.teamdev.jxbrowser.view.compose.internal.RenderWidget
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.Dialog
import com.teamdev.jxbrowser.view.compose.internal.components.menu.ContextMenu
import com.teamdev.jxbrowser.view.compose.internal.components.menu.SuggestionsPopup
import com.teamdev.jxbrowser.view.compose.internal.dnd.ComposeDragAndDrop
import com.teamdev.jxbrowser.view.compose.popup.PopupWindow

/**
 * Shows the [browser] in this window: its page filling the [modifier], its dialogs, menus and
 * suggestions, and its popups in windows of their own.
 */
@Composable
public fun WindowScope.BrowserView(
    browser: Browser,
    modifier: Modifier = Modifier,
    dragAndDropOptions: DragAndDropOptions = DragAndDropOptions(),
) {
    val scope = rememberCoroutineScope()
    val state = remember(browser) {
        BrowserViewStates.get(browser) ?: BrowserViewState(browser, window, scope).also {
            BrowserViewStates.put(browser, it)
        }
    }
    DisposableEffect(state) {
        onDispose { state.close() }
    }
    val widget = state.widget
    if (widget is OffScreenWidgetState && ComposeDragAndDrop.isSupported()) {
        DisposableEffect(widget, dragAndDropOptions) {
            widget.enableDndSupport(dragAndDropOptions)
            onDispose { widget.disableDndSupport() }
        }
    }
    // Menus are placed relative to the page, so they share its box.
    Box(modifier) {
        RenderWidget(widget)
        state.contextMenu.value?.let { ContextMenu(it) }
        state.suggestionsPopup.value?.let { SuggestionsPopup(it) }
    }
    // Dialogs are modal: they are shown one at a time, in the order they were opened.
    state.dialogs.firstOrNull()?.let { Dialog(it) }
    state.popups.forEach {
        key(it) { PopupWindow(it) }
    }
}
