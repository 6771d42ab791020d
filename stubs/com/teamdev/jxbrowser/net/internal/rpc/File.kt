// Stand-in for the browser engine's API: a file of a drop, as the engine's message.
package com.teamdev.jxbrowser.net.internal.rpc

data class File(val filePath: String) {
    class Builder {
        private var filePath = ""
        fun setFilePath(path: String) = apply { filePath = path }
        fun build() = File(filePath)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
