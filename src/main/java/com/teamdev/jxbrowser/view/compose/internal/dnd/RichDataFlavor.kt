/*
 * Ties a MIME type to a typed reader of transferable data. Data counts as present when any offered
 * flavor matches that type.
 */
package com.teamdev.jxbrowser.view.compose.internal.dnd

import java.awt.datatransfer.Transferable

internal abstract class RichDataFlavor<T>(val mimeType: MimeType) {

    abstract fun read(transferable: Transferable): T

    fun noSuitableFlavor() = IllegalStateException("No suitable flavor was found")

    open fun isPresentedIn(transferable: Transferable): Boolean =
        transferable.transferDataFlavors.any { mimeType.matches(it) }
}
