/*
 * Checks the dialogs and windows the view opens for the page: file choosers, popup windows, and
 * the exception handler for Compose windows. Each answer call starts a page command and runs its
 * block to work the Swing dialog that command opens. It then returns the answer the page got as a
 * string. Dialogs open asynchronously, so chooser() polls for them, and Swing state is read and
 * changed inside edt blocks.
 */
package com.teamdev.jxbrowser.view.compose

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.awt.ComposeWindow
import androidx.compose.ui.window.Window
import com.teamdev.jxbrowser.browser.internal.BrowserImpl
import com.teamdev.jxbrowser.view.compose.runtime.windowExceptionHandler
import java.awt.Window as AwtWindow
import java.awt.event.WindowEvent
import java.io.File
import javax.swing.JButton
import javax.swing.JFileChooser
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertSame

class WindowsTest {

    /**
     * Finds the file chooser among the components of showing windows, waiting until one exists.
     * single() fails if an earlier chooser was left open.
     */
    private fun chooser(): JFileChooser {
        val choosers = { AwtWindow.getWindows().filter { it.isShowing }.flatMap { it.all() }.filterIsInstance<JFileChooser>() }
        waitUntil { choosers().isNotEmpty() }
        return edt { choosers().single() }
    }

    @Test
    fun `file choosers answer with the chosen files, folder or target`() = Shown().use { s ->
        val file = File("/tmp/page.txt")
        // Approving the selection is what sends the answer, which lists the chosen paths in
        // brackets.
        assertEquals("open [${file.toPath()}]", s.answer("open") {
            val chooser = chooser()
            assertEquals("Text files", chooser.fileFilter.description)
            edt { chooser.selectedFile = file; chooser.approveSelection() }
        })
        assertEquals("open [/tmp/a, /tmp/b]", s.answer("openfiles") {
            val chooser = chooser()
            // Several files come back in selection order under the same open answer.
            edt { chooser.selectedFiles = arrayOf(File("/tmp/a"), File("/tmp/b")); chooser.approveSelection() }
        })
        assertEquals("open [/tmp]", s.answer("folder") {
            val chooser = chooser()
            // A folder request must restrict the chooser to directories.
            assertEquals(JFileChooser.DIRECTORIES_ONLY, chooser.fileSelectionMode)
            edt { chooser.selectedFile = File("/tmp"); chooser.approveSelection() }
        })
        // Save dialogs start with the suggested file name, in the home folder.
        mapOf("save" to "page.txt", "pdf" to "page.pdf", "download" to "file.zip").forEach { (command, name) ->
            val answer = if (command == "download") "download" else "save"
            // Saves, PDF prints and downloads share this path, but a download answers with its own
            // word instead of save.
            assertEquals("$answer [${File(System.getProperty("user.home"), name)}]", s.answer(command) {
                val chooser = chooser()
                // The test clicks the dialog's Save button without setting a file, so the
                // suggested name alone decides what is saved.
                edt { chooser.all().filterIsInstance<JButton>().first { it.text == "Save" }.doClick() }
            })
        }
        // Cancelling a chooser answers cancel.
        assertEquals("cancel", s.answer("open") { chooser().let { edt { it.cancelSelection() } } })
    }

    @Test
    fun `popups open in windows of their own and close with them`() = Shown().use { s ->
        s.browser.page().run("popup https://popup.example")
        // The popup command opens a window asynchronously, and the view's state lists the popup
        // once it exists.
        waitUntil { s.state.popups.size == 1 }
        val popup = s.state.popups.single()
        // The popup's browser is cast to reach the page and widget used below.
        val popupBrowser = popup.browser as BrowserImpl
        waitUntil { popup.window.isShowing }
        popupBrowser.page().run("title Popup page")
        // The page's title becomes the popup window's title.
        waitUntil { popup.window.title == "Popup page" }
        assertEquals(400 to 300, popup.window.width to popup.window.height)
        waitUntil { popupBrowser.widget().paintedFrames > 0 }
        // Closing the popup window must remove it from the state and close its browser.
        edt { popup.window.dispatchEvent(WindowEvent(popup.window, WindowEvent.WINDOW_CLOSING)) }
        waitUntil { s.state.popups.isEmpty() && popupBrowser.isClosed() }
        // After the extension command answers proceed, a popup must appear again.
        assertEquals("proceed", s.answer("extension"))
        waitUntil { s.state.popups.size == 1 }
    }

    /**
     * The handler is provided through a composition local. A nested Window whose content throws
     * must hand that exception to it, together with the failing window.
     */
    @Test
    fun `the window exception handler gets a window's exceptions`() {
        var got: Pair<Throwable, AwtWindow>? = null
        val failure = IllegalStateException("in the window")
        edt {
            ComposeWindow().apply {
                setContent {
                    CompositionLocalProvider(windowExceptionHandler { t, w -> got = t to w }) {
                        Window(onCloseRequest = {}, title = "failing") { throw failure }
                    }
                }
                isVisible = true
            }
        }
        try {
            waitUntil { got != null }
            assertSame(failure, got!!.first)
            // The window passed along is the nested one, identified by its title.
            assertEquals("failing", (got!!.second as ComposeWindow).title)
        } finally {
            // All AWT windows are disposed in finally, so a failed wait or assertion leaves no
            // windows behind for later tests.
            edt { AwtWindow.getWindows().forEach { it.dispose() } }
        }
    }
}
