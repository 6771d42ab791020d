// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.ui

/** How a mouse wheel scrolls; [number] is the AWT MouseWheelEvent scroll type. */
enum class ScrollType(val number: Int) {
    SCROLL_TYPE_UNSPECIFIED(-1), UNIT_SCROLL(0), BLOCK_SCROLL(1);

    companion object {
        @JvmStatic fun forNumber(number: Int): ScrollType? = entries.find { it.number == number }
    }
}
