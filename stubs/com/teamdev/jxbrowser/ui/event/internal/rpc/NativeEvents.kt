// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.ui.event.internal.rpc

import com.teamdev.jxbrowser.ui.event.InputEvent

/** A platform key event passed on as is; [payload] holds its raw bytes. */
class NativeKeyEvent(val payload: ByteArray = ByteArray(0)) : InputEvent {
    override fun toString() = "NativeKeyEvent(${payload.size} bytes)"
}

/** A platform mouse event passed on as is; [payload] holds its raw bytes. */
class NativeMouseEvent(val payload: ByteArray = ByteArray(0)) : InputEvent {
    override fun toString() = "NativeMouseEvent(${payload.size} bytes)"
}

/** A Windows touch event passed on as is; [payload] holds its raw bytes. */
class NativeWindowsTouchEvent(val payload: ByteArray = ByteArray(0)) : InputEvent {
    override fun toString() = "NativeWindowsTouchEvent(${payload.size} bytes)"
}
