/*
 * Shown opens a new engine and browser and shows BrowserView in a real ComposeWindow. It waits for
 * the widget's first bounds call, and its helpers run page commands, wait for dialog windows and
 * close them. Its close disposes every window and then the engine. Top-level helpers run code on
 * the event dispatch thread, poll with a timeout, and drive robot clicks and key presses.
 * waitUntil evaluates its condition on the event dispatch thread, so tests can read Compose and
 * Swing state between checks.
 */
package com.teamdev.jxbrowser.view.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.awt.ComposeDialog
import androidx.compose.ui.awt.ComposeWindow
import androidx.compose.ui.unit.dp
import com.teamdev.jxbrowser.browser.internal.BrowserImpl
import com.teamdev.jxbrowser.callback.internal.Tell
import com.teamdev.jxbrowser.engine.Engine
import com.teamdev.jxbrowser.engine.RenderingMode
import com.teamdev.jxbrowser.view.compose.dnd.DragAndDropOptions
import com.teamdev.jxbrowser.view.compose.internal.BrowserViewStates
import java.awt.Component
import java.awt.Container
import java.awt.Robot
import java.awt.Window
import java.awt.event.InputEvent
import java.awt.event.KeyEvent
import java.awt.event.WindowEvent
import javax.swing.SwingUtilities
import kotlin.test.fail

/** A browser of a new engine shown by a [BrowserView] in a real window at (100, 100), 600x400. */
internal class Shown(
    mode: RenderingMode = RenderingMode.OFF_SCREEN,
    options: DragAndDropOptions = DragAndDropOptions(),
    below: @Composable () -> Unit = {},
) : AutoCloseable {
    val engine: Engine = Engine.newInstance(mode)
    val browser = engine.newBrowser() as BrowserImpl
    val widget = browser.widget()
    // Built and shown on the event dispatch thread, where Swing windows are created.
    val window: ComposeWindow = edt {
        ComposeWindow().apply {
            setContent {
                Column {
                    // The view has a fixed height of 300 dp, so content passed as below is laid
                    // out under the page.
                    BrowserView(browser, Modifier.fillMaxWidth().height(300.dp), options)
                    below()
                }
            }
            setBounds(100, 100, 600, 400)
            isVisible = true
        }
    }
    // Looked up on each read, so it fails with a null assertion once the view's state has been
    // closed and removed.
    val state: BrowserViewState get() = BrowserViewStates.get(browser)!!

    init {
        // Construction blocks until the widget has recorded a bounds call, so tests start with a
        // laid-out page.
        waitUntil { widget.calls.any { it.startsWith("bounds") } }
    }

    /** Runs a page command and waits until its answer reaches the page. */
    fun answer(command: String, user: () -> Unit = {}): String {
        val tell: Tell = browser.page().run(command)!!
        user()
        // Fails the test when no answer arrives within 10 seconds.
        if (!tell.await(10_000)) fail("No answer to $command")
        return tell.toString()
    }

    /** Runs a page command that opens a dialog and waits until the dialog window shows. */
    fun dialog(command: String): Tell {
        val tell = browser.page().run(command)!!
        // Waits for any showing Compose dialog, not one tied to this command, then pauses 500 ms
        // before returning.
        waitUntil { Window.getWindows().any { it is ComposeDialog && it.isShowing } }
        robot.delay(500)
        return tell
    }

    /** Closes the open dialog's window, as its title bar's close button would. */
    fun closeDialog() = edt {
        // Sends window-closing events rather than disposing, so the dialog's close request handler
        // runs.
        Window.getWindows().filter { it is ComposeDialog && it.isShowing }
            .forEach { it.dispatchEvent(WindowEvent(it, WindowEvent.WINDOW_CLOSING)) }
    }

    override fun close() {
        // Windows are disposed before the engine is closed; getWindows covers every window of the
        // JVM, not only this harness's.
        edt { Window.getWindows().forEach { it.dispose() } }
        engine.close()
    }
}

/**
 * autoDelay makes the robot pause 40 ms after each event it generates.
 */
internal val robot = Robot().apply { autoDelay = 40 }

internal fun <T> edt(block: () -> T): T {
    var result: Result<T>? = null
    // Exceptions from the block are caught on the event thread and rethrown here by getOrThrow, so
    // they fail the calling test.
    SwingUtilities.invokeAndWait { result = runCatching(block) }
    return result!!.getOrThrow()
}

/**
 * Polls every 50 ms with the condition run on the event dispatch thread, and fails once the time
 * limit passes, 10 seconds by default, without the condition holding.
 */
internal fun waitUntil(millis: Long = 10_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + millis
    while (!edt(condition)) {
        if (System.currentTimeMillis() > end) fail("Timed out")
        Thread.sleep(50)
    }
}

/** Clicks at ([x], [y]) of the window's content. */
internal fun Window.click(x: Int, y: Int, button: Int = InputEvent.BUTTON1_DOWN_MASK) {
    robot.mouseMove(this.x + x, this.y + y)
    robot.mousePress(button)
    robot.mouseRelease(button)
    robot.waitForIdle()
}

/** Presses keys as a user would, e.g. type("hi"), type(KeyEvent.VK_TAB). */
internal fun type(text: String) = text.forEach { key(KeyEvent.getExtendedKeyCodeForChar(it.code)) }

internal fun key(vararg codes: Int) {
    // Keys are pressed in order and released in reverse, so a modifier given first stays down for
    // the later keys.
    codes.forEach { robot.keyPress(it) }
    codes.reversed().forEach { robot.keyRelease(it) }
    robot.waitForIdle()
}

/**
 * Returns the component itself followed by all its descendants, depth first.
 */
internal fun Component.all(): List<Component> =
    listOf(this) + ((this as? Container)?.components?.flatMap { it.all() } ?: emptyList())
