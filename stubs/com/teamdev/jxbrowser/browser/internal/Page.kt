// Stand-in for the browser engine: the page's side. It raises what a page would raise -- a
// dialog, a bubble, a file chooser, a popup, a menu -- when told a command, typed into the page
// and ended with Enter, or called by a test.
package com.teamdev.jxbrowser.browser.internal

import com.teamdev.jxbrowser.autofill.CreditCard
import com.teamdev.jxbrowser.autofill.UserDataProfile
import com.teamdev.jxbrowser.browser.callback.*
import com.teamdev.jxbrowser.browser.callback.internal.ShowSuggestionsCallback
import com.teamdev.jxbrowser.browser.event.TitleChanged
import com.teamdev.jxbrowser.browser.internal.callback.CreateWebDialogCallback
import com.teamdev.jxbrowser.browser.internal.callback.StartDragCallback
import com.teamdev.jxbrowser.browser.internal.callback.TakeFocusCallback
import com.teamdev.jxbrowser.browser.internal.rpc.CreateWebDialog
import com.teamdev.jxbrowser.browser.internal.rpc.CursorChanged
import com.teamdev.jxbrowser.browser.internal.rpc.DropData
import com.teamdev.jxbrowser.browser.internal.rpc.StartDrag
import com.teamdev.jxbrowser.browser.internal.rpc.TakeFocus
import com.teamdev.jxbrowser.browser.internal.rpc.TooltipChanged
import com.teamdev.jxbrowser.callback.internal.Tell
import com.teamdev.jxbrowser.download.Download
import com.teamdev.jxbrowser.download.DownloadTarget
import com.teamdev.jxbrowser.menu.SpellCheckMenu
import com.teamdev.jxbrowser.net.Certificate
import com.teamdev.jxbrowser.password.Login
import com.teamdev.jxbrowser.ui.Point
import com.teamdev.jxbrowser.ui.Rect
import com.teamdev.jxbrowser.ui.Size
import com.teamdev.jxbrowser.ui.internal.rpc.Bitmap
import com.teamdev.jxbrowser.ui.internal.rpc.CursorType
import java.nio.file.Path
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.concurrent.atomic.AtomicLong

class Page internal constructor(private val browser: BrowserImpl) {
    /** What the page last asked and the answer it got, shown in its frame. */
    @Volatile
    var lastAnswer = ""
        private set

