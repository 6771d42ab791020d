// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.view.internal

import com.teamdev.jxbrowser.os.Environment

/** The native clipboard format of web custom data on each platform. */
enum class CustomDataMimeType(private val value: String) {
    WINDOWS("Chromium Web Custom MIME Data Format"),
    MAC("org.chromium.web-custom-data"),
    LINUX("chromium/x-web-custom-data");

    fun value() = value

    companion object {
        @JvmStatic fun forCurrentPlatform() = when {
            Environment.isWindows() -> WINDOWS
            Environment.isMac() -> MAC
            else -> LINUX
        }
    }
}
