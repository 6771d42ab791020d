// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.ui

/** Where on the keyboard a key is. */
enum class KeyLocation { KEY_LOCATION_UNSPECIFIED, STANDARD, LEFT, RIGHT, NUMERIC_KEYPAD }
