// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.os

/** The operating system this JVM runs on. */
object Environment {
    private val osName = System.getProperty("os.name", "").lowercase()

    @JvmStatic fun isMac() = osName.startsWith("mac") || osName.startsWith("darwin")
    @JvmStatic fun isLinux() = osName.startsWith("linux")
    @JvmStatic fun isWindows() = osName.startsWith("windows")
}
