package app.certs

import java.security.cert.X509Certificate

/**
 * Looks up the trusted CA certificate that issued and signed a certificate.
 */
interface TrustRootIndexBase {
    /** The trusted certificate that signed [cert], or null when none does. */
    fun findTrustedCert(cert: X509Certificate): X509Certificate?
}
