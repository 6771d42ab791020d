// Stand-in for the browser engine's API: the input method side of a widget.
package com.teamdev.jxbrowser.browser.internal

import com.teamdev.jxbrowser.event.Observers

class Ime internal constructor(private val changed: () -> Unit) : Observers() {
    data class TextSpan(val start: Int, val end: Int, val thick: Boolean)

    /** The text being composed, empty when none is. */
    var composition = ""
        private set
    var spans: List<TextSpan> = emptyList()
        private set
    /** Every committed text, in order. */
    val committed = mutableListOf<String>()
    var cancelled = 0
        private set

    fun setComposition(text: String, spans: List<TextSpan>) {
        composition = text
        this.spans = spans
        changed()
    }

    fun commitText(text: String) {
        composition = ""
        committed += text
        changed()
    }

    fun cancelComposition() {
        composition = ""
        cancelled++
        changed()
    }

    companion object {
        @JvmStatic
        fun createTextSpan(start: Int, end: Int, thick: Boolean) = TextSpan(start, end, thick)
    }
}
