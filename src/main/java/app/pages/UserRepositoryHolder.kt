/*
 * Fetches a UserList from UserRepository for the page string carried by a PageFetcher.
 */
package app.pages

import app.user.UserRepository
import app.user.model.UserList
import io.reactivex.rxjava3.core.Single

class UserRepositoryHolder(val userRepository: UserRepository) {

    fun getUserList(params: PageFetcher): Single<UserList> = userRepository.getUsers(params.page)
}
