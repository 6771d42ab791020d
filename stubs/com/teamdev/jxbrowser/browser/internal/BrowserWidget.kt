// Stand-in for the browser engine's API: the widget that shows a browser's page. It records what
// the view tells it and paints a plain frame telling what it last received.
package com.teamdev.jxbrowser.browser.internal

import com.teamdev.jxbrowser.browser.internal.callback.PaintCallback
import com.teamdev.jxbrowser.browser.internal.rpc.DragCursorUpdated
import com.teamdev.jxbrowser.browser.internal.rpc.DragOperation
import com.teamdev.jxbrowser.browser.internal.rpc.DropData
import com.teamdev.jxbrowser.browser.internal.rpc.DropMetadata
import com.teamdev.jxbrowser.browser.internal.rpc.Paint
import com.teamdev.jxbrowser.callback.internal.Callbacks
import com.teamdev.jxbrowser.ui.Point
import com.teamdev.jxbrowser.ui.Rect
import com.teamdev.jxbrowser.ui.Size
import com.teamdev.jxbrowser.ui.event.InputEvent
import com.teamdev.jxbrowser.ui.event.KeyTyped
import com.teamdev.jxbrowser.ui.event.internal.rpc.KeyModifiers
import java.util.concurrent.CopyOnWriteArrayList

class BrowserWidget internal constructor(private val browser: BrowserImpl) : Callbacks() {
    private val frame = Frame()
    private val ime = Ime { paint() }

    /** Every call the view made, by name and arguments, in order: "focus", "bounds ..." etc. */
    val calls: MutableList<String> = CopyOnWriteArrayList()
    /** The input events dispatched to the page, in order. */
    val events: MutableList<InputEvent> = CopyOnWriteArrayList()
    val typedText = StringBuilder()
    private val line = StringBuilder()
    var lastDrop: DropData? = null
        private set
    var bounds: Rect = Rect.empty()
        private set
    var isFocused = false
        private set
    var isShown = false
        private set
    var isMinimized = false
        private set
    var paintedFrames = 0
        private set

    fun browser(): BrowserImpl = browser

    fun ime(): Ime = ime

    /**
     * Unlike an engine widget, which passes input to the page, this stub handles typed keys
     * itself: Enter runs the typed line as a Page command, backspace drops its last character,
     * other control characters are only recorded, and every event triggers a repaint.
     */
    fun dispatch(event: InputEvent) {
        events += event
        if (event is KeyTyped) {
            // Enter runs the typed line as a command of the page.
            when (val char = event.keyChar()) {
                '\n', '\r' -> browser.page().run(line.toString()).also { line.clear() }
                '\b' -> if (line.isNotEmpty()) line.setLength(line.length - 1)
                else -> if (!char.isISOControl()) {
                    typedText.append(char)
                    line.append(char)
                }
            }
        }
        paint()
    }

    fun focus() = record("focus") { isFocused = true }
    fun unfocus() = record("unfocus") { isFocused = false }
    fun show() = record("show") { isShown = true }
    fun hide() = record("hide") { isShown = false }
    fun minimize() = record("minimize") { isMinimized = true }
    fun restore() = record("restore") { isMinimized = false }
    fun assignHostWindow(windowHandle: Long) = record("assignHostWindow $windowHandle") {}
    fun displayId(displayId: String) = record("displayId $displayId") {}

    fun bounds(inWindow: Rect, inScreen: Rect) = record("bounds $inWindow $inScreen") {
        bounds = inWindow
        paint()
    }

    /** Hardware-accelerated mode: embeds the page in the native window [windowHandle]. */
    fun attach(windowHandle: Long, onAttached: () -> Unit, onFailed: () -> Unit, size: Size) =
        record("attach $windowHandle $size") { if (windowHandle != 0L) onAttached() else onFailed() }

    fun requestLastRenderedFrame() = record("requestLastRenderedFrame") { paint() }

    fun onPainted() {
        paintedFrames++
    }

    fun dragEnter(metadata: DropMetadata, point: Point, windowPoint: Point, mask: Int, modifiers: KeyModifiers) =
        record("dragEnter $metadata $point $windowPoint $mask") { fire(DragCursorUpdated(DragOperation.fromMask(mask))) }

    fun dragOver(point: Point, windowPoint: Point, mask: Int, modifiers: KeyModifiers) =
        record("dragOver $point $windowPoint $mask") { fire(DragCursorUpdated(DragOperation.fromMask(mask))) }

    fun dragLeave() = record("dragLeave") {}

    fun drop(dropData: DropData, point: Point, windowPoint: Point, modifiers: KeyModifiers) =
        record("drop $point $windowPoint") {
            lastDrop = dropData
            paint()
        }

    fun dragEnd(point: Point, windowPoint: Point, operation: DragOperation) = record("dragEnd $operation") {}

    private fun record(call: String, action: () -> Unit) {
        calls += call
        action()
    }

    /** Paints the current frame and tells the view, when it has a size and a paint callback. */
    fun paint() {
        // Nothing is painted until the view registers a PaintCallback and bounds has a non-empty
        // size; the frame then shows this stub's own state as text, not page content.
        val callback = get(PaintCallback::class.java) ?: return
        val drop = lastDrop?.let { "url=${it.url} text=${it.text} html=${it.html} files=${it.filesList.size}" }
        val request = frame.paint(bounds.size(), listOf(
            "Typed: $line",
            "Composition: ${ime.composition}",
            "Last input: ${events.lastOrNull() ?: ""}",
            "Last drop: ${drop ?: ""}",
            "Page: ${browser.page().lastAnswer}",
            "Type a page command and Enter: alert, confirm, prompt, beforeunload, repost, external,",
            "password, card, address, certificate, open, openfiles, folder, save, pdf, download,",
            "print, color, capture, pdfpassword, spell <word>, suggest, popup, extension, webdialog,",
            "title <text>, tooltip <text>, cursor <HAND|WAIT|...>, tab, drag <text>",
        )) ?: return
        callback.on(Paint.Request(request))
    }
}
