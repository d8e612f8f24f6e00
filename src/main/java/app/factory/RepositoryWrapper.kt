package app.factory

import app.lms.LmsRepository
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import io.reactivex.rxjava3.core.Single
import requests.RequestParams

/**
 * Holds the repository for the view model built in ProviderFactory case 8.
 */
class RepositoryWrapper(repository: LmsRepository) {
    @JvmField
    val repository: LmsRepository

    init {
        this.repository = repository
    }

    /**
     * The LMS tile screen, read once the params' work completes; a grid not stored yet is an
     * error.
     */
    fun execute(params: RequestParams): Single<HomeScreenGrid> =
        params.createCompletable().andThen(Single.fromCallable {
            repository.localDataSource.getTileScreen()
                ?: throw NoSuchElementException("The tile screen is not downloaded yet")
        })
}
