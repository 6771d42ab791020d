package com.teamdev.jxbrowser.view.compose.internal.dnd

import com.teamdev.jxbrowser.browser.internal.rpc.DropData
import com.teamdev.jxbrowser.browser.internal.rpc.DropMetadata
import com.teamdev.jxbrowser.deps.com.google.protobuf.ByteString
import com.teamdev.jxbrowser.internal.MacPasteboard
import com.teamdev.jxbrowser.logging.Logger
import com.teamdev.jxbrowser.os.Environment
import com.teamdev.jxbrowser.view.internal.CustomTypeMimeType
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.IOException

/**
 * Supports transferring custom web data types.
 *
 * Tries custom data in the following order:
 *
 * - Custom internal data types enveloped into a specific flavor. These come from JVM applications,
 *   thus our library must handle them.
 * - Custom internal data types in raw form(`byte[]`). These come from JVM applications,
 *   thus our library must handle them.
 * - Custom external data types available for macOS. These come from macOS applications
 *   (if the transfer goes from macOS to JVM.)
 */
internal class CustomDataType : DataType() {

    /**
     * Lists no flavors; presence is detected by isPresentedIn instead.
     */
    override fun supportedFlavors(): List<RichDataFlavor<*>> = emptyList()

    /**
     * Only the two JVM flavor names count here, so the macOS pasteboard fallback in customData
     * never makes this true.
     */
    override fun isPresentedIn(transferable: Transferable) =
        transferable.transferDataFlavors.any { CustomDataSupport.isCustomDataFlavor(it) }

    override fun fillDropData(dropData: DropData.Builder, transferable: Transferable) {
        // When no custom data is found, the builder's custom data is left unset.
        customData(transferable)?.let {
            dropData.customData = wrap(it)
        }
    }

    override fun fillMetadata(metadata: DropMetadata.Builder, transferable: Transferable) {
        findCustomTypes(transferable).forEach { metadata.addCustomDataTypes(it) }
    }

    /**
     * This overload needs a transferable to find the types, so it always throws.
     */
    override fun fillMetadata(metadata: DropMetadata.Builder): Nothing =
        throw UnsupportedOperationException()

    private fun wrap(data: ByteString) = DropData.CustomData.newBuilder().setAsBytes(data).build()

    /**
     * Reads custom data from the enveloped flavor, the raw flavor or, on macOS,
     * the native pasteboard.
     */
    private fun customData(transferable: Transferable): ByteString? =
        when {
            // This was put onto the drag board by our code on JVM.
            transferable.isDataFlavorSupported(CustomDataSupport.ENVELOPED_CUSTOM_DATA) -> {
                // Read failures from getTransferData propagate from here, unlike in
                // findCustomTypes, where they are logged.
                val data =
                    transferable.getTransferData(CustomDataSupport.ENVELOPED_CUSTOM_DATA) as CustomDataEnvelope
                data.bytesString()
            }

            // This was put onto the drag board by our code on JVM.
            transferable.isDataFlavorSupported(CustomDataSupport.RAW_CUSTOM_DATA) -> {
                val data =
                    transferable.getTransferData(CustomDataSupport.RAW_CUSTOM_DATA) as ByteArray
                ByteString.copyFrom(data)
            }

            // On macOS, custom data is read directly from the native pasteboard.
            Environment.isMac() -> {
                // The pasteboard is read only when neither JVM flavor is present.
                readFromPasteboard()
            }

            else -> null
        }

    /**
     * Reads custom data directly from the macOS pasteboard.
     */
    private fun readFromPasteboard(): ByteString? {
        val data = MacPasteboard.instance().readCustomData()
        // An empty read gives null, so the drop carries no custom data.
        return if (data.isNotEmpty()) ByteString.copyFrom(data) else null
    }

    /**
     * Finds a list of app-to-app passed custom data types from [transferable].
     *
     * Those types are always passed as [CUSTOM_DATA_FLAVOR] with a `List<String>` backing
     * the data.
     */
    private fun findCustomTypes(transferable: Transferable): List<String> {
        try {
            val flavorName = CUSTOM_DATA_FLAVOR.humanPresentableName
            for (customDataFlavor in transferable.transferDataFlavors) {
                if (flavorName == customDataFlavor.humanPresentableName) {
                    // The first flavor with the matching name wins, and later matches are ignored.
                    return transferable.getTransferData(customDataFlavor) as List<String>
                }
            }
        } catch (e: UnsupportedFlavorException) {
            Logger.warn(e) { "Failed to read custom data types from the drag board" }
        } catch (e: IOException) {
            Logger.warn(e) { "Failed to read custom data types from the drag board" }
        }
        // Reached both when no flavor matches and after a logged read failure; either way the
        // metadata gets no custom types.
        return listOf()
    }

    companion object {

        /**
         * ChromiumTransferable publishes the type list under this flavor, and findCustomTypes
         * finds it by this display name, so a renamed flavor no longer matches.
         */
        val CUSTOM_DATA_FLAVOR: DataFlavor =
            DataFlavor(CustomTypeMimeType.value(), "Chromium Custom Data Types")
    }
}
