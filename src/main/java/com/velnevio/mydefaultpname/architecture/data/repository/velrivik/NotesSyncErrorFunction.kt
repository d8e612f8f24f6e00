/*
 * Fallback for a failed notes upload, attached with onErrorResumeNext. The notes are written
 * through the local data source, VelriVikAction mode 0 runs after the write, and a NOTES sync is
 * enqueued. LeadErrorCheckCallable mode 1 then emits true or signals the error again.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import velrivik.LeadFieldUpdateAction
import app.log.ErrorLogger

class NotesSyncErrorFunction(
    private val repository: LeadRepositoryImpl,
    private val leadAccountId: String,
    private val notes: String,
) : Function<Any, SingleSource<Boolean>> {
    override fun apply(o: Any): SingleSource<Boolean> {
        // Completable.fromAction defers the write until subscription. Each andThen waits for the
        // previous step, so a failed write skips both the enqueue and the check.
        val e = o as Throwable
        ErrorLogger.error()
        // Saves the notes locally and queues a background sync.
        return Completable.fromAction(LeadFieldUpdateAction(notes, repository.localDataSource, leadAccountId, false, 2))
            .doOnComplete(VelriVikAction(false, 0)).andThen(repository.enqueueSync(VelmeLorWorker.VelmeLorWorkerType.NOTES)).andThen(Single.fromCallable(LeadErrorCheckCallable(1, e)))
    }
}
