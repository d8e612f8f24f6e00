/*
 * One user record; all fields are non-null, id an Int.
 */
package app.user.model

data class User(
    val avatar: String,
    val email: String,
    val firstName: String,
    val id: Int,
    val lastName: String
)