    /**
     * Runs the page [command] ("alert Hello", "confirm Sure?", "popup"...): the first word names
     * what to raise, the rest is its text. Returns the pending answer of an asynchronous callback.
     */
    fun run(command: String): Tell? {
        val name = command.substringBefore(' ').lowercase()
        val text = command.substringAfter(' ', "").ifEmpty { "Hello from the page" }
        val widget = browser.widget()
        // Each branch calls its callback as soon as the command word names it, unlike JxBrowser,
        // where these callbacks fire when the loaded page asks on its own, for example
        // AlertCallback, ConfirmCallback and PromptCallback for JavaScript's alert(), confirm()
        // and prompt(), and TitleChanged when the document's title changes.
        return when (name) {
            "alert" -> ask(AlertCallback::class.java, AlertCallback.Params("Alert", text), AlertCallback.Action())
            "confirm" -> ask(ConfirmCallback::class.java, ConfirmCallback.Params("Confirm", text), ConfirmCallback.Action())
            "prompt" -> ask(PromptCallback::class.java, PromptCallback.Params("Prompt", text, "answer"), PromptCallback.Action())
            "beforeunload" -> ask(BeforeUnloadCallback::class.java, BeforeUnloadCallback.Params("Leave site?", text), BeforeUnloadCallback.Action())
            "repost" -> ask(BeforeFormRepostCallback::class.java, BeforeFormRepostCallback.Params("Confirm form resubmission", text), BeforeFormRepostCallback.Action())
            "external" -> ask(OpenExternalAppCallback::class.java, OpenExternalAppCallback.Params("Open app?", text), OpenExternalAppCallback.Action())
            "password" -> ask(SavePasswordCallback::class.java, SavePasswordCallback.Params(Login(text), "https://example.com"), SavePasswordCallback.Action())
            "updatepassword" -> ask(UpdatePasswordCallback::class.java, UpdatePasswordCallback.Params(Login(text), "https://example.com"), UpdatePasswordCallback.Action())
            "card" -> ask(SaveCreditCardCallback::class.java, SaveCreditCardCallback.Params(CreditCard(text, "4111111111111111", 12, 2030)), SaveCreditCardCallback.Action())
            "address" -> ask(SaveUserDataProfileCallback::class.java, SaveUserDataProfileCallback.Params(UserDataProfile(text, "1 Main St", "Springfield")), SaveUserDataProfileCallback.Action())
            "updateaddress" -> ask(UpdateUserDataProfileCallback::class.java, UpdateUserDataProfileCallback.Params(UserDataProfile(text, "1 Main St"), UserDataProfile(text, "2 High St")), UpdateUserDataProfileCallback.Action())
            "certificate" -> ask(SelectClientCertificateCallback::class.java, SelectClientCertificateCallback.Params("Select a certificate", text, certificates), SelectClientCertificateCallback.Action())
            "open" -> ask(OpenFileCallback::class.java, OpenFileCallback.Params("Text files", listOf("txt")), OpenFileCallback.Action())
            "openfiles" -> ask(OpenFilesCallback::class.java, OpenFilesCallback.Params(), OpenFilesCallback.Action())
            "folder" -> ask(OpenFolderCallback::class.java, OpenFolderCallback.Params(), OpenFolderCallback.Action())
            "save" -> ask(SaveFileCallback::class.java, SaveFileCallback.Params("page.txt"), SaveFileCallback.Action())
            "pdf" -> ask(SaveAsPdfCallback::class.java, SaveAsPdfCallback.Params("page.pdf", Path.of(System.getProperty("user.home"))), SaveAsPdfCallback.Action())
            "download" -> ask(StartDownloadCallback::class.java, StartDownloadCallback.Params(Download(DownloadTarget("file.zip"))), StartDownloadCallback.Action())
            "print" -> ask(PrintCallback::class.java, PrintCallback.Params(), PrintCallback.Action())
            "color" -> ask(SelectColorCallback::class.java, SelectColorCallback.Params(), SelectColorCallback.Action())
            "capture" -> ask(StartCaptureSessionCallback::class.java, StartCaptureSessionCallback.Params(), StartCaptureSessionCallback.Action())
            "pdfpassword" -> ask(RequestPdfDocumentPasswordCallback::class.java, RequestPdfDocumentPasswordCallback.Params(), RequestPdfDocumentPasswordCallback.Action())
            "spell" -> ask(ShowContextMenuCallback::class.java, ShowContextMenuCallback.Params(browser, SpellCheckMenu(text, listOf(text.reversed(), text.uppercase())), Point.of(40, 40)), ShowContextMenuCallback.Action())
            "suggest" -> ask(ShowSuggestionsCallback::class.java, ShowSuggestionsCallback.Params(listOf("$text one", "$text two").map { ShowSuggestionsCallback.Suggestion(it) }, Point.of(40, 60)), ShowSuggestionsCallback.Action())
            "popup" -> popup()
            "extension" -> browser.engine().newBrowser().let { ask(OpenExtensionActionPopupCallback::class.java, OpenExtensionActionPopupCallback.Params(it), OpenExtensionActionPopupCallback.Action()) }
            "webdialog" -> {
                val id = dialogIds.incrementAndGet()
                widget[CreateWebDialogCallback::class.java]?.on(CreateWebDialog.Request(id, Rect.of(40, 40, 200, 120)))
                browser.webDialog(id)?.updateBounds(Rect.of(40, 40, 200, 120))
                null
            }
            "title" -> browser.fire(TitleChanged(text)).let { null }
            "tooltip" -> widget.fire(TooltipChanged(text)).let { null }
            "cursor" -> widget.fire(CursorChanged(CursorType.valueOf(text.uppercase()))).let { null }
            "tab" -> widget[TakeFocusCallback::class.java]?.on(TakeFocus.Request(true)).let { null }
            "drag" -> browser.dragAndDrop()[StartDragCallback::class.java]?.on(StartDrag.Request(
                DropData.newBuilder().apply { this.text = text }.build(),
                Bitmap(Size.of(16, 16), ByteArray(16 * 16 * 4) { -1 }),
                com.teamdev.jxbrowser.ui.internal.rpc.Point(8, 8),
            )).let { null }
            else -> null
        }
    }

