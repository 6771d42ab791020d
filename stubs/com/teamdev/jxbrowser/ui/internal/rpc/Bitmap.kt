// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.ui.internal.rpc

import com.teamdev.jxbrowser.ui.Size

/** A bitmap as the engine sends it (e.g. a drag image); it is also a public bitmap. */
class Bitmap(size: Size, pixels: ByteArray) : com.teamdev.jxbrowser.ui.Bitmap(size, pixels) {
    val size: Size get() = size()
}
