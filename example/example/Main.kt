package example

import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import com.teamdev.jxbrowser.engine.Engine
import com.teamdev.jxbrowser.engine.RenderingMode
import com.teamdev.jxbrowser.view.compose.BrowserView

/**
 * Shows a browser of the engine in a window: off-screen rendering, or hardware-accelerated with
 * the `hardware-accelerated` argument.
 */
fun main(args: Array<String>) {
    val mode = if ("hardware-accelerated" in args) RenderingMode.HARDWARE_ACCELERATED else RenderingMode.OFF_SCREEN
    val engine = Engine.newInstance(mode)
    val browser = engine.newBrowser()
    application {
        Window(onCloseRequest = { engine.close(); exitApplication() }, title = "BrowserView example") {
            BrowserView(browser)
        }
    }
}
