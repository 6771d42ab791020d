package com.teamdev.jxbrowser.view.compose.internal.components.dialogs

import androidx.compose.runtime.MutableState
import com.teamdev.jxbrowser.browser.internal.WebDialog
import com.teamdev.jxbrowser.browser.internal.callback.UpdateWebDialogLayerCallback
import com.teamdev.jxbrowser.browser.internal.callback.UpdateWebDialogSurfaceCallback
import com.teamdev.jxbrowser.browser.internal.rpc.DialogBoundsUpdated
import com.teamdev.jxbrowser.browser.internal.rpc.DialogClosed
import com.teamdev.jxbrowser.browser.internal.rpc.UpdateDialogLayer
import com.teamdev.jxbrowser.browser.internal.rpc.UpdateDialogSurface
import com.teamdev.jxbrowser.dsl.ui.Rect
import com.teamdev.jxbrowser.event.Subscription
import com.teamdev.jxbrowser.ui.Rect
import com.teamdev.jxbrowser.view.compose.internal.render.nativeId
import com.teamdev.jxbrowser.view.internal.mac.NsView
import java.awt.Window
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * An AutoCloseable wrapper for [WebDialog], which enables shared-surface hybrid compositing for it.
 *
 * This class configures the WebDialog to receive and update I/O Surface and CALayer,
 * and displays it in its native NSView, which is later added as a subview to the parent
 * window.
 */
class SharedSurfaceWebDialog(
    private val dialog: WebDialog,
    private val parentBounds: MutableState<Rect>,
    private val window: Window,
    scope: CoroutineScope
) : AutoCloseable {

    /**
     * The dialog content is drawn into its own native view, built from the dialog browser's widget
     * and later attached to the window.
     */
    private val nsView = NsView(dialog.browser().widget())

    private val dialogBoundsUpdated: Subscription

    private val dialogClosed: Subscription

    init {
        // The surface and layer callbacks pass the native ids and scale straight to the view. An
        // empty response just acknowledges the request.
        dialog.set(
            UpdateWebDialogSurfaceCallback::class.java,
            UpdateWebDialogSurfaceCallback { request: UpdateDialogSurface.Request ->
                nsView.updateSurface(
                    request.surfaceId,
                    request.scaleFactor,
                    true
                )
                UpdateDialogSurface.Response.newBuilder().build()
            }
        )

        dialog.set(
            UpdateWebDialogLayerCallback::class.java,
            UpdateWebDialogLayerCallback { request: UpdateDialogLayer.Request ->
                nsView.setNsViewLayer(
                    request.contextId,
                    request.scaleFactor,
                    true
                )
                UpdateDialogLayer.Response.newBuilder().build()
            }
        )

        // Bounds arrive relative to the parent, so they are converted before every update, the
        // same as in show().
        dialogBoundsUpdated = dialog.on(DialogBoundsUpdated::class.java) {
            nsView.updateBounds(adjustedRelativeToParent(bounds = it.bounds))
        }

        // Closing runs on the scope instead of inside this handler, because close() unsubscribes
        // this very handler.
        dialogClosed = dialog.on(DialogClosed::class.java) {
            scope.launch {
                close()
            }
        }
    }

    fun show(bounds: Rect) {
        nsView.show(
            window.nativeId,
            adjustedRelativeToParent(bounds)
        )
    }

    /**
     * WebDialog bounds are relative to the parent bounds, but we need to convert them to the
     * window coordinate system with the origin in the bottom left corner.
     */
    private fun adjustedRelativeToParent(bounds: Rect): Rect {
        // Y flips to a bottom-left origin. For example, a window height of 800, top inset 28,
        // parent y 100 and height 500, and dialog y 50 and height 200 give 800 - 28 - 600 + 250 =
        // 422. X is simply offset by the parent x.
        return Rect(
            bounds.x() + parentBounds.value.x(),
            (window.height -
                    window.insets.top -
                    (parentBounds.value.y() + parentBounds.value.height()) +
                    (parentBounds.value.height() - (bounds.y() + bounds.height()))
                    ),
            bounds.width(),
            bounds.height(),
        )
    }

    /**
     * Callbacks and subscriptions are dropped before the view is closed, so no surface, layer or
     * bounds update reaches a closed view.
     */
    override fun close() {
        dialog.remove(UpdateWebDialogSurfaceCallback::class.java)
        dialog.remove(UpdateWebDialogLayerCallback::class.java)

        dialogBoundsUpdated.unsubscribe()

        dialogClosed.unsubscribe()

        nsView.close()

        // Gives keyboard focus back to the browser once the dialog is gone.
        dialog.browser().widget().focus()
    }
}
