/*
 * Bundles the drop data of a drag with an optional image.
 */
package com.teamdev.jxbrowser.view.compose.internal.dnd

import com.teamdev.jxbrowser.browser.internal.rpc.DropData

internal data class DragAction(
    val dropData: DropData,
    val dragImage: DragImage?,
)
