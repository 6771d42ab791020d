/*
 * Checks how dragged AWT data becomes the engine's DropData and back. fillDropData reads a
 * Transferable with the listed data types, which between them fill the drop's url, text, html,
 * custom data and file list. A type whose read fails is skipped and the others still fill their
 * parts. ChromiumTransferable goes the other way and offers a DropData to AWT. The last tests map
 * AWT drop actions to the engine's operation mask and to modifier keys, and map engine operations
 * back to AWT actions.
 */
package com.teamdev.jxbrowser.view.compose.rules

import com.google.protobuf.ByteString
import com.teamdev.jxbrowser.browser.internal.rpc.DragOperation.*
import com.teamdev.jxbrowser.browser.internal.rpc.DropData
import com.teamdev.jxbrowser.os.Environment
import com.teamdev.jxbrowser.ui.event.internal.rpc.KeyModifiers
import com.teamdev.jxbrowser.view.compose.internal.dnd.*
import java.awt.Point
import java.awt.datatransfer.*
import java.awt.datatransfer.DataFlavor.*
import java.awt.dnd.*
import java.awt.dnd.DnDConstants.*
import java.io.File
import java.io.IOException
import kotlin.test.*

class DropRulesTest {
    // The data types every drop below is read with, in this order.
    private val types = listOf(UrlDataType(), HtmlDataType(), TextDataType(), CustomDataType(), FileListDataType())
    // A context for building AWT drag and drop events; no component is attached.
    private val context = DropTarget().dropTargetContext

    // A flavor for the given MIME type whose data is a String.
    private fun s(mime: String) = DataFlavor("$mime;class=java.lang.String")

    // A Transferable over fixed flavor-to-value pairs. A value that is an IOException is thrown
    // when read, and an unknown flavor throws UnsupportedFlavorException. This lets a test make
    // one type fail.
    private fun data(vararg pairs: Pair<DataFlavor, Any>) = object : Transferable {
        val map = mapOf(*pairs)
        override fun getTransferDataFlavors() = map.keys.toTypedArray()
        override fun isDataFlavorSupported(flavor: DataFlavor) = flavor in map
        override fun getTransferData(flavor: DataFlavor) =
            map[flavor]?.also { if (it is IOException) throw it } ?: throw UnsupportedFlavorException(flavor)
    }

    private fun drop(vararg pairs: Pair<DataFlavor, Any>) = data(*pairs).fillDropData(types)

    // A data URL offered only as text/plain fills both the url and the text.
    @Test
    fun `a data url that came only as text is also the url`() =
        assertEquals("data:,hi" to "data:,hi", drop(s("text/plain") to "data:,hi").run { url to text })

    // The uri-list's comment line is skipped, and its first URI, not the second, fills url and
    // text.
    @Test
    fun `text falls back to the first uri of a list`() =
        assertEquals("http://a" to "http://a", drop(s("text/uri-list") to "# c\r\nhttp://a\r\nhttp://b").run { url to text })

    @Test
    fun `java url wins over uri list and a moz url drops its title`() {
        assertEquals("http://j", drop(s("text/uri-list") to "http://u", s("application/x-java-url") to "http://j").url)
        // A Mozilla URL keeps only its first line, so the title after the newline is dropped.
        assertEquals("http://m", drop(s("text/x-moz-url") to "http://m\nTitle").url)
    }

    @Test
    fun `a failing type is skipped`() {
        // A file list flavor whose value is not a list fails to read, so no files come out but the
        // text still does.
        assertEquals("t" to 0, drop(javaFileListFlavor to "no list", s("text/plain") to "t").run { text to filesList.size })
        // An unreadable html leaves html empty without stopping the text.
        assertEquals("t" to "", drop(s("text/html") to IOException("unreadable"), s("text/plain") to "t").run { text to html })
    }

    @Test
    fun `support needs no flavors or a known one`() {
        // An offer with no flavors counts as supported. One with only an image flavor does not,
        // since no listed type takes it.
        assertTrue(data().isSupported(types))
        assertFalse(data(imageFlavor to Any()).isSupported(types))
    }

    @Test
    fun `html is cleaned on Linux`() {
        val raw = "\uFFFD<b>\u0000x</b>"
        // On Linux the leading replacement character and the zero character are removed; elsewhere
        // the html passes unchanged.
        assertEquals(if (Environment.isLinux()) "<b>x</b>" else raw, drop(s("text/html") to raw).html)
    }

    @Test
    fun `a distorted bom is cut and zeros removed anywhere`() {
        // Only a leading replacement character is cut, and text without one comes back unchanged.
        assertEquals(listOf("<b>", "<b>", ""), listOf("\uFFFD<b>", "<b>", "").map(DistortedUtf::truncateBom))
        // Zero characters are removed at the start, middle and end.
        assertEquals("ab", DistortedUtf.removeZeros("\u0000a\u0000b\u0000"))
    }

