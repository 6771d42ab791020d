// Stand-in for the browser engine's API: the callbacks the engine calls on a widget, a web
// dialog or a browser's drag and drop, each answered at once.
package com.teamdev.jxbrowser.browser.internal.callback

import com.teamdev.jxbrowser.browser.internal.rpc.CreateWebDialog
import com.teamdev.jxbrowser.browser.internal.rpc.Paint
import com.teamdev.jxbrowser.browser.internal.rpc.PaintDialog
import com.teamdev.jxbrowser.browser.internal.rpc.StartDrag
import com.teamdev.jxbrowser.browser.internal.rpc.TakeFocus
import com.teamdev.jxbrowser.browser.internal.rpc.UpdateDialogLayer
import com.teamdev.jxbrowser.browser.internal.rpc.UpdateDialogSurface
import com.teamdev.jxbrowser.browser.internal.rpc.UpdateLayer
import com.teamdev.jxbrowser.browser.internal.rpc.UpdateSurface
import com.teamdev.jxbrowser.callback.Callback

fun interface PaintCallback : Callback {
    fun on(params: Paint.Request): Paint.Response
}

fun interface PaintWebDialogCallback : Callback {
    fun on(params: PaintDialog.Request): PaintDialog.Response
}

fun interface CreateWebDialogCallback : Callback {
    fun on(params: CreateWebDialog.Request): CreateWebDialog.Response
}

fun interface TakeFocusCallback : Callback {
    fun on(params: TakeFocus.Request): TakeFocus.Response
}

fun interface StartDragCallback : Callback {
    fun on(params: StartDrag.Request): StartDrag.Response
}

fun interface UpdateSurfaceCallback : Callback {
    fun on(params: UpdateSurface.Request): UpdateSurface.Response
}

fun interface UpdateLayerCallback : Callback {
    fun on(params: UpdateLayer.Request): UpdateLayer.Response
}

fun interface UpdateWebDialogSurfaceCallback : Callback {
    fun on(params: UpdateDialogSurface.Request): UpdateDialogSurface.Response
}

fun interface UpdateWebDialogLayerCallback : Callback {
    fun on(params: UpdateDialogLayer.Request): UpdateDialogLayer.Response
}
