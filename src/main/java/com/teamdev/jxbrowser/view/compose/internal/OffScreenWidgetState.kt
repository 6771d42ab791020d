/*
 * Connects an off-screen browser widget to its AWT window and to Compose layout, focus and input.
 * show() attaches window listeners, can start the native keyboard listener, hands the native
 * window id to the widget, and subscribes to cursor, tooltip and take-focus requests. hide()
 * undoes this work, and the isShown flag makes repeated calls to either method do nothing. Widget
 * callbacks write the Compose state fields through coroutines launched on the scope, and the
 * composable reads those fields. Input goes either through the native event listener or through
 * the Compose key and mouse dispatchers, depending on the "jxbrowser.native.input.enabled" system
 * property.
 */
package com.teamdev.jxbrowser.view.compose.internal

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.unit.Density

import com.teamdev.jxbrowser.browser.internal.BrowserWidget
import com.teamdev.jxbrowser.browser.internal.NativeEventListener
import com.teamdev.jxbrowser.browser.internal.NativeEventListener.EventInterceptor
import com.teamdev.jxbrowser.browser.internal.NativeEventListener.EventInterceptor.MouseEventType
import com.teamdev.jxbrowser.browser.internal.callback.TakeFocusCallback
import com.teamdev.jxbrowser.browser.internal.rpc.CursorChanged
import com.teamdev.jxbrowser.browser.internal.rpc.TakeFocus
import com.teamdev.jxbrowser.browser.internal.rpc.TooltipChanged
import com.teamdev.jxbrowser.event.Subscription
import com.teamdev.jxbrowser.internal.Display
import com.teamdev.jxbrowser.internal.rpc.Protobuf
import com.teamdev.jxbrowser.os.Environment
import com.teamdev.jxbrowser.os.internal.OnScreenKeyboard
import com.teamdev.jxbrowser.ui.Rect
import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeKeyEvent
import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeMouseEvent
import com.teamdev.jxbrowser.ui.event.internal.rpc.NativeWindowsTouchEvent
import com.teamdev.jxbrowser.view.compose.dnd.DragAndDropOptions
import com.teamdev.jxbrowser.view.compose.internal.dnd.DragAndDropBridge
import com.teamdev.jxbrowser.view.compose.internal.io.ComposeCursorFactory
import com.teamdev.jxbrowser.view.compose.internal.io.ImeEventHandler
import com.teamdev.jxbrowser.view.compose.internal.io.KeyEventDispatcher
import com.teamdev.jxbrowser.view.compose.internal.io.MouseEventDispatcher
import com.teamdev.jxbrowser.view.compose.internal.render.BoundsChangeListener
import com.teamdev.jxbrowser.view.compose.internal.render.WindowIconifiedListener
import com.teamdev.jxbrowser.view.compose.internal.render.WindowMovedListener
import com.teamdev.jxbrowser.view.compose.internal.render.WindowOpenedListener
import com.teamdev.jxbrowser.view.compose.internal.render.displayId
import com.teamdev.jxbrowser.view.compose.internal.render.nativeId
import com.teamdev.jxbrowser.view.compose.internal.render.position
import com.teamdev.jxbrowser.view.compose.internal.render.scaledPositionInRoot
import com.teamdev.jxbrowser.view.compose.internal.render.scaledPositionInWindow
import com.teamdev.jxbrowser.view.compose.internal.render.scaledSize

import java.awt.Window

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * State of the render widget holding references required by inner components.
 */
