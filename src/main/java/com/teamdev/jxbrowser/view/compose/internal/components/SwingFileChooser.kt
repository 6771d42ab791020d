/*
 * Kotlin extensions that let a Swing JFileChooser be driven with plain strings and read back as
 * NIO paths. Setting an extension filter also makes it the active filter.
 */
package com.teamdev.jxbrowser.view.compose.internal.components

import java.io.File
import java.nio.file.Path
import javax.swing.JFileChooser
import javax.swing.filechooser.FileNameExtensionFilter

/**
 * Adds an extension file filter and makes it the current file filter.
 */
internal fun JFileChooser.addExtensionFilter(description: String, extensions: List<String>) {
    // An empty extension list adds no filter and leaves the current filter unchanged.
    if (extensions.isEmpty()) return
    val filter = FileNameExtensionFilter(description, *extensions.toTypedArray())
    addChoosableFileFilter(filter)
    fileFilter = filter
}

internal var JFileChooser.file: String
    get() = selectedFile.toString()
    set(value) {
        // An empty string is ignored, so the previous selection stays.
        if (value.isNotEmpty()) selectedFile = File(value)
    }

internal var JFileChooser.directory: String
    get() = currentDirectory.toString()
    set(value) {
        // As with the file setter, an empty string keeps the current directory.
        if (value.isNotEmpty()) currentDirectory = File(value)
    }

internal val JFileChooser.selectedFilePath
    get() = selectedFile.toPath()

internal val JFileChooser.selectedFilePaths: Array<Path>
    get() = selectedFiles.map { it.toPath() }.toTypedArray()
