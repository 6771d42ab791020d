// Stand-in for the browser engine's API: the messages of web dialogs and native surfaces.
package com.teamdev.jxbrowser.browser.internal.rpc

import com.teamdev.jxbrowser.event.Event
import com.teamdev.jxbrowser.internal.rpc.NoFields
import com.teamdev.jxbrowser.ui.Rect

class CreateWebDialog {
    data class Request(val webDialogId: Long, val initialBounds: Rect)
    object Response : NoFields<Response>()
}

data class DialogBoundsUpdated(val bounds: Rect) : Event

class DialogClosed : Event

class UpdateSurface {
    data class Request(val surfaceId: Long, val scaleFactor: Float)
    object Response : NoFields<Response>()
}

class UpdateLayer {
    data class Request(val contextId: Long, val scaleFactor: Float)
    object Response : NoFields<Response>()
}

class UpdateDialogSurface {
    data class Request(val surfaceId: Long, val scaleFactor: Float)
    object Response : NoFields<Response>()
}

class UpdateDialogLayer {
    data class Request(val contextId: Long, val scaleFactor: Float)
    object Response : NoFields<Response>()
}
