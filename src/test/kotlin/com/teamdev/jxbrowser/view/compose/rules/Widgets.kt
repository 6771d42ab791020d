/*
 * Builds an off-screen engine and a browser on it, returning that browser's widget for the tests.
 */
package com.teamdev.jxbrowser.view.compose.rules

import com.teamdev.jxbrowser.browser.internal.BrowserImpl
import com.teamdev.jxbrowser.engine.Engine
import com.teamdev.jxbrowser.engine.RenderingMode

internal fun newWidget() = (Engine.newInstance(RenderingMode.OFF_SCREEN).newBrowser() as BrowserImpl).widget()
