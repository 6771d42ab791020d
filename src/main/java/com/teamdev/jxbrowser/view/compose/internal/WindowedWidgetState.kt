/*
 * Keeps a native browser widget, embedded in an AWT window, in step with a Compose layout. show()
 * registers window listeners, browser focus handlers and the on-screen keyboard hooks, then
 * attaches the widget to the window's native handle; hide() undoes these steps. Layout callbacks
 * pass the scaled size and position to a BoundsChangeListener, and outside Linux they also resend
 * the display id when it changes. Focus flows both ways: browser FocusGained requests Compose
 * focus, Compose focus changes focus or unfocus the widget, and the take-focus callback publishes
 * a direction as observable Compose state.
 */
package com.teamdev.jxbrowser.view.compose.internal

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density

import com.teamdev.jxbrowser.browser.event.FocusGained
import com.teamdev.jxbrowser.browser.internal.BrowserWidget
import com.teamdev.jxbrowser.browser.internal.callback.TakeFocusCallback
import com.teamdev.jxbrowser.browser.internal.rpc.TakeFocus
import com.teamdev.jxbrowser.dsl.ui.Size
import com.teamdev.jxbrowser.event.Subscription
import com.teamdev.jxbrowser.internal.Display
import com.teamdev.jxbrowser.internal.rpc.Protobuf
import com.teamdev.jxbrowser.os.Environment
import com.teamdev.jxbrowser.os.internal.OnScreenKeyboard
import com.teamdev.jxbrowser.view.compose.internal.render.BoundsChangeListener
import com.teamdev.jxbrowser.view.compose.internal.render.WindowMovedListener
import com.teamdev.jxbrowser.view.compose.internal.render.WindowOpenedListener
import com.teamdev.jxbrowser.view.compose.internal.render.displayId
import com.teamdev.jxbrowser.view.compose.internal.render.nativeId
import com.teamdev.jxbrowser.view.compose.internal.render.position
import com.teamdev.jxbrowser.view.compose.internal.render.scaledPositionInWindow
import com.teamdev.jxbrowser.view.compose.internal.render.scaledSize

