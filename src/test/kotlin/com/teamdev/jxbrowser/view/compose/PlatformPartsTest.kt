/*
 * Drives a shared surface widget and the default text replacement menu callback against the shown
 * window's recording widget, whose calls list holds one string per native call. Assertions match
 * those strings, so their wording and order matter. The surface test runs show, a surface update,
 * a web dialog creation and close in that order. Closing must come last, since it removes the
 * surface callback the earlier steps use.
 */
package com.teamdev.jxbrowser.view.compose

import com.teamdev.jxbrowser.browser.callback.internal.ShowTextReplacementMenuCallback
import com.teamdev.jxbrowser.browser.internal.TextReplacementMenu
import com.teamdev.jxbrowser.browser.internal.callback.CreateWebDialogCallback
import com.teamdev.jxbrowser.browser.internal.callback.UpdateSurfaceCallback
import com.teamdev.jxbrowser.browser.internal.callback.UpdateWebDialogSurfaceCallback
import com.teamdev.jxbrowser.browser.internal.rpc.CreateWebDialog
import com.teamdev.jxbrowser.browser.internal.rpc.ShowTextReplacementMenu
import com.teamdev.jxbrowser.browser.internal.rpc.UpdateSurface
import com.teamdev.jxbrowser.ui.Rect
import com.teamdev.jxbrowser.view.compose.internal.SharedSurfaceWidget
import com.teamdev.jxbrowser.view.compose.internal.callback.DefaultShowTextReplacementMenuCallback
import com.teamdev.jxbrowser.view.compose.internal.render.nativeId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.swing.Swing
import kotlin.test.Test
import kotlin.test.assertContains
import kotlin.test.assertEquals
import kotlin.test.assertNotNull
import kotlin.test.assertNull

/** The macOS parts, run where their code runs on any machine. */
class PlatformPartsTest {

    @Test
    fun `a shared surface widget shows the engine's surfaces and web dialogs in its native view while it lives`() = Shown().use { s ->
        val shared = edt { SharedSurfaceWidget(s.widget, CoroutineScope(Dispatchers.Swing), s.window) }
        edt { shared.show() }
        // Not laid out yet: empty bounds, whose y measured from the bottom of the content is its height.
        val bottom = edt { s.window.height - s.window.insets.top }
        assertContains(s.widget.calls, "nsView show ${s.window.nativeId} ${Rect.of(0, bottom, 0, 0)}")
        // The request's values reach the native call unchanged. The trailing false is added on the
        // widget's side.
        s.widget[UpdateSurfaceCallback::class.java]!!.on(UpdateSurface.Request(7, 2f))
        assertContains(s.widget.calls, "nsView updateSurface 7 2.0 false")
        // Creating web dialog 99 must also give that dialog its own surface callback, looked up
        // through the browser.
        s.widget[CreateWebDialogCallback::class.java]!!.on(CreateWebDialog.Request(99, Rect.of(1, 2, 3, 4)))
        assertNotNull(s.browser.webDialog(99)!![UpdateWebDialogSurfaceCallback::class.java])
        // The dialog's native show is awaited rather than asserted. The count reaching two covers
        // the widget's own show and the dialog's.
        waitUntil { s.widget.calls.count { it.startsWith("nsView show") } == 2 }
        // Only calls made from here on belong to close(), so the earlier ones are dropped before
        // filtering.
        val before = s.widget.calls.size
        edt { shared.close() }
        assertNull(s.widget[UpdateSurfaceCallback::class.java])
        // The native view closes first, and then a hide and a native hide follow. Other calls in
        // between are filtered out.
        assertEquals(listOf("nsView close", "hide", "nsView hide"),
            s.widget.calls.drop(before).filter { it.endsWith("hide") || it.endsWith("close") })
    }

    @Test
    fun `the text replacement menu answers with the chosen string, and only on macOS is it a default`() = Shown().use { s ->
        val request = ShowTextReplacementMenu.Request(Rect.of(1, 2, 30, 10), "teh", listOf("the"))
        // choice presets the menu's answer, so the callback returns without a user. It is cleared
        // before the assertions so that a failure below cannot leave it set for other tests.
        TextReplacementMenu.choice = "the"
        assertEquals("the", DefaultShowTextReplacementMenuCallback(s.window).on(request).selection)
        TextReplacementMenu.choice = null
        // Each shown entry records the window's native id, the occluded rect, the typed word and
        // its suggestions, in that order.
        assertEquals(listOf(s.window.nativeId, request.occludedRect, "teh", listOf("the")), TextReplacementMenu.shown.last())
        assertNull(s.browser.callback(ShowTextReplacementMenuCallback::class.java))
    }
}
