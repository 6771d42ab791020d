package com.teamdev.jxbrowser.view.compose.internal.dnd

import com.teamdev.jxbrowser.internal.UtfBom

/**
 * When reading html drop data it might be accompanied by a BOM prefixed that is
 * encoded improperly.
 */
internal object DistortedUtf {

    /**
     * Truncates the string BOM prefix in case it is distorted.
     */
    fun truncateBom(string: String) =
        if (hasDistortedBom(string)) string.substring(UtfBom.UTF16_BOM_LE.length())
        else string

    /**
     * Removes all zeros from the string.
     */
    fun removeZeros(string: String) =
        string.replace("\u0000", "")

    /**
     * Detects a BOM whose bytes were decoded as UTF-8 and re-encoded. Only the first two UTF-16LE
     * bytes, the first character, are compared. An empty string returns false.
     */
    private fun hasDistortedBom(string: String): Boolean {
        val stringBytes = string.toByteArray(Charsets.UTF_16LE)
        val bom = UtfBom.UTF16_BOM_LE.asBytes()
        val correctlyEncodedBom = String(bom, Charsets.UTF_8) // corrupts the BOM
        val distortedBom = correctlyEncodedBom.toByteArray(Charsets.UTF_16LE)
        return stringBytes.size >= 2 &&
                stringBytes[0] == distortedBom[0] &&
                stringBytes[1] == distortedBom[1]
    }
}