import java.awt.AWTEvent
import java.awt.Toolkit
import java.awt.Window
import java.awt.event.AWTEventListener
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Stable
internal class WindowedWidgetState(
    private val widget: BrowserWidget,
    private val scope: CoroutineScope,
    private val window: Window,
) : RenderWidgetState {

    /**
     * Starts at the primary display and changes only through updateDisplayIdIfChanged, so a window
     * first placed on another display sends its real id on the first positioning.
     */
    private var displayId = Display.primaryDisplay().id()
    private val boundsListener = BoundsChangeListener(widget)
    private val onWindowMoved = WindowMovedListener(boundsListener::onWindowPositioned)
    private val onWindowOpened = WindowOpenedListener(boundsListener::onWindowPositioned)
    private val onWindowIconified = WindowIconifiedListener()
    private val onScreenKeyboard = OnScreenKeyboard(widget.browser())
    /**
     * Registered globally at construction rather than in show(), and removed only in close(), so
     * it stays active across hide/show cycles.
     */
    private val globalFocusListenerWin = if (Environment.isWindows()) GlobalFocusListenerWin().also {
        Toolkit.getDefaultToolkit().addAWTEventListener(it, AWTEvent.WINDOW_FOCUS_EVENT_MASK)
    } else null

    /**
     * Assigned in show(); hide() reads it only after its isShown check, and isShown becomes true
     * only after this assignment.
     */
    private lateinit var focusGained: Subscription
    internal var isShown: Boolean = false

    val focusRequester = FocusRequester()

    fun show() {
        // Repeated calls while shown return here, so listeners and callbacks are never added
        // twice.
        if (isShown) return

        window.addWindowListener(onWindowOpened)
        window.addWindowListener(onWindowIconified)
        window.addComponentListener(onWindowMoved)

        focusGained = widget.browser().on(FocusGained::class.java) {
            scope.launch {
                if (isShown) {
                    focusRequester.requestFocus()
                }
            }
        }

        // The response is returned at once, while the direction is stored later on the scope.
        // focusNextComponent true gives Next, false gives Previous, and readers of focusDirection
        // recompose.
        val callback: TakeFocusCallback = TakeFocusCallback {
            scope.launch {
                focusDirection = if (it.focusNextComponent) FocusDirection.Next else FocusDirection.Previous
            }
            TakeFocus.Response.newBuilder().setTake(Protobuf.empty()).build()
        }
        widget.set(TakeFocusCallback::class.java, callback)

        // isShown is set to true only at the end of show(); onAttached checks it again inside its
        // coroutine before showing the widget.
        attach()

        onScreenKeyboard.addNativeListeners(window.nativeId)

        isShown = true
    }

    fun hide() {
        if (!isShown) return
        // Undoes the work of show(): focus subscription, callback, widget visibility, window
        // listeners, then keyboard hooks.
        focusGained.unsubscribe()
        widget.remove(TakeFocusCallback::class.java)

        widget.hide()

        window.removeWindowListener(onWindowOpened)
        window.removeWindowListener(onWindowIconified)
        window.removeComponentListener(onWindowMoved)

        onScreenKeyboard.removeNativeListeners(window.nativeId)

        isShown = false
    }

    fun onPositioned(coords: LayoutCoordinates, density: Density) {
        // Linux skips display tracking and only forwards bounds.
        if (!Environment.isLinux()) {
            updateDisplayIdIfChanged(displayId = window.displayId)
        }
        boundsListener.onPositionedInLayout(
            size = coords.scaledSize(density),
            positionInWindow = coords.scaledPositionInWindow(density),
            windowPosition = window.position
        )
    }

    fun onFocusChanged(focusState: FocusState) {
        if (focusState.isFocused) widget.focus()
        else widget.unfocus()
    }

    /**
     * Example: stored "1" and the window now reports "2", so the widget gets "2", its bounds are
     * resent and "2" is stored; a second call with "2" returns at once.
     */
    private fun updateDisplayIdIfChanged(displayId: String) {
        if (this.displayId == displayId) return
        widget.displayId(displayId)
        boundsListener.updateWidgetBounds()
        this.displayId = displayId
    }

    /**
     * Passes the last size known to the bounds listener as the initial size, along with success
     * and failure callbacks.
     */
    private fun attach() {
        widget.attach(
            window.nativeId,
            ::onAttached,
            ::onAttachFailed,
            with(boundsListener.size) { Size(width, height) },
        )
    }

    private fun onAttached() {
        scope.launch {
            if (isShown) {
                widget.show()
                boundsListener.updateWidgetBounds()
            }
        }
    }

    private fun onAttachFailed() {
        // A failed attach closes the whole state, which also removes the global Windows focus
        // listener, not just a hide.
        scope.launch {
            close()
        }
    }

    override fun close() {
        // Runs even if the widget was never shown; hide() then returns early.
        globalFocusListenerWin?.let {
            Toolkit.getDefaultToolkit().removeAWTEventListener(it)
        }
        hide()
    }

    var focusDirection: FocusDirection? by mutableStateOf(null)

    /**
     * Remembers whether the widget was shown when minimized, so deiconifying restores only a
     * widget that was minimized while shown. On Linux, minimizing also hides the widget and
     * restoring re-attaches it first.
     */
    private inner class WindowIconifiedListener : WindowAdapter() {
        private var wasShownAtMinimize = false

        override fun windowIconified(e: WindowEvent) {
            wasShownAtMinimize = isShown
            if (wasShownAtMinimize)
                minimize()
        }

        override fun windowDeiconified(e: WindowEvent) {
            if (wasShownAtMinimize)
                restore()
        }

        fun restore() {
            if (Environment.isLinux()) {
                attach()
            }
            widget.restore()
        }

        fun minimize() {
            if (Environment.isLinux()) {
                widget.hide()
            }
            widget.minimize()
        }
    }

    /**
     * Handles only a loss of focus on this window; gaining focus is handled through onFocusChanged
     * and FocusGained.
     */
    private inner class GlobalFocusListenerWin : AWTEventListener {
        override fun eventDispatched(event: AWTEvent) {
            val isFocusLost = event.id == WindowEvent.WINDOW_LOST_FOCUS
            if (event.source == this@WindowedWidgetState.window && isFocusLost) {
                widget.unfocus()
            }
        }
    }
}
