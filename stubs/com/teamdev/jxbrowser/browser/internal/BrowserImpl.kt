// Stand-in for the browser engine's API: a browser, and the engine's side of its callbacks.
package com.teamdev.jxbrowser.browser.internal

import com.teamdev.jxbrowser.browser.Browser
import com.teamdev.jxbrowser.browser.DragAndDrop
import com.teamdev.jxbrowser.browser.callback.BrowserCallback
import com.teamdev.jxbrowser.browser.event.BrowserClosed
import com.teamdev.jxbrowser.callback.internal.Callbacks
import com.teamdev.jxbrowser.callback.internal.DefaultCallbacks
import com.teamdev.jxbrowser.engine.Engine
import com.teamdev.jxbrowser.internal.rpc.BrowserId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

class BrowserImpl internal constructor(private val engine: Engine) : Callbacks(), Browser {
    private val id = BrowserId(ids.incrementAndGet())
    private val widget = BrowserWidget(this)
    private val dragAndDrop = DragAndDrop()
    private val page = Page(this)
    internal val webDialogs = ConcurrentHashMap<Long, WebDialog>()

    @Volatile
    private var defaults: DefaultCallbacks<BrowserCallback>? = null

    @Volatile
    private var closed = false

    /** The words the misspelled word was replaced with, in order. */
    val replacedWords: MutableList<String> = CopyOnWriteArrayList()

    fun id(): BrowserId = id

    fun widget(): BrowserWidget = widget

    /** Engine side: the page, which raises dialogs, popups and menus on command. */
    fun page(): Page = page

    override fun engine(): Engine = engine

    override fun dragAndDrop(): DragAndDrop = dragAndDrop

    override fun replaceMisspelledWord(word: String) {
        replacedWords += word
    }

    /** Registers the callbacks used for the types the application set none of its own for. */
    fun defaultCallbacks(callbacks: DefaultCallbacks<BrowserCallback>?) {
        defaults = callbacks
    }

    /** Engine side: the callback in force for [type], the application's own first, else the default. */
    fun <C : BrowserCallback> callback(type: Class<C>): C? = get(type) ?: defaults?.get(type)

    /** Engine side: the web dialog the view made for [id], if any. */
    fun webDialog(id: Long): WebDialog? = webDialogs[id]

    override fun isClosed(): Boolean = closed

    override fun close() {
        if (closed) return
        closed = true
        fire(BrowserClosed())
    }

    private companion object {
        val ids = AtomicLong()
    }
}
