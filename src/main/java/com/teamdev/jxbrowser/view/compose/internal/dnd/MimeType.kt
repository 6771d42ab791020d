/*
 * Parses a primary/subtype string and matches flavors on both parts.
 */
package com.teamdev.jxbrowser.view.compose.internal.dnd

import java.awt.datatransfer.DataFlavor

internal class MimeType(mimeType: String) {

    private val primaryType: String
    private val subType: String

    init {
        val chunks = mimeType.split('/')
        // Exactly one slash is required, so "text" or "a/b/c" throw IllegalArgumentException.
        require(chunks.size == 2) { "Invalid mimeType format: $mimeType" }
        primaryType = chunks[0]
        subType = chunks[1]
    }

    fun matches(flavor: DataFlavor): Boolean =
        primaryType == flavor.primaryType && subType == flavor.subType
}