    private fun popup(): Tell? {
        if (browser.callback(CreatePopupCallback::class.java)?.on(CreatePopupCallback.Params())?.answer != "create") return null
        val popup = browser.engine().newBrowser()
        browser.callback(OpenPopupCallback::class.java)?.on(OpenPopupCallback.Params(popup, Rect.of(100, 100, 400, 300)))
        return null
    }

    private fun <P, A : Tell> ask(type: Class<out BrowserAsyncCallback<P, A>>, params: P, action: A): A {
        lastAnswer = "${type.simpleName}: waiting"
        action.onAnswer = {
            lastAnswer = "${type.simpleName}: $it"
            browser.widget().paint()
        }
        browser.callback(type)?.on(params, action)
        return action
    }

    private companion object {
        val dialogIds = AtomicLong()
        val certificates = listOf(
            "MIIBSDCB8KADAgECAgkAm+x9yZXGczQwCgYIKoZIzj0EAwIwGDEWMBQGA1UEAxMNQWxpY2UgRXhhbXBsZTAgFw0yNjEyMTYyMzUzMzVaGA8yMTI2MTEyMjIzNTMzNVowGDEWMBQGA1UEAxMNQWxpY2UgRXhhbXBsZTBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABBeoJ+HFJtG4YVxuuchR1qLrtSoGKv1Njj1G5fNEOJ4O/79rWlj/N2jOUfZHYCQqeoFeiv5u3YkN5X7Q7VjlEuijITAfMB0GA1UdDgQWBBS8lK62k3U8pWsyWkedoHI+pSy7DzAKBggqhkjOPQQDAgNHADBEAiAikNqtC+jIF9C6/GRpUHI8SMRZ8Y9Z47qymcmYcq5IMwIgd2Q/MDDh6rvAveuRojwCnnI5j8Q13kZTy/fjGpuoJh4=",
            "MIIBRTCB7KADAgECAgkA9Q1hF/gx/ggwCgYIKoZIzj0EAwIwFjEUMBIGA1UEAxMLQm9iIEV4YW1wbGUwIBcNMjYxMjE2MjM1MzM5WhgPMjEyNjExMjIyMzUzMzlaMBYxFDASBgNVBAMTC0JvYiBFeGFtcGxlMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEWoOBcOfs5ce1NyPSAcV61BxHELPbCP/6i3ivobN8oA4y4H3ab+OedPH5f7DzQwVejMDqKKkWJS0op8Z5yleCz6MhMB8wHQYDVR0OBBYEFGspw9bOqG1hbuCcSNwJq2Nk8lm7MAoGCCqGSM49BAMCA0gAMEUCIQClGeIwkii4DirmaTuifvlfGJ+kMjxkWlzGzhVSuqEqLgIgIWyk+lSuME1NzW0pU4pRJ0R9JbyLbeb8KV0b5p9R1Zs=",
        ).map {
            val bytes = Base64.getDecoder().decode(it)
            Certificate(CertificateFactory.getInstance("X.509").generateCertificate(bytes.inputStream()) as X509Certificate)
        }.let { (alice, bob) -> listOf(alice, Certificate(), bob) } // The middle one has no X.509 form.
    }
}
