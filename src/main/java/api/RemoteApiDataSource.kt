/*
 * Meets the user remote data source contract by forwarding each page request straight to the REST
 * service. Threading and errors are left to whoever subscribes to the returned Single.
 */
package api

import com.velnevio.mydefaultpname.architecture.data.entity.remote.user.UserResponse
import com.velnevio.mydefaultpname.architecture.data.network.rest.ApiService
import com.velnevio.mydefaultpname.architecture.data.source.user.UserRemoteDataSource
import io.reactivex.rxjava3.core.Single

/**
 * Fetches the user list pages from the REST API.
 */
class RemoteApiDataSource(private val apiService: ApiService) : UserRemoteDataSource {

    override fun getUsers(page: String): Single<UserResponse> = apiService.getUsers(page)
}
