/*
 * Checks the JFileChooser extensions addExtensionFilter and the directory and file string
 * properties, on a fresh chooser per test.
 */
package com.teamdev.jxbrowser.view.compose.rules

import com.teamdev.jxbrowser.view.compose.internal.components.*
import java.io.File
import javax.swing.JFileChooser
import javax.swing.filechooser.FileNameExtensionFilter
import kotlin.test.*

class FileChooserRulesTest {
    private val chooser = JFileChooser()

    @Test
    fun `an extension list adds the current filter, an empty one adds none`() {
        // The filters a new chooser already has, with its current one first.
        val before = chooser.choosableFileFilters.toList()
        chooser.addExtensionFilter("None", emptyList())
        // An empty extension list adds no filter and leaves the first filter current.
        assertEquals(before to before[0], chooser.choosableFileFilters.toList() to chooser.fileFilter)
        chooser.addExtensionFilter("Images", listOf("png", "jpg"))
        val filter = chooser.fileFilter as FileNameExtensionFilter
        assertEquals(listOf("Images", "png", "jpg"), listOf(filter.description, *filter.extensions))
        // The new filter becomes current and is appended after the existing ones.
        assertEquals(before + filter, chooser.choosableFileFilters.toList())
    }

    @Test
    fun `empty file and directory strings leave the selection`() {
        val dir = File(System.getProperty("java.io.tmpdir")).absoluteFile
        chooser.directory = dir.path
        chooser.file = File(dir, "a.txt").path
        // Both setters ignore empty strings, so the directory and file set before stay selected.
        chooser.directory = ""
        chooser.file = ""
        assertEquals(dir to File(dir, "a.txt"), chooser.currentDirectory to chooser.selectedFile)
    }
}
