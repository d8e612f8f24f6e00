/*
 * Fallback for a failed tags upload. The tags string is written through the local data source with
 * field mode 0. VelriVikAction mode 2 runs after the write, a TAGS sync is enqueued, and
 * LeadErrorCheckCallable mode 0 emits true or signals the error again.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import velrivik.LeadFieldUpdateAction
import app.log.ErrorLogger

class TagsSyncErrorFunction(
    private val repository: LeadRepositoryImpl,
    private val leadAccountId: String,
    private val tags: String,
) : Function<Any, SingleSource<Boolean>> {
    override fun apply(o: Any): SingleSource<Boolean> {
        val e = o as Throwable
        // Logging happens immediately. The local write waits until the returned chain is
        // subscribed, and each andThen starts only after the previous step completes.
        ErrorLogger.error()
        // Saves the tags locally and queues a background sync.
        return Completable.fromAction(LeadFieldUpdateAction(tags, repository.localDataSource, leadAccountId, false, 0))
            .doOnComplete(VelriVikAction(false, 2)).andThen(repository.enqueueSync(VelmeLorWorker.VelmeLorWorkerType.TAGS)).andThen(Single.fromCallable(LeadErrorCheckCallable(0, e)))
    }
}
