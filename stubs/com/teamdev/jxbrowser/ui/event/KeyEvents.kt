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

/** Builds a key event of type [E]; [B] is the concrete builder. */
abstract class KeyEventBuilder<B : KeyEventBuilder<B, E>, E> internal constructor(keyCode: KeyCode) {
    internal val data = KeyData(keyCode)
    @Suppress("UNCHECKED_CAST")
    internal fun set(change: KeyData.() -> Unit): B = (this as B).also { data.change() }
    fun keyLocation(keyLocation: KeyLocation) = set { this.keyLocation = keyLocation }
    fun keyModifiers(keyModifiers: KeyModifiers) = set { this.keyModifiers = keyModifiers }
    abstract fun build(): E
}

/** A key went down. */
class KeyPressed private constructor(data: KeyData) : KeyInputEvent(data) {
    class Builder internal constructor(keyCode: KeyCode) : KeyEventBuilder<Builder, KeyPressed>(keyCode) {
        override fun build() = KeyPressed(data.copy())
    }
    companion object { @JvmStatic fun newBuilder(keyCode: KeyCode) = Builder(keyCode) }
}

/** A key went up. */
class KeyReleased private constructor(data: KeyData) : KeyInputEvent(data) {
    class Builder internal constructor(keyCode: KeyCode) : KeyEventBuilder<Builder, KeyReleased>(keyCode) {
        override fun build() = KeyReleased(data.copy())
    }
    companion object { @JvmStatic fun newBuilder(keyCode: KeyCode) = Builder(keyCode) }
}

/** A key typed a character. */
class KeyTyped private constructor(data: KeyData) : KeyInputEvent(data) {
    fun keyChar() = data.keyChar
    override fun details() = ", '${data.keyChar}'"

    class Builder internal constructor(keyCode: KeyCode) : KeyEventBuilder<Builder, KeyTyped>(keyCode) {
        fun keyChar(keyChar: Char) = set { this.keyChar = keyChar }
        override fun build() = KeyTyped(data.copy())
    }
    companion object { @JvmStatic fun newBuilder(keyCode: KeyCode) = Builder(keyCode) }
}
