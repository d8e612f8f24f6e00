/*
 * Builds one of several data-layer objects on demand, choosing which by a fixed index and passing
 * in whatever its single delegate provider returns. Each index expects a specific delegate type,
 * so a mismatch fails with a cast exception inside get(). Any index outside 0 to 6 builds the
 * remote API data source.
 */
package app.injection

import android.content.Context
import api.RemoteApiDataSource
import app.db.DatabaseHelper
import app.localdata.AppUserDataSource
import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService
import javax.inject.Provider
import velrivik.LeadRepository
import locations.LocalDataSource
import app.lead.LeadRemoteApi
import retrofit2.Retrofit
import app.lmsdata.LmsLocalDataSource as LeadStore

class DataProvider(
    val delegate: Provider<*>,
    val providerIndex: Int
) : Provider<Any> {

    /**
     * The module argument is not used. This form always selects index 0, so its delegate must
     * supply a Retrofit instance.
     */
    constructor(module: NetworkModule, delegate: Provider<*>) : this(delegate, 0)

    override fun get(): Any {
        return when (providerIndex) {
            0 -> (delegate.get() as Retrofit).create(ApiService::class.java)
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            // Resolves the shared helper from the context. A null result becomes a
            // NullPointerException instead of being returned.
            1 -> DatabaseHelper.getInstance(delegate.get() as Context)
                ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            2 -> AppUserDataSource(delegate.get() as DatabaseHelper)
            3 -> LeadRepository(delegate.get() as DatabaseHelper)
            4 -> LeadRemoteApi(delegate.get() as ApiService)
            5 -> {
                // The database is resolved but the store does not take it.
                delegate.get() as DatabaseHelper
                LeadStore()
            }
            6 -> LocalDataSource(delegate.get() as DatabaseHelper)
            else -> RemoteApiDataSource(delegate.get() as ApiService)
        }
    }
}
