// Stand-in for the browser engine's API: identifiers and protobuf helpers of its messages.
package com.teamdev.jxbrowser.internal.rpc

import com.google.protobuf.Empty

data class BrowserId(val value: Long)

data class MemoryId(val value: Long)

object Protobuf {
    @JvmStatic
    fun empty(): Empty = Empty.getDefaultInstance()
}

/** A message with no fields: its builder builds the one instance. */
@Suppress("UNCHECKED_CAST")
open class NoFields<T : NoFields<T>> {
    fun newBuilder(): T = this as T
    fun build(): T = this as T
}
