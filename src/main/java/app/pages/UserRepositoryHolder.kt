package app.pages

import app.users.UserRepository

/**
 * Holds one UserRepository so it can be passed around as a single value.
 */
class UserRepositoryHolder(val userRepository: UserRepository) {
}
