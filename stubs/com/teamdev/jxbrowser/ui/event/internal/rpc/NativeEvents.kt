// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.ui.event.internal.rpc

import com.teamdev.jxbrowser.ui.event.InputEvent

/** A platform key event passed on as is. */
class NativeKeyEvent : InputEvent

/** A platform mouse event passed on as is. */
class NativeMouseEvent : InputEvent

/** A Windows touch event passed on as is. */
class NativeWindowsTouchEvent : InputEvent
