@file:JvmName("FileListDataTypeKt")

package com.teamdev.jxbrowser.view.compose.internal.dnd

import java.io.File
import com.teamdev.jxbrowser.net.internal.rpc.File as ProtoFile

/**
 * A relative path is resolved against the current working directory.
 */
internal fun File.toProtoFile(): ProtoFile =
    ProtoFile.newBuilder().setFilePath(absolutePath).build()
