/*
 * Fallback for a failed rating upload. The integer rating is written through the local data
 * source, then VelriVikAction mode 3 runs and a RATING sync is enqueued. LeadErrorCheckCallable
 * mode 4 finally emits true or signals the original error again.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import velrivik.LeadRatingUpdateAction
import app.log.ErrorLogger

class RatingSyncErrorFunction(
    private val rating: Int,
    private val repository: LeadRepositoryImpl,
    private val leadAccountId: String,
) : Function<Any, SingleSource<Boolean>> {

    override fun apply(o: Any): SingleSource<Boolean> {
        // The error is kept for the check, which runs last. If the local write or the enqueue
        // fails, that failure is signalled instead, and the check never runs.
        val e = o as Throwable
        ErrorLogger.error()
        // Saves the rating locally and queues a background sync.
        return Completable.fromAction(LeadRatingUpdateAction(repository.localDataSource, leadAccountId, rating, false))
            .doOnComplete(VelriVikAction(false, 3)).andThen(repository.enqueueSync(VelmeLorWorker.VelmeLorWorkerType.RATING)).andThen(Single.fromCallable(LeadErrorCheckCallable(4, e)))
    }
}
