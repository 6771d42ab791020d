/*
 * Keeps one BrowserViewState per browser, keyed by the browser's BrowserId instead of the Browser
 * object, in a plain map with no synchronization.
 */
package com.teamdev.jxbrowser.view.compose.internal

import com.teamdev.jxbrowser.browser.Browser
import com.teamdev.jxbrowser.browser.internal.BrowserImpl
import com.teamdev.jxbrowser.internal.rpc.BrowserId
import com.teamdev.jxbrowser.view.compose.BrowserViewState

/**
 * Stores the [BrowserViewState] registered for every [Browser] instance.
 */
internal object BrowserViewStates {
    private val states: MutableMap<BrowserId, BrowserViewState> = mutableMapOf()

    fun get(browser: Browser): BrowserViewState? = states[browser.getId()]

    fun put(browser: Browser, state: BrowserViewState) {
        // A second put for the same browser replaces the earlier state.
        states[browser.getId()] = state
    }

    fun remove(browser: Browser) {
        states.remove(browser.getId())
    }
}

/**
 * Works only for BrowserImpl instances; any other Browser makes the cast throw ClassCastException.
 */
internal fun Browser.getId(): BrowserId = (this as BrowserImpl).id()
