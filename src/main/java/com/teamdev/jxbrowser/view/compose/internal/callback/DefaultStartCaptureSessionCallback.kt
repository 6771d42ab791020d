package com.teamdev.jxbrowser.view.compose.internal.callback

import com.teamdev.jxbrowser.browser.callback.StartCaptureSessionCallback
import com.teamdev.jxbrowser.browser.callback.StartCaptureSessionCallback.Action
import com.teamdev.jxbrowser.browser.callback.StartCaptureSessionCallback.Params

/**
 * The default implementation of [StartCaptureSessionCallback] that shows the select source dialog
 * for capture session.
 */
internal class DefaultStartCaptureSessionCallback : StartCaptureSessionCallback {

    /**
     * Asks the action to show the source selection dialog rather than picking a capture source
     * here.
     */
    override fun on(params: Params, tell: Action): Unit = tell.showSelectSourceDialog()
}
