/*
 * Drives real BrowserView windows through the Shown harness to check that page dialogs, bubbles,
 * menus, popups and web dialogs appear in the view state and send the right answers back. Each
 * test runs a page command that opens something and then acts as a user would, with robot keys,
 * clicks or by closing the dialog window. It then waits on the Tell for an answer and compares
 * Tell's string form. Keys and clicks go through the shared robot, so the tests depend on the
 * window having focus and on the layout fixed by Shown.
 */
package com.teamdev.jxbrowser.view.compose

import com.teamdev.jxbrowser.view.compose.internal.CanvasWidgetState
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.SelectCertificateDialogState
import com.teamdev.jxbrowser.ui.Rect
import java.awt.event.KeyEvent.VK_ENTER
import java.awt.event.KeyEvent.VK_TAB
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

class DialogsTest {

    @Test
    fun `javascript dialogs show the page's texts and give its answers`() = Shown().use { s ->
        // Dismissing a dialog gives the answer that keeps the page as it is.
        mapOf("alert" to "ok", "beforeunload" to "stay", "repost" to "cancel", "external" to "cancel").forEach { (command, answer) ->
            val tell = s.dialog("$command Text of $command")
            // The text after each command's name becomes the message, and exactly one dialog must
            // be open.
            assertEquals("Text of $command", s.state.dialogs.single().message)
            s.closeDialog()
            // Waits for both the answer and the dialog's removal, so the next command starts with
            // an empty dialog list.
            waitUntil { tell.answer != null && s.state.dialogs.isEmpty() }
            assertEquals(answer, tell.toString())
        }
    }

    @Test
    fun `a prompt sends the typed text and a confirm its button`() = Shown().use { s ->
        var tell = s.dialog("prompt Your name?")
        // The key sequence depends on the dialog's focus order: after typing, one Tab reaches the
        // button whose answer is ok.
        type("bob")
        key(VK_TAB)
        key(VK_ENTER)
        waitUntil { tell.answer != null }
        assertEquals("ok [bobanswer]", tell.toString())
        tell = s.dialog("confirm Sure?")
        // Two Tabs here land on the button that cancels, as the expected answer shows.
        key(VK_TAB)
        key(VK_TAB)
        key(VK_ENTER)
        waitUntil { tell.answer != null }
        assertEquals("cancel", tell.toString())
    }

    @Test
    fun `password, card and address bubbles show their messages and answer`() = Shown().use { s ->
        var tell = s.dialog("password bob")
        // Title and message are read from the single open dialog state before any key is pressed.
        assertEquals("https://example.com", s.state.dialogs.single().title)
        assertEquals("Save password for bob?", s.state.dialogs.single().message)
        key(VK_TAB)
        key(VK_ENTER)
        waitUntil { tell.answer == "save" }
        tell = s.dialog("card Jane Doe")
        assertEquals("Save card •••• 1111 (Jane Doe, 12/2030)?", s.state.dialogs.single().message)
        // Closing the window without a choice must decline both the card and the address.
        s.closeDialog()
        waitUntil { tell.answer == "decline" }
        tell = s.dialog("address Ann")
        assertEquals("Save address: Ann, 1 Main St, Springfield?", s.state.dialogs.single().message)
        s.closeDialog()
        waitUntil { tell.answer == "decline" }
    }

    @Test
    fun `a client certificate is chosen by its index`() = Shown().use { s ->
        val tell = s.dialog("certificate Choose one")
        // The cast fails the test if the open dialog is not a certificate selection.
        val dialog = s.state.dialogs.single() as SelectCertificateDialogState
        assertEquals(listOf("CN=Alice Example", "CN=Bob Example"), dialog.certificates.map { it.subjectX500Principal.name })
        key(VK_TAB)
        key(VK_TAB)
        key(VK_ENTER)
        // The first Tab, Tab, Enter only selects a row, which the test observes through
        // selectedIndex before confirming with a further Tab and Enter.
        waitUntil { dialog.selectedIndex.value == 1 }
        key(VK_TAB)
        key(VK_ENTER)
        waitUntil { tell.answer != null }
        // The page's second certificate has no X.509 form and is not listed: Bob is its third.
        assertEquals("select [2]", tell.toString())
    }

    @Test
    fun `a spell-check menu replaces the misspelled word`() = Shown().use { s ->
        val tell = s.browser.page().run("spell helo")!!
        waitUntil { s.state.contextMenu.value != null }
        // The delay gives the menu time to appear on screen before the click at a fixed point of
        // the window.
        robot.delay(500)
        s.window.click(80, 72)
        waitUntil { tell.answer != null }
        // The replacement is recorded on the browser, and afterwards the menu state must be
        // cleared.
        assertEquals(listOf("oleh"), s.browser.replacedWords)
        assertEquals("close", tell.toString())
        waitUntil { s.state.contextMenu.value == null }
    }

    @Test
    fun `a suggestion is chosen from the popup`() = Shown().use { s ->
        val tell = s.browser.page().run("suggest ab")!!
        waitUntil { s.state.suggestionsPopup.value != null }
        robot.delay(500)
        // The click is at a fixed offset into the window, so it depends on where the popup opens
        // and how tall its items are; the expected answer is index 1.
        s.window.click(60, 84 + 48)
        waitUntil { tell.answer != null }
        assertEquals("select [1]", tell.toString())
        waitUntil { s.state.suggestionsPopup.value == null }
    }

    @Test
    fun `a web dialog is painted over the canvas, follows its bounds and closes`() = Shown().use { s ->
        s.browser.page().run("webdialog")
        val canvas = s.state.widget as CanvasWidgetState
        // Waits until the canvas state holds a web dialog that has an image set.
        waitUntil { canvas.webDialog.value?.image?.value != null }
        val dialog = s.browser.webDialogs.values.single()
        dialog.updateBounds(Rect.of(60, 70, 100, 50))
        waitUntil { canvas.webDialog.value!!.bounds == Rect.of(60, 70, 100, 50) }
        dialog.closeDialog()
        waitUntil { canvas.webDialog.value == null }
        // After the web dialog closes, the last call the widget records must be focus.
        assertEquals("focus", s.widget.calls.last())
    }

    @Test
    fun `print, colour, capture source and PDF password go to the engine's dialogs`() = Shown().use { s ->
        assertEquals(
            listOf("showPrintPreview", "showDialog", "showSelectSourceDialog", "showPasswordDialog"),
            listOf("print", "color", "capture", "pdfpassword").map { s.answer(it) },
        )
        // None of these commands adds a dialog to the view state.
        assertNull(s.state.dialogs.firstOrNull())
    }
}
