@file:JvmName("BrowserViewStatesKt")

package com.teamdev.jxbrowser.view.compose.internal

import com.teamdev.jxbrowser.browser.Browser
import com.teamdev.jxbrowser.browser.internal.BrowserImpl
import com.teamdev.jxbrowser.internal.rpc.BrowserId

/**
 * Only works for BrowserImpl; any other Browser implementation throws ClassCastException here.
 */
internal fun Browser.getId(): BrowserId = (this as BrowserImpl).id()
