/*
 * Supplies objects through the javax.inject Provider interface, choosing what to return from the
 * integer switchId fixed at construction. Each get() call runs the matching branch again. Ids 5
 * and 4 return getInstance() results, 3 returns bf.a_2.e(), 2 builds an OkHttpClient, 1 builds an
 * ImageOptions and 0 returns the default EventBus. Ids 1 and 2 and the fallback branch therefore
 * give a new object on every call.
 */
package app.di

import app.image2.ImageLoaderManager
import image.cache.ImageOptions
import app.network.TlsSocketFactory
import app.work.BadgeListRenderer
import com.google.firebase.perf.config.RemoteConfigManager
import com.google.firebase.perf.session.SessionManager
import com.nostra13.universalimageloader.core.c_2
import dagger.internal.Preconditions
import java.security.KeyStore
import java.util.Arrays
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import javax.inject.Provider as b_2
import org.greenrobot.eventbus.EventBus

// Provides the dependency selected by switchId.
class ProviderSwitch(@JvmField val switchId: Int) : b_2<Any> {
    /**
     * The renderer argument is ignored and only switchId is kept.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(renderer: BadgeListRenderer, switchId: Int) : this(switchId)

    override fun get(): Any {
        // Ids outside 0 to 5 fall to the final branch, so an unknown id yields a new
        // ImageLoaderManager rather than an error.
        when (switchId) {
            5 -> {
                val provideSessionManager = SessionManager.getInstance()
                // Preconditions.checkNotNull throws NullPointerException with this message if the
                // accessor returned null.
                Preconditions.checkNotNull(provideSessionManager, "Cannot return null from a non-@Nullable @Provides method")
                return provideSessionManager
            }
            4 -> {
                val provideRemoteConfig = RemoteConfigManager.getInstance()
                Preconditions.checkNotNull(provideRemoteConfig, "Cannot return null from a non-@Nullable @Provides method")
                return provideRemoteConfig
            }
            3 -> {
                val providePerfConfig = bf.a_2.e()
                Preconditions.checkNotNull(providePerfConfig, "Cannot return null from a non-@Nullable @Provides method")
                return providePerfConfig
            }
            2 -> {
                var okHttpClient: OkHttpClient? = null
                try {
                    val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                    // A null KeyStore makes the factory use the platform's default trust store.
                    trustManagerFactory.init((null as KeyStore?))
                    val trustManagers = trustManagerFactory.trustManagers
                    // Exactly one X509TrustManager is required because OkHttp's sslSocketFactory
                    // overload takes one alongside the socket factory.
                    if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
                        throw IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers))
                    }
                    val x509TrustManager = trustManagers[0] as X509TrustManager
                    val builder = OkHttpClient.Builder()
                    val socketFactory = TlsSocketFactory()
                    val sslContext = SSLContext.getInstance("TLS")
                    // Null key managers, trust managers and random source make the context use the
                    // platform defaults.
                    sslContext.init(null, null, null)
                    // The default TLS factory is stored as the delegate of the wrapper that is
                    // handed to OkHttp below.
                    socketFactory.delegate = sslContext.socketFactory
                    builder.sslSocketFactory(socketFactory, x509TrustManager)
                    val unit = TimeUnit.SECONDS
                    // Read and write timeouts are 60 seconds each, and the connect timeout keeps
                    // OkHttp's default.
                    builder.readTimeout(60L, unit)
                    builder.writeTimeout(60L, unit)
                    okHttpClient = builder.build()
                } catch (e: Exception) {
                    // a failed setup leaves the client null
                }
                // Any exception in the setup above is swallowed and leaves the client null, so
                // every setup failure surfaces here as this NullPointerException.
                if (okHttpClient == null) {
                    throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                }
                return okHttpClient
            }
            1 -> {
                val builder = c_2()
                builder.e = true
                builder.d = true
                builder.c = true
                val create = ImageOptions()
                create.displayOptions = null
                create.displayOptions = c_2(builder)
                return create
            }
            0 -> return EventBus.getDefault()
            else -> return ImageLoaderManager()
        }
    }
}
