/*
 * Defines the raw and enveloped custom-data flavors and links the platform's custom format to the
 * system flavor map.
 */
package com.teamdev.jxbrowser.view.compose.internal.dnd

import com.teamdev.jxbrowser.view.internal.CustomDataMimeType
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.SystemFlavorMap

internal object CustomDataSupport {

    private val CUSTOM_FORMAT = CustomDataMimeType.forCurrentPlatform()

    val RAW_CUSTOM_DATA: DataFlavor =
        DataFlavor(ByteArray::class.java, "Chromium Custom Drop Data")

    val ENVELOPED_CUSTOM_DATA: DataFlavor = DataFlavor(
        CustomDataEnvelope::class.java,
        "Enveloped Chromium Custom Drop Data"
    )

    /**
     * Only RAW_CUSTOM_DATA is mapped to and from the native format, so the enveloped flavor gets
     * no native mapping here; the default map is cast to SystemFlavorMap.
     */
    fun configureFlavorMap() {
        // Maps the platform custom data format to the raw `byte[]` flavor only, and back.
        val flavorMap = SystemFlavorMap.getDefaultFlavorMap() as SystemFlavorMap
        flavorMap.setFlavorsForNative(CUSTOM_FORMAT.value(), arrayOf(RAW_CUSTOM_DATA))
        flavorMap.setNativesForFlavor(RAW_CUSTOM_DATA, arrayOf(CUSTOM_FORMAT.value()))
    }

    /**
     * Matches by presentable name, not by MIME type, so any flavor carrying either name counts as
     * custom data.
     */
    fun isCustomDataFlavor(flavor: DataFlavor): Boolean {
        val flavorName = flavor.humanPresentableName
        return RAW_CUSTOM_DATA.humanPresentableName == flavorName ||
                ENVELOPED_CUSTOM_DATA.humanPresentableName == flavorName
    }
}
