// Stand-in for the browser engine's API: the native input listener. Native-only: it keeps
// whether it was started and reads no native input.
package com.teamdev.jxbrowser.browser.internal

import com.teamdev.jxbrowser.ui.Rect
import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeKeyEvent
import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeMouseEvent
import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeWindowsTouchEvent

class NativeEventListener private constructor() {
    var isActive = false
        private set

    fun start(windowHandle: Long, hasFocus: Boolean) {
        isActive = true
    }

    fun stop() {
        isActive = false
    }

    fun updateBounds(bounds: Rect) {}

    fun mouseEntered() {}

    fun mouseExited() {}

    interface EventInterceptor {
        enum class MouseEventType { PRESS, RELEASE, MOVE }

        fun intercept(keyEvent: NativeKeyEvent)
        fun intercept(mouseEvent: NativeMouseEvent, eventType: MouseEventType)
        fun intercept(touchEvent: NativeWindowsTouchEvent)
    }

    companion object {
        @JvmStatic
        fun createDpiAware(widget: BrowserWidget, interceptor: EventInterceptor) = NativeEventListener()
    }
}
