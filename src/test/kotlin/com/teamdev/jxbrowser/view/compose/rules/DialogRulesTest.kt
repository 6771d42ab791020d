/*
 * Checks the answers each dialog state gives the page's callbacks. A state receives a callback
 * action, whose string form is the answer given, and a close function, which it calls with itself
 * once the dialog is done. The paths helper tries every button and then close() on fresh states.
 * Each expected list therefore holds one answer per button, followed by the answer that closing
 * gives.
 */
package com.teamdev.jxbrowser.view.compose.rules

import com.teamdev.jxbrowser.autofill.*
import com.teamdev.jxbrowser.browser.callback.*
import com.teamdev.jxbrowser.callback.internal.Tell
import com.teamdev.jxbrowser.net.Certificate
import com.teamdev.jxbrowser.password.Login
import com.teamdev.jxbrowser.view.compose.internal.components.dialogs.*
import kotlin.test.*

class DialogRulesTest {
    private val login = Login("u")
    private val profile = UserDataProfile("n")
    private val certificates = SelectClientCertificateCallback.Params(certificates = listOf(Certificate()))

    /** Takes each button in turn, then close(), on a fresh state: each gives its answer and closes once. */
    private fun <T : Tell> paths(vararg answers: String, action: () -> T, state: (T, (DialogState) -> Unit) -> DialogState) =
        answers.forEachIndexed { i, answer ->
            val closed = mutableListOf<DialogState>()
            // A fresh action per path, so one path's answer cannot leak into the next.
            val tell = action()
            val dialog = state(tell) { closed += it }
            // There is one button fewer than answers, since the last answer belongs to close().
            assertEquals(answers.size - 1, dialog.buttons.size)
            // An index past the last button falls back to close().
            dialog.buttons.getOrNull(i)?.onClick?.invoke() ?: dialog.close()
            assertEquals(answer, "$tell", "path $i of ${dialog.javaClass.simpleName}")
            // The close function must receive this very dialog, exactly once, on every path.
            assertEquals(listOf(dialog), closed)
        }

    @Test
    fun `every button and close give the answer of their path`() {
        paths("ok", "ok", action = AlertCallback::Action) { a, c -> AlertDialogState(AlertCallback.Params(), a, c) }
        // Button 0 gives ok and button 1 cancel, and closing also cancels.
        paths("ok", "cancel", "cancel", action = ConfirmCallback::Action) { a, c -> ConfirmDialogState(ConfirmCallback.Params(), a, c) }
        // The prompt answers with the text as edited, not the default it was opened with.
        paths("ok [edited]", "cancel", "cancel", action = PromptCallback::Action) { a, c ->
            PromptDialogState(PromptCallback.Params(text = "default"), a, c).apply { text.value = "edited" }
        }
        paths("leave", "stay", "stay", action = BeforeUnloadCallback::Action) { a, c ->
            BeforeUnloadDialogState(BeforeUnloadCallback.Params(), a, c)
        }
        paths("repost", "cancel", "cancel", action = BeforeFormRepostCallback::Action) { a, c ->
            BeforeFormRepostDialogState(BeforeFormRepostCallback.Params(), a, c)
        }
        paths("open", "cancel", "cancel", action = OpenExternalAppCallback::Action) { a, c ->
            OpenExternalAppDialogState(OpenExternalAppCallback.Params(), a, c)
        }
        paths("save", "decline", "decline", action = SaveCreditCardCallback::Action) { a, c ->
            SaveCreditCardDialogState(SaveCreditCardCallback.Params(CreditCard("n", "4111", 1, 2030)), a, c)
        }
        // Here closing answers ignore, which differs from both buttons, save and neverSave.
        paths("save", "neverSave", "ignore", action = SavePasswordCallback::Action) { a, c ->
            SavePasswordDialogState(SavePasswordCallback.Params(login), a, c)
        }
        paths("save", "decline", "decline", action = SaveUserDataProfileCallback::Action) { a, c ->
            SaveUserDataDialogState(SaveUserDataProfileCallback.Params(profile), a, c)
        }
        paths("update", "ignore", "ignore", action = UpdatePasswordCallback::Action) { a, c ->
            UpdatePasswordDialogState(UpdatePasswordCallback.Params(login), a, c)
        }
        paths("update", "decline", "decline", action = UpdateUserDataProfileCallback::Action) { a, c ->
            UpdateUserDataDialogState(UpdateUserDataProfileCallback.Params(profile, profile), a, c)
        }
    }

    @Test
    fun `select with nothing chosen does nothing`() {
        // With no certificate chosen, the select button leaves the action unanswered and never
        // calls close, which would fail the test.
        val action = SelectClientCertificateCallback.Action()
        SelectCertificateDialogState(certificates, action) { fail("closed") }.buttons[0].onClick()
        assertNull(action.answer)
    }
}
