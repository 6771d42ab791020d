package com.teamdev.jxbrowser.view.compose.internal.dnd

import com.teamdev.jxbrowser.deps.com.google.protobuf.ByteString

/**
 * A simple wrapper object passed with AWT Custom Data flavor.
 *
 * This class allows putting custom data (as a [ByteArray]) into the envelope.
 */
@SuppressWarnings("unused") // This class is used as a custom data type.
internal class CustomDataEnvelope(private val bytes: ByteArray) {

    /**
     * Copies the bytes, so later changes to the wrapped array do not reach the returned
     * ByteString.
     */
    fun bytesString(): ByteString = ByteString.copyFrom(bytes)
}
