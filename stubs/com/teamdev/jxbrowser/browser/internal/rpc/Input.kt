// Stand-in for the browser engine's API: focus, tooltip and IME messages of a widget.
package com.teamdev.jxbrowser.browser.internal.rpc

import com.google.protobuf.Empty
import com.teamdev.jxbrowser.event.Event
import com.teamdev.jxbrowser.ui.Rect

class TakeFocus {
    data class Request(val focusNextComponent: Boolean)

    /** Says whether the application took the focus away from the page. */
    class Response private constructor(val take: Empty?) {
        class Builder {
            private var take: Empty? = null
            fun setTake(value: Empty) = apply { take = value }
            fun build() = Response(take)
        }

        companion object {
            @JvmStatic
            fun newBuilder() = Builder()
        }
    }
}

data class TooltipChanged(val tooltipText: String) : Event

data class ImeCaretRectChanged(val newRect: Rect) : Event

class ImeCompositionCancelled : Event
