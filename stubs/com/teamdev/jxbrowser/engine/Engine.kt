// Stand-in for the browser engine's API: the engine, made with a rendering mode.
package com.teamdev.jxbrowser.engine

import com.teamdev.jxbrowser.browser.Browser
import com.teamdev.jxbrowser.browser.internal.BrowserImpl
import java.util.concurrent.CopyOnWriteArrayList

enum class RenderingMode { HARDWARE_ACCELERATED, OFF_SCREEN }

class Engine private constructor(private val renderingMode: RenderingMode) : AutoCloseable {
    private val browsers = CopyOnWriteArrayList<BrowserImpl>()

    fun renderingMode(): RenderingMode = renderingMode

    fun newBrowser(): Browser = BrowserImpl(this).also { browsers += it }

    /**
     * Closes only its browsers; the engine stays usable, unlike JxBrowser's close, which closes
     * the engine too.
     */
    override fun close() {
        browsers.forEach { it.close() }
    }

    companion object {
        @JvmStatic
        fun newInstance(renderingMode: RenderingMode): Engine = Engine(renderingMode)
    }
}
