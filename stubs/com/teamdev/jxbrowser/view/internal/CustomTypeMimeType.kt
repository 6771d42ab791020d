// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.view.internal

/** The MIME type of the list of web custom data types carried between JVM applications. */
object CustomTypeMimeType {
    @JvmStatic fun value() = "application/x-web-custom-data-types; class=java.util.List"
}