internal abstract class OffScreenWidgetState(private val widget: BrowserWidget,
                                             private val scope: CoroutineScope,
                                             private val window: Window
) : RenderWidgetState {

    /**
     * Starts as the primary display's id. updateDisplayIdIfChanged compares against it, so the
     * widget is told about a new display only when the window's display actually differs.
     */
    private var displayId: String = Display.primaryDisplay().id()

    private val cursorFactory = ComposeCursorFactory()
    private val keyDispatcher = KeyEventDispatcher(widget)
    internal val imeEventHandler = ImeEventHandler(widget.ime(), window)
    /**
     * The interceptor receives events captured by this listener and forwards them to the widget.
     * The listener runs only after startNativeKeyboardListenerIfEnabled starts it.
     */
    private val nativeEventListener: NativeEventListener =
        NativeEventListener.createDpiAware(widget, EventInterceptorImpl(widget, scope))
    private val onScreenKeyboard = OnScreenKeyboard(widget.browser())
    private val boundsListener = BoundsChangeListener(widget)
    private val mouseDispatcher = MouseEventDispatcher(widget, imeEventHandler)
    /**
     * The moved and opened listeners share the same bounds callback, so either event makes the
     * widget position recomputed from the window.
     */
    private val onWindowMoved = WindowMovedListener(boundsListener::onWindowPositioned)
    private val onWindowOpened = WindowOpenedListener(boundsListener::onWindowPositioned)
    /**
     * Iconifying the window minimizes the widget, and de-iconifying restores it.
     */
    private val onWindowIconified = WindowIconifiedListener(widget::minimize, widget::restore)

    /**
     * These are assigned only in show(). hide() returns early unless show() has run, so it never
     * reads them uninitialized.
     */
    private lateinit var cursorChanged: Subscription
    private lateinit var tooltipChanged: Subscription

    /**
     * Handlers assign these Compose states inside scope.launch rather than directly in the widget
     * callback.
     */
    var cursor by mutableStateOf(PointerIcon.Default)
    var tooltipText by mutableStateOf("")
    var focusDirection by mutableStateOf<FocusDirection?>(null)
    var dndBridge by mutableStateOf<DragAndDropBridge?>(null)
    protected var isShown = false

    open fun show() {
        if (isShown) {
            return
        }
        // Show steps are ordered so the widget gets its host window id before widget.show().
        // Bounds are pushed only after the callbacks are registered.
        window.addWindowListener(onWindowOpened)
        window.addWindowListener(onWindowIconified)
        window.addComponentListener(onWindowMoved)
        startNativeKeyboardListenerIfEnabled()
        widget.assignHostWindow(window.nativeId)
        widget.show()
        // The cursor object is built inside the callback, and only the state assignment is
        // deferred to the scope.
        cursorChanged = widget.on(CursorChanged::class.java, { event ->
            val newCursor: PointerIcon = cursorFactory.newCursor(event)
            scope.launch {
                cursor = newCursor
            }
        })
        tooltipChanged = widget.on(TooltipChanged::class.java) { event ->
            scope.launch {
                tooltipText = event.tooltipText
            }
        }
        // The callback answers the widget at once with a "take" response. The focus direction is
        // set later, when the launched coroutine runs: focusNextComponent true gives Next, and
        // false gives Previous.
        widget.set(TakeFocusCallback::class.java, TakeFocusCallback { params: TakeFocus.Request ->
            scope.launch {
                focusDirection =
                    if (params.focusNextComponent) FocusDirection.Next else FocusDirection.Previous
            }
            TakeFocus.Response.newBuilder()
                .setTake(Protobuf.empty())
                .build()
        })
        // Sends the current bounds right away, so the widget does not wait for the next layout
        // pass.
        boundsListener.updateWidgetBounds()
        onScreenKeyboard.addNativeListeners(window.nativeId)
        isShown = true
    }

    open fun hide() {
        if (!isShown) {
            return
        }
        // hide() reverses show(): it drops subscriptions and the callback before hiding the
        // widget, then detaches the window listeners.
        cursorChanged.unsubscribe()
        tooltipChanged.unsubscribe()
        // The listener is active only if the system property started it, so stop() is skipped
        // otherwise.
        if (nativeEventListener.isActive) {
            nativeEventListener.stop()
        }
        widget.remove(TakeFocusCallback::class.java)
        widget.hide()
        window.removeWindowListener(onWindowOpened)
        window.removeWindowListener(onWindowIconified)
        window.removeComponentListener(onWindowMoved)
        onScreenKeyboard.removeNativeListeners(window.nativeId)
        isShown = false
    }

    open fun onPositioned(coords: LayoutCoordinates, density: Density) {
        // On Linux the display id is never updated from this method.
        if (!Environment.isLinux()) {
            updateDisplayIdIfChanged(window.displayId)
        }
        val positionInWindow = coords.scaledPositionInWindow(density)
        val size = coords.scaledSize(density)
        // Position and size are scaled by density, so the native listener gets the area in scaled
        // window coordinates.
        nativeEventListener.updateBounds(Rect.of(positionInWindow.x, positionInWindow.y,
                                                 size.width, size.height))
        boundsListener.onPositionedInLayout(size, positionInWindow, window.position)
        imeEventHandler.onPositionChanged(coords.positionInRoot(), density)
        // The drop target is updated only while a bridge with a drop target exists.
        dndBridge?.dropTarget?.onPositionChanged(coords.scaledPositionInRoot(density), window.position)
    }

    /**
     * The expression yields null when focus is gained without an input service. In that case the
     * widget is focused but IME handling does not start.
     */
    fun onFocusChanged(focusState: FocusState, inputService: TextInputService?): Unit? =
            if (focusState.isFocused) {
                widget.focus()
                inputService?.let {
                    imeEventHandler.start(it)
                }
            } else {
                imeEventHandler.stop()
                widget.unfocus()
            }

    suspend fun handlePointerInput(scope: PointerInputScope) {
        scope.awaitPointerEventScope {
            // Native pointer handling needs both Windows and the property. The value is read once
            // per pointer scope, not per event.
            val useNative = Environment.isWindows() &&
                    java.lang.Boolean.getBoolean("jxbrowser.native.input.enabled")
            // The loop has no exit condition and ends only when the surrounding coroutine is
            // cancelled.
            while (true) {
                val event = awaitPointerEvent()
                if (useNative) {
                    // In native mode only Enter and Exit are forwarded here; no other pointer
                    // event types are passed on from this path.
                    when {
                        event.type == PointerEventType.Enter -> nativeEventListener.mouseEntered()
                        event.type == PointerEventType.Exit -> nativeEventListener.mouseExited()
                    }

                } else {
                    mouseDispatcher.dispatch(event, this)
                }
            }
        }
    }

    /**
     * Compose key events reach the widget only while the native listener is inactive. This keeps
     * keys from being delivered twice when the interceptor already forwards native key events. The
     * method returns STOP_PROPAGATION, which is true, so the event is always consumed.
     */
    fun onKeyEvent(event: KeyEvent): Boolean {
        val stopPropagation = STOP_PROPAGATION
        if (!nativeEventListener.isActive) {
            keyDispatcher.dispatch(event)
        }
        @Suppress("KotlinConstantConditions")
        return stopPropagation
    }

    /**
     * Disabled options set the bridge to null, so start() runs only on a newly created bridge.
     */
    fun enableDndSupport(dndOptions: DragAndDropOptions) {
        dndBridge = if (dndOptions.dragAndDropEnabled) {
            DragAndDropBridge(widget, scope, dndOptions.externalDragEnabled)
        } else {
            null
        }
        dndBridge?.start()
    }

    /**
     * Returns null when no bridge exists.
     */
    fun disableDndSupport(): Unit? = dndBridge?.stop()

    private fun updateDisplayIdIfChanged(displayId: String) {
        if (this.displayId == displayId) {
            return
        }
        widget.displayId(displayId)
        this.displayId = displayId
    }

    private fun startNativeKeyboardListenerIfEnabled() {
        val useNative = java.lang.Boolean.getBoolean("jxbrowser.native.input.enabled")
        if (useNative) {
            // The native listener starts on the assumption that the widget does not yet have
            // focus.
            val hasFocus = false
            nativeEventListener.start(window.nativeId, hasFocus)
        }
    }

    /**
     * Releases resources used by this state.
     */
    override fun close() {
        // Hiding happens before the DnD bridge and the IME handler are released.
        hide()
        disableDndSupport()
        imeEventHandler.close()
    }

    private inner class EventInterceptorImpl(val widget: BrowserWidget, private val scope: CoroutineScope) :
        EventInterceptor {

        /**
         * Each intercepted event is dispatched from a coroutine on the scope, not from the
         * listener's calling thread.
         */
        override fun intercept(keyEvent: NativeKeyEvent) {
            scope.launch { widget.dispatch(keyEvent) }
        }

        override fun intercept(mouseEvent: NativeMouseEvent, eventType: MouseEventType) {
            scope.launch {
                // A mouse press first cancels any active IME composition, then the press is
                // dispatched to the widget.
                if (eventType == MouseEventType.PRESS) {
                    imeEventHandler.cancelImeCompositionIfActive()
                }
                widget.dispatch(mouseEvent)
            }
        }

        override fun intercept(touchEvent: NativeWindowsTouchEvent) {
            scope.launch { widget.dispatch(touchEvent) }
        }
    }

    private companion object {
        /**
         * Always true, so onKeyEvent always stops propagation of Compose key events.
         */
        @Deprecated("Stop propagation of a raw Compose KeyEvent should be off.")
        const val STOP_PROPAGATION = true
    }
}
