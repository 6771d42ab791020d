/*
 * Holds, for one browser, the Compose state that a BrowserView reads. That state is the render
 * widget, chosen by rendering mode and platform, plus snapshot lists and values for dialogs,
 * popups, the context menu and the suggestions popup. The init block hands those same lists and
 * values to the default callbacks it builds, so the callbacks fill them and the view recomposes
 * from them. close undoes the registration, closes the widget and drops the state from
 * BrowserViewStates, which BrowserView checks before building a new state for the same browser.
 */
package com.teamdev.jxbrowser.view.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.teamdev.jxbrowser.browser.Browser
import com.teamdev.jxbrowser.browser.callback.BrowserCallback
import com.teamdev.jxbrowser.browser.internal.BrowserImpl
import com.teamdev.jxbrowser.callback.internal.DefaultCallbacks
import com.teamdev.jxbrowser.engine.RenderingMode
import com.teamdev.jxbrowser.os.Environment
import com.teamdev.jxbrowser.view.compose.internal.BrowserViewStates
import com.teamdev.jxbrowser.view.compose.internal.CanvasWidgetState
import com.teamdev.jxbrowser.view.compose.internal.RenderWidgetState
import com.teamdev.jxbrowser.view.compose.internal.SharedSurfaceWidget
import com.teamdev.jxbrowser.view.compose.internal.WindowedWidgetState
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.DialogState
import com.teamdev.jxbrowser.view.compose.internal.components.menu.ContextMenuState
import com.teamdev.jxbrowser.view.compose.internal.components.menu.SuggestionsPopupState
import com.teamdev.jxbrowser.view.compose.internal.fileChooserCallbacks
import com.teamdev.jxbrowser.view.compose.internal.menuCallbacks
import com.teamdev.jxbrowser.view.compose.internal.optionDialogCallbacks
import com.teamdev.jxbrowser.view.compose.internal.popupCallbacks
import com.teamdev.jxbrowser.view.compose.internal.showTextReplacementCallback
import com.teamdev.jxbrowser.view.compose.internal.webDialogCallbacks
import com.teamdev.jxbrowser.view.compose.popup.PopupWindowState
import java.awt.Window
import kotlinx.coroutines.CoroutineScope

/**
 * What a [BrowserView] shows for one browser: its render widget, the open dialogs, popups and
 * menus. Registers the view's default callbacks on the browser until closed.
 */
@Stable
public class BrowserViewState internal constructor(
    private val browser: Browser,
    window: Window,
    scope: CoroutineScope,
) : AutoCloseable {

    /**
     * Hardware-accelerated rendering embeds the native widget; off-screen rendering shares the
     * native surface on macOS and draws frames on a canvas elsewhere.
     */
    internal val widget: RenderWidgetState = (browser as BrowserImpl).widget().let {
        // The rendering-mode check comes first, so on macOS a hardware-accelerated engine still
        // gets the windowed widget; only off-screen rendering reaches the platform check.
        when {
            browser.engine().renderingMode() == RenderingMode.HARDWARE_ACCELERATED ->
                WindowedWidgetState(it, scope, window)
            Environment.isMac() -> SharedSurfaceWidget(it, scope, window)
            else -> CanvasWidgetState(it, scope, window)
        }
    }
    /**
     * Snapshot lists, so adding or removing an entry from a callback recomposes the view;
     * BrowserView shows only the first dialog, so later ones wait behind it.
     */
    internal val dialogs: SnapshotStateList<DialogState> = mutableStateListOf()
    internal val popups: SnapshotStateList<PopupWindowState> = mutableStateListOf()
    /**
     * Null means no context menu is open; BrowserView renders ContextMenu only while this holds a
     * value, and the same goes for the suggestions popup below.
     */
    internal val contextMenu: MutableState<ContextMenuState?> = mutableStateOf(null)
    internal val suggestionsPopup: MutableState<SuggestionsPopupState?> = mutableStateOf(null)

    /**
     * Runs after the fields above are initialized, because the callbacks are given the dialogs,
     * popups and menu states; placed above them, it would pass fields that are not yet set.
     */
    init {
        (browser as BrowserImpl).defaultCallbacks(DefaultCallbacks.newBuilder<BrowserCallback>().apply {
            optionDialogCallbacks(scope, dialogs)
            fileChooserCallbacks(window)
            webDialogCallbacks()
            popupCallbacks(scope, popups)
            menuCallbacks(scope, browser, contextMenu, suggestionsPopup)
            showTextReplacementCallback(window)
        }.build())
    }

    /**
     * Drops the default callbacks and releases the widget. Open popups stay with their own
     * windows.
     */
    override fun close() {
        (browser as BrowserImpl).defaultCallbacks(null)
        // The widget is closed before the state leaves BrowserViewStates; a later BrowserView for
        // the same browser then finds no entry and builds a new state with a new widget.
        widget.close()
        BrowserViewStates.remove(browser)
    }
}
