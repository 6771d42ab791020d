package com.teamdev.jxbrowser.view.compose.internal.render

import androidx.compose.ui.unit.IntOffset

import com.teamdev.jxbrowser.internal.AwtHelperLibrary
import com.teamdev.jxbrowser.internal.Display
import com.teamdev.jxbrowser.internal.ToolkitLibrary
import com.teamdev.jxbrowser.os.Environment

import java.awt.Window

/**
 * Returns the absolute position of the AWT window on the screen.
 */
internal val Window.position: IntOffset
    get() = if (isVisible) {
        // Adding the insets moves the origin from the outer frame to the content area. For
        // example, a window at (100, 50) with left inset 8 and top inset 30 gives (108, 80).
        IntOffset(
            x = locationOnScreen.x + insets.left,
            y = locationOnScreen.y + insets.top
        )
    } else {
        // AWT's locationOnScreen throws when the window isn't showing, so a window that isn't
        // visible reports the origin instead.
        IntOffset.Zero
    }

/**
 * Returns the identifier of the display the window is located on.
 */
internal val Window.displayId: String
    get() = if (Environment.isLinux()) {
        // On Linux, the primary display's ID is used.
        Display.primaryDisplay().id()
    } else {
        val windowHandle = nativeId
        ToolkitLibrary.instance().getDisplayIdForWindow(windowHandle)
    }

/**
 * Returns the opaque handle of this window in the underlying Abstract Windowing Toolkit that can be used
 * to access the discrete window handle on supported platforms.
 */
internal val Window.nativeId: Long
    get() = AwtHelperLibrary.instance().getWindowHandle(this)