    @Test
    fun `windows html keeps the fragment, else drops the header`() {
        val head = "Version:0.9\r\nStartHTML:1\r\nSourceURL:http://a\r\n"
        // With fragment markers only the part between them is kept. Without them only the header
        // lines are removed.
        assertEquals("<b>x</b>", WindowsHtmlClipboardFormat.removeMetaData("$head<p><!--StartFragment--><b>x</b><!--EndFragment-->"))
        assertEquals("<p>y</p>", WindowsHtmlClipboardFormat.removeMetaData("$head<p>y</p>"))
    }

    // Files are sent as absolute paths, so the relative "a" resolves against the working
    // directory.
    @Test
    fun `files are sent by absolute path`() = assertEquals(listOf(File("a").absolutePath),
        drop(javaFileListFlavor to listOf(File("a"))).filesList.map { it.filePath })

    @Test
    fun `enveloped custom data wins over raw and types come by flavor name`() {
        val raw = CustomDataSupport.RAW_CUSTOM_DATA to byteArrayOf(2)
        fun DropData.bytes() = customData.asBytes.toByteArray().toList()
        // When both custom data flavors are offered, the enveloped bytes are used and the raw ones
        // ignored.
        assertEquals(listOf<Byte>(1), drop(CustomDataSupport.ENVELOPED_CUSTOM_DATA to CustomDataEnvelope(byteArrayOf(1)), raw).bytes())
        assertEquals(listOf<Byte>(2), drop(raw).bytes())
        // fillMetadata reads the custom data type names from the custom data flavor's list.
        assertEquals(listOf("a/b"), data(CustomDataType.CUSTOM_DATA_FLAVOR to listOf("a/b")).fillMetadata(types).customDataTypesList)
    }

    @Test
    fun `text replaces the url under plain text and html needs a usable base`() {
        // Builds an engine drop with the given url, text and base, and with empty html, custom
        // data and file list.
        fun of(url: String, text: String, base: String = "") =
            ChromiumTransferable(DropData(url, text, "", base, DropData.CustomData(ByteString.EMPTY, listOf()), listOf()))
        val both = of("http://u", "t")
        // With text present, the string flavor gives the text and the Java URL flavor gives the
        // url.
        assertEquals(listOf("t", "http://u"), listOf(stringFlavor, s("application/x-java-url")).map(both::getTransferData))
        // With no text, the string flavor falls back to the url.
        assertEquals("http://u", of("http://u", "").getTransferData(stringFlavor))
        // A blocked about:blank base makes the html fragment flavor unavailable. A usable base
        // offers it even with empty html.
        assertFalse(of("", "t", "about:blank#blocked").isDataFlavorSupported(fragmentHtmlFlavor))
        assertEquals("", of("", "t", "http://b").getTransferData(fragmentHtmlFlavor))
    }

    @Test
    fun `engine mask bits and awt operations`() {
        // The last constructor argument is the source actions. Copy maps to mask 1, move to 16 and
        // link to 2, and all three together give 1 + 2 + 16 = 19.
        assertEquals(listOf(1, 16, 2, 19), listOf(ACTION_COPY, ACTION_MOVE, ACTION_LINK, ACTION_COPY_OR_MOVE or ACTION_LINK)
            .map { DropTargetDragEvent(context, Point(), ACTION_COPY, it).dragOperationMask() })
        assertEquals(listOf(ACTION_NONE, ACTION_COPY, ACTION_LINK, ACTION_MOVE),
            listOf(OPERATION_NONE, OPERATION_COPY, OPERATION_LINK, OPERATION_MOVE).map { it.toAwtOperation() })
    }

    @Test
    fun `drop actions stand for the platform modifier keys`() {
        val mac = Environment.isMac()
        // Builds the modifiers that choose copy and move: alt and meta on macOS, control and shift
        // elsewhere.
        fun mods(copy: Boolean, move: Boolean) = KeyModifiers.newBuilder().apply {
            if (mac) { altDown = copy; metaDown = move } else { controlDown = copy; shiftDown = move }
        }.build()
        // Each drop action becomes the keys that would choose it: none for no action, the copy
        // key, the move key, and both keys for link. The source actions offer all three.
        assertEquals(listOf(mods(false, false), mods(true, false), mods(false, true), mods(true, true)),
            listOf(ACTION_NONE, ACTION_COPY, ACTION_MOVE, ACTION_LINK)
                .map { DropTargetDropEvent(context, Point(), it, ACTION_COPY_OR_MOVE or ACTION_LINK).keyModifiers() })
    }
}
