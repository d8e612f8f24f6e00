/*
 * Supplies OkHttp with Android TLS behaviour through its Platform hooks. Socket-level work
 * (setting TLS extensions, reading the negotiated protocol) goes to the first supported handler in
 * providers that claims the socket, and is skipped when no handler does. Chain cleaning prefers an
 * Android trust-root index built on X509TrustManagerExtensions and falls back to OkHttp's default
 * cleaner. Cleartext permission is left to the platform network security policy.
 */
package app.security

import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import app.tls.AndroidTrustRootIndex
import app.util4.AppHelpers
import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.Android10SocketAdapter as Android29TlsHandler
import okhttp3.internal.platform.android.AndroidSocketAdapter
import okhttp3.internal.platform.android.BouncyCastleSocketAdapter
import okhttp3.internal.platform.android.ConscryptSocketAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter as StandardTlsHandler
import okhttp3.internal.platform.android.SocketAdapter as TlsSocketHandler
import okhttp3.internal.tls.CertificateChainCleaner
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class AndroidTlsProvider : Platform() {
    /**
     * Order matters: callers take the first handler whose matchesSocket accepts a socket, so the
     * API 29 platform handler wins over Play services' Conscrypt, then Conscrypt, then BouncyCastle.
     * Handlers whose isSupported() is false are dropped once, when the provider is built.
     */
    @JvmField
    val providers = listOfNotNull<TlsSocketHandler>(
        if (AppHelpers.isDalvik() && Build.VERSION.SDK_INT >= 29) Android29TlsHandler() else null,
        StandardTlsHandler(AndroidSocketAdapter.playProviderFactory),
        StandardTlsHandler(ConscryptSocketAdapter.factory),
        StandardTlsHandler(BouncyCastleSocketAdapter.factory),
    ).filter { it.isSupported() }

    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
        // X509TrustManagerExtensions rejects a trust manager it cannot wrap with
        // IllegalArgumentException, so null here routes to the base cleaner instead of failing the
        // build.
        val trustManagerExtensions = try {
            X509TrustManagerExtensions(trustManager)
        } catch (_: IllegalArgumentException) {
            null
        }

        return if (trustManagerExtensions != null) {
            AndroidTrustRootIndex(trustManager, trustManagerExtensions)
        } else {
            super.buildCertificateChainCleaner(trustManager)
        }
    }

    override fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // With no matching handler nothing is configured, and getSelectedProtocol below likewise
        // returns null.
        providers.find { it.matchesSocket(sslSocket) }?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return providers.find { it.matchesSocket(sslSocket) }?.getSelectedProtocol(sslSocket)
    }

    override fun isCleartextTrafficPermitted(hostname: String): Boolean =
        NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)

    companion object {
        // Same condition that adds the API 29 handler to providers, evaluated once when the class
        // loads.
        @JvmField
        val supportsNetworkPolicy = AppHelpers.isDalvik() && Build.VERSION.SDK_INT >= 29
    }
}
