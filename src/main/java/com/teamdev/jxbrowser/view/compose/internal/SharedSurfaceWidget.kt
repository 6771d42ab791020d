/*
 * Shows browser content off-screen by attaching a native view to the host window, so the browser
 * renders into a shared native surface or layer. Callbacks registered at construction pass surface
 * and layer updates to that view and open web dialogs. Each Compose layout pass updates the
 * bounds, which the dialogs share. The bounds are flipped to a bottom-left origin before they
 * reach the native view. close() unregisters the callbacks before releasing the view.
 */
package com.teamdev.jxbrowser.view.compose.internal

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import com.teamdev.jxbrowser.browser.internal.BrowserWidget
import com.teamdev.jxbrowser.browser.internal.WebDialog
import com.teamdev.jxbrowser.browser.internal.callback.CreateWebDialogCallback
import com.teamdev.jxbrowser.browser.internal.callback.UpdateLayerCallback
import com.teamdev.jxbrowser.browser.internal.callback.UpdateSurfaceCallback
import com.teamdev.jxbrowser.browser.internal.rpc.CreateWebDialog
import com.teamdev.jxbrowser.browser.internal.rpc.UpdateLayer
import com.teamdev.jxbrowser.browser.internal.rpc.UpdateSurface
import com.teamdev.jxbrowser.dsl.ui.Rect
import com.teamdev.jxbrowser.ui.Rect
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.SharedSurfaceWebDialog
import com.teamdev.jxbrowser.view.compose.internal.render.nativeId
import com.teamdev.jxbrowser.view.compose.internal.render.scaledPositionInWindow
import com.teamdev.jxbrowser.view.compose.internal.render.scaledSize
import com.teamdev.jxbrowser.view.internal.mac.NsView
import java.awt.Window
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * An off-screen rendering widget that allows rendering by sharing
 * the native surface.
 */
@Stable
internal class SharedSurfaceWidget(
    private val widget: BrowserWidget,
    private val scope: CoroutineScope,
    private val window: Window
) : OffScreenWidgetState(widget, scope, window) {

    private val nsView = NsView(widget)

    /**
     * Scaled rectangle with a top-left origin in window coordinates. It starts empty, is replaced
     * on each valid layout, and is passed to every web dialog this widget creates.
     */
    private val bounds: MutableState<Rect> = mutableStateOf(Rect.empty())

    init {
        widget.set(CreateWebDialogCallback::class.java, CreateWebDialogCallback { params ->
            val dialog = SharedSurfaceWebDialog(
                WebDialog(widget.browser(), params.webDialogId),
                bounds,
                window,
                scope
            )
            // The dialog is shown from the scope, so the callback returns its empty response
            // without waiting for it.
            scope.launch {
                dialog.show(params.initialBounds)
            }
            CreateWebDialog.Response.newBuilder().build()
        })
        widget.set(UpdateSurfaceCallback::class.java, UpdateSurfaceCallback {
            nsView.updateSurface(it.surfaceId, it.scaleFactor)
            UpdateSurface.Response.newBuilder().build()
        })
        widget.set(UpdateLayerCallback::class.java, UpdateLayerCallback {
            nsView.setNsViewLayer(it.contextId, it.scaleFactor)
            UpdateLayer.Response.newBuilder().build()
        })
    }

    override fun show() {
        // Repeated calls do nothing. If no layout has happened yet, the view is shown with the
        // empty starting bounds.
        if (isShown) {
            return
        }
        val nativeId = window.nativeId
        nsView.show(nativeId, bounds.value.withInvertedY())
        super.show()
    }

    override fun hide() {
        if (!isShown) {
            return
        }
        super.hide()
        nsView.hide()
    }

    override fun onPositioned(coords: LayoutCoordinates, density: Density) {
        super.onPositioned(coords, density)
        val size = coords.scaledSize(density)
        // A negative size leaves the previous bounds unchanged, while a zero size still updates
        // them.
        if (size.width < 0 || size.height < 0) {
            return
        }
        val position = coords.scaledPositionInWindow(density)
        bounds.value = Rect(position.x, position.y, size.width, size.height)
        nsView.updateBounds(bounds.value.withInvertedY())
    }

    /**
     * Flips y to a bottom-left origin inside the window content. For example, window height 800,
     * top inset 28, rect y 100 and height 200 give y = 800 - 28 - 200 - 100 = 472.
     */
    private fun Rect.withInvertedY(): Rect =
        Rect(
            x = x(),
            y = window.height - window.insets.top - height() - y(),
            width = width(),
            height = height()
        )

    /**
     * The callbacks are removed before the native view closes, so no surface, layer or dialog
     * request reaches it afterwards.
     */
    override fun close() {
        widget.remove(UpdateLayerCallback::class.java)
        widget.remove(UpdateSurfaceCallback::class.java)
        widget.remove(CreateWebDialogCallback::class.java)
        nsView.close()
        super.close()
    }
}
