// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.internal

import java.nio.charset.Charset

/** Byte order marks. */
enum class UtfBom(private val bytes: ByteArray, private val charset: Charset) {
    UTF16_BOM_LE(byteArrayOf(0xFF.toByte(), 0xFE.toByte()), Charsets.UTF_16LE);

    fun asBytes(): ByteArray = bytes.copyOf()
    /** The number of chars the mark decodes to. */
    fun length() = String(bytes, charset).length
}
