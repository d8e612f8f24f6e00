/*
 * Provides either a configured Retrofit client or a repository over two DAOs, chosen by an index
 * that only the constructors set. With the module-taking constructor (index 0), the first provider
 * must give a base URL string and the second an OkHttpClient. With the two-argument constructor
 * (index 1), the same slots must give an event-list DAO and a label DAO.
 */
package app.injection

import com.velnevio.mydefaultpname.janus.JanusDataRepository
import com.velnevio.mydefaultpname.janus.JanusEventListDao
import com.velnevio.mydefaultpname.janus.JanusLabelDao
import converter.JsonConverterFactory
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

class RetrofitProvider private constructor(
    val baseUrlProvider: Provider<*>,
    val clientProvider: Provider<*>,
    val providerIndex: Int
) : Provider<Any> {

    constructor(baseUrlProvider: Provider<*>, clientProvider: Provider<*>) :
        this(baseUrlProvider, clientProvider, 1)

    constructor(module: NetworkModule, baseUrlProvider: Provider<*>, clientProvider: Provider<*>) :
        this(baseUrlProvider, clientProvider, 0)

    override fun get(): Any {
        return when (providerIndex) {
            0 -> {
                val baseUrl = baseUrlProvider.get() as String
                val okHttpClient = clientProvider.get() as OkHttpClient
                // The synchronous RxJava 3 adapter makes service calls run on the subscribing
                // thread. Threading is therefore left to whoever subscribes.
                Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(baseUrl)
                    .addConverterFactory(JsonConverterFactory())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
                    .build()
                    ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }

            else -> JanusDataRepository(
                baseUrlProvider.get() as JanusEventListDao,
                clientProvider.get() as JanusLabelDao
            )
        }
    }
}
