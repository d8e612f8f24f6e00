/*
 * Wraps a list of User records in one object.
 */
package app.user.model

data class UserList(
    val userList: List<User>
)
