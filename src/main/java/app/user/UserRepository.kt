/*
 * Fetches one page from the remote source and maps the response's data field into a UserList;
 * errors pass through the Single unchanged.
 */
package app.user

import app.user.model.UserList
import com.velnevio.mydefaultpname.architecture.data.source.user.UserRemoteDataSource
import io.reactivex.rxjava3.core.Single

/**
 * The user list, read page by page from the remote source.
 */
class UserRepository(val remoteDataSource: UserRemoteDataSource) {

    fun getUsers(page: String): Single<UserList> =
        remoteDataSource.getUsers(page).map { UserList(it.data) }
}
