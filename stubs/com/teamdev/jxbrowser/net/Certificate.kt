// Stand-in for the browser engine's API: written from this project's calls only.
package com.teamdev.jxbrowser.net

import java.security.cert.X509Certificate
import java.util.Optional

/** A client certificate; empty when it has no X.509 form. */
class Certificate(private val x509: X509Certificate? = null) {
    fun toX509Certificate(): Optional<X509Certificate> = Optional.ofNullable(x509)
}
