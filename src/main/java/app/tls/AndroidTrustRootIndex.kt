/*
 * Plugs into OkHttp's chain cleaning: clean() hands the server chain to X509TrustManagerExtensions
 * and returns the chain that the platform check built and verified.
 */
package app.tls

import android.net.http.X509TrustManagerExtensions
import okhttp3.internal.tls.CertificateChainCleaner
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

/**
 * Cleans a server's certificate chain with Android's own trust checks, which build the chain from
 * the server's certificate up to a trusted root.
 */
class AndroidTrustRootIndex(
    private val trustManager: X509TrustManager,
    private val trustManagerExtensions: X509TrustManagerExtensions,
) : CertificateChainCleaner() {
    @Suppress("UNCHECKED_CAST")
    override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
        val certificates = (chain as List<X509Certificate>).toTypedArray()
        try {
            // Returns the platform's verified chain and not the input list, so the order and
            // members can differ from what the server sent.
            return trustManagerExtensions.checkServerTrusted(certificates, "RSA", hostname)
        } catch (ce: CertificateException) {
            // A rejected chain is rethrown as SSLPeerUnverifiedException with the
            // CertificateException's message, and initCause keeps the original exception as the
            // cause.
            throw SSLPeerUnverifiedException(ce.message).apply { initCause(ce) }
        }
    }
}
