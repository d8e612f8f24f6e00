package app.security

import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import app.tls.Android29TlsHandler
import app.tls.AndroidTrustRootIndex
import app.tls.ConscryptHandler
import app.tls.Jdk8TlsHandler
import app.tls.Jdk9TlsHandler
import app.tls.StandardTlsHandler
import app.tls.TlsSocketHandler
import app.util4.AppHelpers
import com.bumptech.glide.c_2
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class AndroidTlsProvider : LillypadTouchListener(0) {
    /**
     * Order matters: callers take the first handler whose matchesSocket accepts a socket, so the
     * API 29 platform handler wins over Conscrypt, then JDK 9, then JDK 8. Handlers whose
     * isSupported() is false are dropped once, when the provider is built.
     */
    @JvmField
    val providers = listOfNotNull<TlsSocketHandler>(
        if (AppHelpers.isDalvik() && Build.VERSION.SDK_INT >= 29) Android29TlsHandler() else null,
        StandardTlsHandler(ConscryptHandler.factory),
        StandardTlsHandler(Jdk9TlsHandler.factory),
        StandardTlsHandler(Jdk8TlsHandler.factory),
    ).filter { it.isSupported() }

    override fun createTrustRootIndex(trustManager: X509TrustManager): c_2 {
        // The constructor throws IllegalArgumentException for trust managers it cannot wrap. Such
        // managers fall back to the inherited index.
        val trustManagerExtensions = try {
            X509TrustManagerExtensions(trustManager)
        } catch (_: IllegalArgumentException) {
            null
        }

        return if (trustManagerExtensions != null) {
            AndroidTrustRootIndex(trustManager, trustManagerExtensions)
        } else {
            super.createTrustRootIndex(trustManager)
        }
    }

    /**
     * If no handler claims the socket, it is left unconfigured.
     */
    override fun configureTlsSocket(sslSocket: SSLSocket, hostname: String?, protocols: List<*>) {
        providers.find { it.matchesSocket(sslSocket) }?.configureTlsSocket(sslSocket, hostname, protocols)
    }

    /**
     * This is null when no handler claims the socket.
     */
    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return providers.find { it.matchesSocket(sslSocket) }?.getSelectedProtocol(sslSocket)
    }

    override fun isCleartextPermitted(hostname: String): Boolean =
        NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)

    companion object {
        // This uses the same test as the API 29 handler entry in providers.
        @JvmField
        val supportsNetworkPolicy = AppHelpers.isDalvik() && Build.VERSION.SDK_INT >= 29
    }
}
