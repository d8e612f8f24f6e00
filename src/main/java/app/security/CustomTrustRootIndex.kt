/*
 * Finds the trusted certificate that issued a given certificate by reflectively invoking the
 * supplied method on the trust manager and unwrapping the TrustAnchor it returns.
 */
package app.security

import app.certs.TrustRootIndexBase
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.cert.TrustAnchor
import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

data class CustomTrustRootIndex(
    val trustManager: X509TrustManager,
    val findByIssuerAndSignatureMethod: Method
) : TrustRootIndexBase {
    override fun findTrustedCert(cert: X509Certificate): X509Certificate? {
        return try {
            val trustAnchor = findByIssuerAndSignatureMethod.invoke(trustManager, cert) as TrustAnchor?
            trustAnchor?.trustedCert
        } catch (e: IllegalAccessException) {
            // An access failure is raised as an error, while an exception thrown inside the
            // invoked method counts as no trusted issuer.
            throw AssertionError("unable to get issues and signature", e)
        } catch (_: InvocationTargetException) {
            null
        }
    }
}
