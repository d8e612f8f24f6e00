package app.factory

import app.lms.LmsRepository

/**
 * Holds the repository for the view model built in ProviderFactory case 8.
 */
class RepositoryWrapper(repository: LmsRepository) {
    @JvmField
    val repository: LmsRepository

    init {
        this.repository = repository
    }
}
