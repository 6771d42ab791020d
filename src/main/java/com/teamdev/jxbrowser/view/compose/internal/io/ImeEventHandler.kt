/*
 * Connects Compose text input to the browser's IME. `start` opens a `TextInputSession` whose edit
 * commands arrive in `onEditCommands`. That method forwards either composing text or committed
 * text to `ime` and tracks whether a composition is in progress. Caret-rectangle events from `ime`
 * are converted with the last position and density given to `onPositionChanged`, then reported to
 * the session. Composition-cancel events end the AWT window's input composition. Both event
 * handlers defer their work to the Swing event thread with `invokeLater`. `close` stops the
 * session and removes both subscriptions.
 */
package com.teamdev.jxbrowser.view.compose.internal.io

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.SetComposingTextCommand
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.TextInputSession
import androidx.compose.ui.unit.Density
import com.teamdev.jxbrowser.browser.internal.Ime
import com.teamdev.jxbrowser.browser.internal.rpc.ImeCaretRectChanged
import com.teamdev.jxbrowser.browser.internal.rpc.ImeCompositionCancelled
import com.teamdev.jxbrowser.event.Subscription
import java.awt.Window
import javax.swing.SwingUtilities

/**
 * Handles IME composition events from Chromium by passing corresponding
 * request calls to [TextInputService].
 */
internal class ImeEventHandler(
    private val ime: Ime,
    private val window: Window,
) : AutoCloseable {

    /**
     * Null before `start` and after `stop`. The handlers use safe calls, so a caret event arriving
     * without a session only updates `imeCaretRect`.
     */
    private var inputSession: TextInputSession? = null
    /**
     * The last caret rectangle, already converted. `start` replays it so a new session gets a
     * focused rect immediately.
     */
    private var imeCaretRect: Rect = Rect.Zero
    /**
     * Set by `onPositionChanged` and read only when the next caret event is converted. Changing it
     * does not re-notify the session.
     */
    private var componentPosition: Offset = Offset.Zero
    private var density: Density = Density(1f)

    /**
     * Whether IME is in composition state or not. If state false, IME was committed the text.
     */
    private var isImeComposingText = false


    /**
     * Subscribed at construction. The listener runs on whichever thread `ime` uses, while the
     * state change and session notification happen on the Swing event thread.
     */
    private val caretRectChanged: Subscription =
        ime.on(ImeCaretRectChanged::class.java) { event: ImeCaretRectChanged ->
            SwingUtilities.invokeLater {
                val newRect = event.newRect
                imeCaretRect = newRect.toComposeRect()
                inputSession?.notifyFocusedRect(imeCaretRect)
            }
        }

    private val compositionCancelled: Subscription =
        ime.on(ImeCompositionCancelled::class.java) {
            SwingUtilities.invokeLater {
                // Only the window's input context is ended here; `isImeComposingText` is left
                // unchanged.
                window.inputContext.endComposition()
            }
        }


    /**
     * Enables IME event handling.
     */
    fun start(textInputService: TextInputService) {
        // The session starts with an empty `TextFieldValue` and keeps no text of its own. All
        // input reaches the browser as edit commands, and IME actions are ignored.
        val session = textInputService.startInput(
            value = TextFieldValue(),
            imeOptions = ImeOptions.Default,
            onEditCommand = ::onEditCommands,
            onImeActionPerformed = { }
        )
        session.notifyFocusedRect(imeCaretRect)
        inputSession = session
    }

    /**
     * Stops IME event handling. [start] call will be needed to resume it.
     */
    fun stop() {
        // Safe to call repeatedly; a second call finds a null session.
        inputSession?.dispose()
        inputSession = null
    }

    fun onPositionChanged(position: Offset, density: Density) {
        this.componentPosition = position
        this.density = density
    }

    /**
     * Cancel IME text composition if it is active.
     */
    fun cancelImeCompositionIfActive() {
        // AWT and browser composition are cancelled only while a composition is known to be
        // active. The flag is then cleared so repeated calls do nothing.
        if (isImeComposingText) {
            window.inputContext.endComposition()
            ime.cancelComposition()
            isImeComposingText = false
        }
    }

    /**
     * Only the offset is scaled by density and shifted by the component position; the size stays
     * unscaled. For example, x=10 with density 2 and position.x=100 gives 120.
     */
    private fun com.teamdev.jxbrowser.ui.Rect.toComposeRect() =
        Rect(
            offset = Offset(
                x = x() * density.density + componentPosition.x,
                y = y() * density.density + componentPosition.y,
            ),
            size = Size(
                width = width().toFloat(),
                height = height().toFloat(),
            )
        )

    /**
     * Sends IME input requests to Chromium from IME.
     */
    @Suppress("ComplexCondition")
    fun onEditCommands(commands: List<EditCommand>) {
        // If a batch holds several commands of one kind, the last one wins.
        var commitText = ""
        var composingText = ""
        for (command in commands) {
            if (command is CommitTextCommand) {
                commitText = command.text
            } else if (command is SetComposingTextCommand) {
                composingText = command.text
            }
        }
        // If a batch holds both kinds, only the commit is sent. For example,
        // `[SetComposingText("ab")]` sends `setComposition("ab")` with one span 0..2. A batch with
        // neither kind sends an empty composition with span 0..0.
        if (commitText.isEmpty()) {
            // During composition.
            val textSpans = listOf(
                Ime.createTextSpan(
                    0,
                    composingText.length,
                    true
                )
            )
            ime.setComposition(composingText, textSpans)
            isImeComposingText = true
        } else {
            ime.commitText(commitText)
            isImeComposingText = false
        }
    }

    /**
     * The session is stopped before the subscriptions are removed.
     */
    override fun close() {
        stop()
        caretRectChanged.unsubscribe()
        compositionCancelled.unsubscribe()
    }
}
