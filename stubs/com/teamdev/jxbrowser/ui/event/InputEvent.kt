// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.ui.event

/** Marks the keyboard, mouse and native events sent to a browser widget. */
interface InputEvent
