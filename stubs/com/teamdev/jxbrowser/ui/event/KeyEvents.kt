// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.ui.event

import com.teamdev.jxbrowser.ui.KeyCode
import com.teamdev.jxbrowser.ui.KeyLocation
import com.teamdev.jxbrowser.ui.KeyModifiers

internal data class KeyData(
    val keyCode: KeyCode,
    var keyLocation: KeyLocation = KeyLocation.KEY_LOCATION_UNSPECIFIED,
    var keyModifiers: KeyModifiers = KeyModifiers.newBuilder().build(),
    var keyChar: Char = '\u0000',
)

/** The values every key event carries. */
abstract class KeyInputEvent internal constructor(internal val data: KeyData) : InputEvent {
    fun keyCode() = data.keyCode
    fun keyLocation() = data.keyLocation
    fun keyModifiers() = data.keyModifiers
    internal open fun details() = ""
    override fun toString() = "${javaClass.simpleName}(${data.keyCode}, ${data.keyLocation}${details()})"
}

/** Builds a key event of type [E] with the values its callers set. */
class KeyEventBuilder<E> internal constructor(keyCode: KeyCode, private val create: (KeyData) -> E) {
    private val data = KeyData(keyCode)
    private fun set(change: KeyData.() -> Unit) = also { data.change() }
    fun keyLocation(keyLocation: KeyLocation) = set { this.keyLocation = keyLocation }
    fun keyModifiers(keyModifiers: KeyModifiers) = set { this.keyModifiers = keyModifiers }
    fun keyChar(keyChar: Char) = set { this.keyChar = keyChar }
    fun build(): E = create(data.copy())
}

/** A key went down. */
class KeyPressed private constructor(data: KeyData) : KeyInputEvent(data) {
    companion object { @JvmStatic fun newBuilder(keyCode: KeyCode) = KeyEventBuilder(keyCode, ::KeyPressed) }
}

/** A key went up. */
class KeyReleased private constructor(data: KeyData) : KeyInputEvent(data) {
    companion object { @JvmStatic fun newBuilder(keyCode: KeyCode) = KeyEventBuilder(keyCode, ::KeyReleased) }
}

/** A key typed a character. */
class KeyTyped private constructor(data: KeyData) : KeyInputEvent(data) {
    fun keyChar() = data.keyChar
    override fun details() = ", '${data.keyChar}'"

    companion object { @JvmStatic fun newBuilder(keyCode: KeyCode) = KeyEventBuilder(keyCode, ::KeyTyped) }
}
