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

/** Builds a mouse event of type [E] with the values its callers set. */
class MouseEventBuilder<E> internal constructor(location: Point, private val create: (MouseData) -> E) {
    private val data = MouseData(location)
    private fun set(change: MouseData.() -> Unit) = also { data.change() }
    fun locationOnScreen(location: Point) = set { locationOnScreen = location }
    fun button(button: MouseButton) = set { this.button = button }
    fun clickCount(clickCount: Int) = set { this.clickCount = clickCount }
    fun mouseModifiers(modifiers: MouseModifiers) = set { mouseModifiers = modifiers }
    fun keyModifiers(keyModifiers: KeyModifiers) = set { this.keyModifiers = keyModifiers }
    fun deltaX(deltaX: Float) = set { this.deltaX = deltaX }
    fun deltaY(deltaY: Float) = set { this.deltaY = deltaY }
    fun scrollType(scrollType: ScrollType) = set { this.scrollType = scrollType }
    fun build(): E = create(data.copy())
}

/** A mouse button went down. */
class MousePressed private constructor(data: MouseData) : MouseInputEvent(data) {
    companion object { @JvmStatic fun newBuilder(location: Point) = MouseEventBuilder(location, ::MousePressed) }
}

/** A mouse button went up. */
class MouseReleased private constructor(data: MouseData) : MouseInputEvent(data) {
    companion object { @JvmStatic fun newBuilder(location: Point) = MouseEventBuilder(location, ::MouseReleased) }
}

/** The mouse came over the widget. */
class MouseEntered private constructor(data: MouseData) : MouseInputEvent(data) {
    companion object { @JvmStatic fun newBuilder(location: Point) = MouseEventBuilder(location, ::MouseEntered) }
}

/** The mouse left the widget. */
class MouseExited private constructor(data: MouseData) : MouseInputEvent(data) {
    companion object { @JvmStatic fun newBuilder(location: Point) = MouseEventBuilder(location, ::MouseExited) }
}

/** The mouse moved with no button down. */
class MouseMoved private constructor(data: MouseData) : MouseInputEvent(data) {
    companion object { @JvmStatic fun newBuilder(location: Point) = MouseEventBuilder(location, ::MouseMoved) }
}

/** The mouse moved with a button down. */
class MouseDragged private constructor(data: MouseData) : MouseInputEvent(data) {
    companion object { @JvmStatic fun newBuilder(location: Point) = MouseEventBuilder(location, ::MouseDragged) }
}

/** The mouse wheel turned. */
class MouseWheel private constructor(data: MouseData) : MouseInputEvent(data) {
    fun deltaX() = data.deltaX
    fun deltaY() = data.deltaY
    fun scrollType() = data.scrollType
    override fun toString() = "MouseWheel(${data.location.x()}, ${data.location.y()}, ${data.deltaX}, ${data.deltaY}, ${data.scrollType})"

    companion object { @JvmStatic fun newBuilder(location: Point) = MouseEventBuilder(location, ::MouseWheel) }
}
