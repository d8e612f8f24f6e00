/*
 * Holds a user's profile picture, name and account id, printed under the label AppUser.
 */
package app.user

data class AppUser2 (
  val profilePic: String,
  val name: String,
  val accountId: String) {

  override fun toString(): String =
    "AppUser(profilePic=" + profilePic + ", name=" + name + ", accountId=" + accountId + ")"
}
