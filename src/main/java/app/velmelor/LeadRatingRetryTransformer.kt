/*
 * Wraps a rating upload stream so that each response is concat-mapped in order through
 * VelmeLorFunction, along with the lead's account id and star count. Any error, from the upload or
 * from that step, is replaced by VelmeLorFallback type 3, which emits syncResult(false).
 */
package app.velmelor

import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.VelmeLorFunction
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadRatingSyncWorker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.functions.Function

class LeadRatingRetryTransformer(val worker: LeadRatingSyncWorker, val leadAccountId: String, val stars: Int) : ObservableTransformer<Any, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(upstream: Observable<Any>): ObservableSource<Any> {
        return upstream
            .concatMap<Any>(VelmeLorFunction(leadAccountId, stars, 2, worker) as Function<Any, ObservableSource<Any>>)
            .onErrorResumeNext(VelmeLorFallback(worker, 3) as Function<Throwable, ObservableSource<Any>>)
    }
}
