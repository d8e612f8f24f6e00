/*
 * Returns an already completed Completable, so whatever is chained after it runs as soon as it is
 * subscribed.
 */
package defaultparams

import io.reactivex.rxjava3.core.Completable
import requests.RequestParams

/**
 * Request parameters that need no preparation.
 */
class DefaultRequestParams(@JvmField val kind: Int) : RequestParams {
    override fun createCompletable(): Completable = Completable.complete()
}
