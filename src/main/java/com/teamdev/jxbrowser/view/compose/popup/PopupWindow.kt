/*
 * Shows a popup browser in its own desktop window, reusing the window object held by the popup
 * state.
 */
package com.teamdev.jxbrowser.view.compose.popup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.awt.ComposeWindow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.window.Window
import com.teamdev.jxbrowser.view.compose.BrowserView

@Composable
internal fun PopupWindow(state: PopupWindowState) {
    Window(
        create = { state.window },
        dispose = ComposeWindow::dispose
    ) {
        BrowserView(
            browser = state.browser,
            modifier = Modifier.testTag("popupBrowser")
        )
        // Keyed on Unit, so it runs once; when the content leaves composition, the popup state is
        // closed.
        DisposableEffect(Unit) {
            onDispose { state.close() }
        }
    }
}
