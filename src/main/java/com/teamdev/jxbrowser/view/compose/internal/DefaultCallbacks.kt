/*
 * Extension functions on the DefaultCallbacks builder register the default handlers a
 * Compose-hosted browser uses for dialogs, file choosers, web dialogs, popups and menus, grouped
 * by what each group needs. Handlers that show in-app UI receive Compose snapshot state (a
 * SnapshotStateList or MutableState) together with a CoroutineScope. File chooser handlers receive
 * an AWT Window instead. Each function only calls add on the receiving builder, in the listed
 * order, so a caller can register any subset of the groups.
 */
package com.teamdev.jxbrowser.view.compose.internal

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.teamdev.jxbrowser.browser.Browser
import com.teamdev.jxbrowser.browser.callback.BrowserAsyncCallback
import com.teamdev.jxbrowser.browser.callback.BrowserCallback
import com.teamdev.jxbrowser.browser.callback.CreatePopupCallback
import com.teamdev.jxbrowser.callback.internal.DefaultCallbacks
import com.teamdev.jxbrowser.os.Environment
import com.teamdev.jxbrowser.view.compose.internal.callback.DefaultAlertCallback
import com.teamdev.jxbrowser.view.compose.internal.callback.DefaultBeforeFormRepostCallback
import com.teamdev.jxbrowser.view.compose.internal.callback.DefaultBeforeUnloadCallback
import com.teamdev.jxbrowser.view.compose.internal.callback.DefaultConfirmCallback
import com.teamdev.jxbrowser.view.compose.internal.callback.DefaultOpenExtensionActionPopupCallback
import com.teamdev.jxbrowser.view.compose.internal.callback.DefaultOpenExternalAppCallback
import com.teamdev.jxbrowser.view.compose.internal.callback.DefaultOpenFileCallback
import com.teamdev.jxbrowser.view.compose.internal.callback.DefaultOpenFilesCallback
import com.teamdev.jxbrowser.view.compose.internal.callback.DefaultOpenFolderCallback
import com.teamdev.jxbrowser.view.compose.internal.callback.DefaultOpenPopupCallback
import com.teamdev.jxbrowser.view.compose.internal.callback.DefaultPrintCallback
import com.teamdev.jxbrowser.view.compose.internal.callback.DefaultPromptCallback
import com.teamdev.jxbrowser.view.compose.internal.callback.DefaultRequestPdfDocumentPasswordCallback
import com.teamdev.jxbrowser.view.compose.internal.callback.DefaultSaveAsPdfCallback
import com.teamdev.jxbrowser.view.compose.internal.callback.DefaultSaveCreditCardCallback
import com.teamdev.jxbrowser.view.compose.internal.callback.DefaultSaveFileCallback
import com.teamdev.jxbrowser.view.compose.internal.callback.DefaultSavePasswordCallback
import com.teamdev.jxbrowser.view.compose.internal.callback.DefaultSaveUserDataProfileCallback
import com.teamdev.jxbrowser.view.compose.internal.callback.DefaultSelectClientCertificateCallback
import com.teamdev.jxbrowser.view.compose.internal.callback.DefaultSelectColorCallback
import com.teamdev.jxbrowser.view.compose.internal.callback.DefaultShowContextMenuCallback
import com.teamdev.jxbrowser.view.compose.internal.callback.DefaultShowSuggestionsCallback
import com.teamdev.jxbrowser.view.compose.internal.callback.DefaultShowTextReplacementMenuCallback
import com.teamdev.jxbrowser.view.compose.internal.callback.DefaultStartCaptureSessionCallback
import com.teamdev.jxbrowser.view.compose.internal.callback.DefaultStartDownloadCallback
import com.teamdev.jxbrowser.view.compose.internal.callback.DefaultUpdatePasswordCallback
import com.teamdev.jxbrowser.view.compose.internal.callback.DefaultUpdateUserDataProfileCallback
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.DialogState
import com.teamdev.jxbrowser.view.compose.internal.components.menu.ContextMenuState
import com.teamdev.jxbrowser.view.compose.internal.components.menu.SuggestionsPopupState
import com.teamdev.jxbrowser.view.compose.popup.PopupWindowState

import java.awt.Window

import kotlinx.coroutines.CoroutineScope

/**
 * Registers twelve dialog callbacks, all handed the same dialogs list and the same scope.
 */
