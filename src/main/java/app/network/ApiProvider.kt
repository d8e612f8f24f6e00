/*
 * Holds one process-wide Retrofit ApiService. It is created when the object is first accessed,
 * using the application's shared HTTP client, Gson JSON conversion and RxJava3 call adapters.
 */
package app.network

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.data.ApiService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ApiProvider {
    init {
        // This client is built but not used; requests go through the application's shared client
        OkHttpClient.Builder().build()
    }

    /**
     * Because of the RxJava3 adapter, ApiService methods can return RxJava3 types. Relative paths
     * resolve against the base URL.
     */
    val apiService: ApiService = Retrofit.Builder().client(EventScribeApplication.httpClient)
        .baseUrl("https://conference.example/").addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava3CallAdapterFactory.create()).build().create(
            ApiService::class.java)
}
