package requests

import io.reactivex.rxjava3.core.Completable

/**
 * The parameters of a request, with the work that must finish before the request is sent.
 */
interface RequestParams {
    fun prepare(): Completable
}
