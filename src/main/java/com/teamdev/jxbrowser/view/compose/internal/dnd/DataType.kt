/*
 * Base for the kinds of drop data. A subclass lists the flavors it reads and copies its payload
 * into a DropData builder.
 */
package com.teamdev.jxbrowser.view.compose.internal.dnd

import com.teamdev.jxbrowser.browser.internal.rpc.DropData
import com.teamdev.jxbrowser.browser.internal.rpc.DropMetadata
import java.awt.datatransfer.Transferable

internal abstract class DataType {

    protected abstract fun supportedFlavors(): List<RichDataFlavor<*>>

    abstract fun fillDropData(dropData: DropData.Builder, transferable: Transferable)

    protected abstract fun fillMetadata(metadata: DropMetadata.Builder)

    open fun isPresentedIn(transferable: Transferable): Boolean =
        supportedFlavors().any { it.isPresentedIn(transferable) }

    open fun fillMetadata(metadata: DropMetadata.Builder, transferable: Transferable) {
        // The protected one-argument fillMetadata runs only when a supported flavor is present, so
        // subclasses set their flags without checking.
        if (isPresentedIn(transferable)) {
            fillMetadata(metadata)
        }
    }
}