internal fun DefaultCallbacks.Builder<BrowserCallback>.optionDialogCallbacks(
    scope: CoroutineScope,
    dialogs: SnapshotStateList<DialogState>,
) {
    // The element type BrowserAsyncCallback<*, *> lets callbacks with different type arguments
    // share one list, and forEach then passes each one to add separately.
    listOf<BrowserAsyncCallback<*, *>>(
        DefaultAlertCallback(dialogs, scope),
        DefaultPromptCallback(dialogs, scope),
        DefaultConfirmCallback(dialogs, scope),
        DefaultBeforeUnloadCallback(dialogs, scope),
        DefaultSavePasswordCallback(dialogs, scope),
        DefaultUpdatePasswordCallback(dialogs, scope),
        DefaultSaveCreditCardCallback(dialogs, scope),
        DefaultOpenExternalAppCallback(dialogs, scope),
        DefaultBeforeFormRepostCallback(dialogs, scope),
        DefaultSaveUserDataProfileCallback(dialogs, scope),
        DefaultUpdateUserDataProfileCallback(dialogs, scope),
        DefaultSelectClientCertificateCallback(dialogs, scope),
        ).forEach { add(it) }
}

/**
 * Registers six callbacks for file selection, saving as PDF and starting downloads, each given the
 * same AWT window and none given Compose state or a scope.
 */
internal fun DefaultCallbacks.Builder<BrowserCallback>.fileChooserCallbacks(window: Window) {
    listOf<BrowserAsyncCallback<*, *>>(
        DefaultSaveFileCallback(window),
        DefaultOpenFileCallback(window),
        DefaultOpenFilesCallback(window),
        DefaultSaveAsPdfCallback(window),
        DefaultOpenFolderCallback(window),
        DefaultStartDownloadCallback(window),
    ).forEach { add(it) }
}

/**
 * These four callbacks are built with no arguments, so they get no dialog list, window or scope
 * from this builder.
 */
internal fun DefaultCallbacks.Builder<BrowserCallback>.webDialogCallbacks() {
    listOf<BrowserAsyncCallback<*, *>>(
        DefaultPrintCallback(),
        DefaultSelectColorCallback(),
        DefaultStartCaptureSessionCallback(),
        DefaultRequestPdfDocumentPasswordCallback(),
    ).forEach { add(it) }
}

/**
 * Registers popup handling; both popup callbacks share one popups list and scope.
 */
internal fun DefaultCallbacks.Builder<BrowserCallback>.popupCallbacks(
    scope: CoroutineScope,
    popups: SnapshotStateList<PopupWindowState>,
) {
    // The element type is the wider BrowserCallback so the lambda-built CreatePopupCallback fits
    // alongside the two popup handlers; that lambda answers every request with Response.create().
    listOf<BrowserCallback>(
        CreatePopupCallback { CreatePopupCallback.Response.create() },
        DefaultOpenPopupCallback(popups, scope),
        DefaultOpenExtensionActionPopupCallback(popups, scope),
    ).forEach { add(it) }
}

/**
 * Unlike the list-based dialogs and popups, each menu is backed by a single nullable MutableState,
 * so it holds at most one context menu state and one suggestions state at a time.
 */
internal fun DefaultCallbacks.Builder<BrowserCallback>.menuCallbacks(
    scope: CoroutineScope,
    browser: Browser,
    contextMenu: MutableState<ContextMenuState?>,
    suggestionsPopup: MutableState<SuggestionsPopupState?>
) {
    add(DefaultShowContextMenuCallback(contextMenu, scope))
    // Only the suggestions callback is also given the browser.
    add(DefaultShowSuggestionsCallback(suggestionsPopup, browser, scope))
}

internal fun DefaultCallbacks.Builder<BrowserCallback>.showTextReplacementCallback(window: Window) {
    // Boolean.getBoolean is true only when this system property is set to "true", ignoring case;
    // if the property is unset or holds any other value, the result is false.
    val useNativeInput = java.lang.Boolean.getBoolean("jxbrowser.native.input.enabled")
    // Both conditions must hold: with the property unset, nothing is added, even on macOS, and on
    // other systems nothing is added whatever the property says.
    if (useNativeInput && Environment.isMac()) {
        add(DefaultShowTextReplacementMenuCallback(window))
    }
}
