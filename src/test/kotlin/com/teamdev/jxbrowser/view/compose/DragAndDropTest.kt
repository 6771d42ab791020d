/*
 * Checks drag and drop in both directions on a shown off-screen view. dragIn plays an external
 * drag by calling the window's AWT drop target directly, using hand-made events that carry a fixed
 * transferable, and returns the action the target accepted. The first test checks the data that
 * reaches the widget and that each of the two options turns external drops or all drag and drop
 * off. The second test drags with the robot and has the page start a drag mid-gesture, then drops
 * back into the page.
 */
package com.teamdev.jxbrowser.view.compose

import com.teamdev.jxbrowser.view.compose.dnd.DragAndDropOptions
import com.teamdev.jxbrowser.view.compose.internal.OffScreenWidgetState
import java.awt.Point
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.Transferable
import java.awt.dnd.DnDConstants
import java.awt.dnd.DropTarget
import java.awt.dnd.DropTargetDragEvent
import java.awt.dnd.DropTargetDropEvent
import java.awt.event.InputEvent
import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.test.assertTrue

class DragAndDropTest {

    /** What another application drags in: a URL, text, HTML and a file. */
    private val dragged = object : Transferable {
        // One entry per flavor; the String representation class matters because StringDataFlavor
        // reads only String, Reader or InputStream representations.
        val data = mapOf(
            DataFlavor("application/x-java-url; class=java.lang.String") to "https://example.com",
            DataFlavor("text/plain; class=java.lang.String") to "some text",
            DataFlavor("text/html; class=java.lang.String") to "<b>hi</b>",
            DataFlavor.javaFileListFlavor to listOf(File("/tmp/a.txt")),
        )
        override fun getTransferDataFlavors() = data.keys.toTypedArray()
        override fun isDataFlavorSupported(flavor: DataFlavor) = flavor in data
        override fun getTransferData(flavor: DataFlavor) = data.getValue(flavor)
    }

    /** Drags [dragged] over the window at (50, 60) and drops it there, as AWT tells it. */
    private fun Shown.dragIn(actions: Int): Int? {
        // Takes the first component in the window's tree that has a drop target; firstNotNullOf
        // throws if none has one, failing the test.
        val target: DropTarget = edt { window.all().firstNotNullOf { it.dropTarget } }
        var accepted: Int? = null
        // acceptDrag records the action and rejectDrag clears it, so the returned value is the
        // last decision made during enter and over.
        val drag = object : DropTargetDragEvent(target.dropTargetContext, Point(50, 60), actions, actions) {
            override fun getTransferable() = dragged
            override fun acceptDrag(dragOperation: Int) { accepted = dragOperation }
            override fun rejectDrag() { accepted = null }
        }
        // Accepting, rejecting and completing the drop are overridden to do nothing.
        val drop = object : DropTargetDropEvent(target.dropTargetContext, Point(50, 60), actions, actions) {
            override fun getTransferable() = dragged
            override fun acceptDrop(dropAction: Int) {}
            override fun rejectDrop() {}
            override fun dropComplete(success: Boolean) {}
        }
        // Each event is delivered on the event dispatch thread, in enter, over, drop order.
        edt { target.dragEnter(drag) }
        edt { target.dragOver(drag) }
        edt { target.drop(drop) }
        return accepted
    }

    @Test
    fun `a drop reaches the page with its URL, text, HTML and files`() {
        Shown().use { s ->
            assertEquals(DnDConstants.ACTION_COPY, s.dragIn(DnDConstants.ACTION_COPY))
            // The drag enter call must end in 1, the value of ACTION_COPY.
            assertTrue(s.widget.calls.any { it.startsWith("dragEnter") && it.endsWith(" 1") })
            val drop = s.widget.lastDrop!!
            // All four kinds of data must arrive in the one drop.
            assertEquals(listOf("https://example.com", "some text", "<b>hi</b>", "/tmp/a.txt"),
                listOf(drop.url, drop.text, drop.html, drop.filesList.single().filePath))
        }
        // With external drag disabled, the drop target still gets the events, but the widget must
        // see no drag enter.
        Shown(options = DragAndDropOptions(externalDragEnabled = false)).use { s ->
            s.dragIn(DnDConstants.ACTION_COPY)
            assertTrue(s.widget.calls.none { it.startsWith("dragEnter") })
        }
        // With drag and drop disabled, the off-screen state has no bridge at all.
        Shown(options = DragAndDropOptions(dragAndDropEnabled = false)).use { s ->
            assertNull((s.state.widget as OffScreenWidgetState).dndBridge)
        }
    }

    @Test
    fun `a drag out of the page is offered to Compose with its data`() = Shown().use { s ->
        val (x, y) = s.window.x to s.window.y
        // The robot presses inside the page and moves in small steps, so a gesture is under way
        // when the page starts its drag.
        robot.mouseMove(x + 100, y + 100)
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK)
        (1..5).forEach { robot.mouseMove(x + 100 + it * 10, y + 100 + it * 5) }
        // The page starts the drag halfway through the movement; the later moves and the release
        // carry it back into the page.
        s.browser.page().run("drag dragged text")
        (1..5).forEach { robot.mouseMove(x + 150 + it * 10, y + 125 + it * 5) }
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK)
        // Dropped back into the page, the drag ends there.
        waitUntil { s.widget.calls.any { it.startsWith("dragEnd") } }
        assertEquals("dragged text", s.widget.lastDrop?.text)
    }
}
