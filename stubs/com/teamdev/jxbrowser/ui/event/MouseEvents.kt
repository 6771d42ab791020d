// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.ui.event

import com.teamdev.jxbrowser.ui.KeyModifiers
import com.teamdev.jxbrowser.ui.MouseButton
import com.teamdev.jxbrowser.ui.MouseModifiers
import com.teamdev.jxbrowser.ui.Point
import com.teamdev.jxbrowser.ui.ScrollType

internal data class MouseData(
    val location: Point,
    var locationOnScreen: Point = Point.empty(),
    var button: MouseButton = MouseButton.NO_BUTTON,
    var clickCount: Int = 0,
    var mouseModifiers: MouseModifiers = MouseModifiers.newBuilder().build(),
    var keyModifiers: KeyModifiers = KeyModifiers.newBuilder().build(),
    var deltaX: Float = 0f,
    var deltaY: Float = 0f,
    var scrollType: ScrollType = ScrollType.SCROLL_TYPE_UNSPECIFIED,
)

/** The values a mouse event carries: where it happened, the buttons and keys held, the wheel. */
abstract class MouseInputEvent internal constructor(internal val data: MouseData) : InputEvent {
    fun location() = data.location
    fun locationOnScreen() = data.locationOnScreen
    fun button() = data.button
    fun clickCount() = data.clickCount
    fun mouseModifiers() = data.mouseModifiers
    fun keyModifiers() = data.keyModifiers
    override fun toString() = "${javaClass.simpleName}(${data.location.x()}, ${data.location.y()}, ${data.button}, ${data.clickCount})"
}

/** Builds a mouse event of type [E]; [B] is the concrete builder. */
abstract class MouseEventBuilder<B : MouseEventBuilder<B, E>, E> internal constructor(location: Point) {
    internal val data = MouseData(location)
    @Suppress("UNCHECKED_CAST")
    internal fun set(change: MouseData.() -> Unit): B = (this as B).also { data.change() }
    fun locationOnScreen(location: Point) = set { locationOnScreen = location }
    fun button(button: MouseButton) = set { this.button = button }
    fun clickCount(clickCount: Int) = set { this.clickCount = clickCount }
    fun mouseModifiers(modifiers: MouseModifiers) = set { mouseModifiers = modifiers }
    fun keyModifiers(keyModifiers: KeyModifiers) = set { this.keyModifiers = keyModifiers }
    abstract fun build(): E
}

/** A mouse button went down. */
class MousePressed private constructor(data: MouseData) : MouseInputEvent(data) {
    class Builder internal constructor(location: Point) : MouseEventBuilder<Builder, MousePressed>(location) {
        override fun build() = MousePressed(data.copy())
    }
    companion object { @JvmStatic fun newBuilder(location: Point) = Builder(location) }
}

/** A mouse button went up. */
class MouseReleased private constructor(data: MouseData) : MouseInputEvent(data) {
    class Builder internal constructor(location: Point) : MouseEventBuilder<Builder, MouseReleased>(location) {
        override fun build() = MouseReleased(data.copy())
    }
    companion object { @JvmStatic fun newBuilder(location: Point) = Builder(location) }
}

/** The mouse came over the widget. */
class MouseEntered private constructor(data: MouseData) : MouseInputEvent(data) {
    class Builder internal constructor(location: Point) : MouseEventBuilder<Builder, MouseEntered>(location) {
        override fun build() = MouseEntered(data.copy())
    }
    companion object { @JvmStatic fun newBuilder(location: Point) = Builder(location) }
}

/** The mouse left the widget. */
class MouseExited private constructor(data: MouseData) : MouseInputEvent(data) {
    class Builder internal constructor(location: Point) : MouseEventBuilder<Builder, MouseExited>(location) {
        override fun build() = MouseExited(data.copy())
    }
    companion object { @JvmStatic fun newBuilder(location: Point) = Builder(location) }
}

/** The mouse moved with no button down. */
class MouseMoved private constructor(data: MouseData) : MouseInputEvent(data) {
    class Builder internal constructor(location: Point) : MouseEventBuilder<Builder, MouseMoved>(location) {
        override fun build() = MouseMoved(data.copy())
    }
    companion object { @JvmStatic fun newBuilder(location: Point) = Builder(location) }
}

/** The mouse moved with a button down. */
class MouseDragged private constructor(data: MouseData) : MouseInputEvent(data) {
    class Builder internal constructor(location: Point) : MouseEventBuilder<Builder, MouseDragged>(location) {
        override fun build() = MouseDragged(data.copy())
    }
    companion object { @JvmStatic fun newBuilder(location: Point) = Builder(location) }
}

/** The mouse wheel turned. */
class MouseWheel private constructor(data: MouseData) : MouseInputEvent(data) {
    fun deltaX() = data.deltaX
    fun deltaY() = data.deltaY
    fun scrollType() = data.scrollType
    override fun toString() = "MouseWheel(${data.location.x()}, ${data.location.y()}, ${data.deltaX}, ${data.deltaY}, ${data.scrollType})"

    class Builder internal constructor(location: Point) : MouseEventBuilder<Builder, MouseWheel>(location) {
        fun deltaX(deltaX: Float) = set { this.deltaX = deltaX }
        fun deltaY(deltaY: Float) = set { this.deltaY = deltaY }
        fun scrollType(scrollType: ScrollType) = set { this.scrollType = scrollType }
        override fun build() = MouseWheel(data.copy())
    }
    companion object { @JvmStatic fun newBuilder(location: Point) = Builder(location) }
}
