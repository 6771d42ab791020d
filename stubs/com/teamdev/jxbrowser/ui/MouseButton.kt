// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.ui

/** The mouse button an event is about. */
enum class MouseButton { NO_BUTTON, PRIMARY, MIDDLE, SECONDARY, BACK, FORWARD }
