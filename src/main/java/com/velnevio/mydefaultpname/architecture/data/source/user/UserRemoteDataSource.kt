/*
 * Declares one call that fetches a page of users, sending page as the "page" query parameter and
 * delivering a single UserResponse through a Single.
 */
package com.velnevio.mydefaultpname.architecture.data.source.user

import com.velnevio.mydefaultpname.architecture.data.entity.remote.user.UserResponse
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Query

interface UserRemoteDataSource {
    fun getUsers(
        @Query("page") page: String
    ): Single<UserResponse>
}
