// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.ui.internal

import com.teamdev.jxbrowser.ui.KeyCode

/** Key code helpers. */
object KeyCodes {
    /** 'a'..'z' for the letter keys A..Z, else the zero character. */
    @JvmStatic fun toAlphabeticChar(keyCode: KeyCode): Char {
        val key = keyCode.name.removePrefix("KEY_CODE_")
        return if (key.length == 1 && key[0] in 'A'..'Z') key[0].lowercaseChar() else '\u0000'
    }
}
