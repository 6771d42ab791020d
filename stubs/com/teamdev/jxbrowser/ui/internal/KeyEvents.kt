// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.ui.internal

import com.teamdev.jxbrowser.ui.KeyCode
import com.teamdev.jxbrowser.ui.KeyModifiers

/** Key event helpers. */
object KeyEvents {
    /** True for a letter key pressed with Control and Option (Alt) held, as macOS access keys are. */
    @JvmStatic fun isMacAccessKey(keyCode: KeyCode, modifiers: KeyModifiers) =
        modifiers.isControlDown() && modifiers.isAltDown() && KeyCodes.toAlphabeticChar(keyCode) != '\u0000'
}
