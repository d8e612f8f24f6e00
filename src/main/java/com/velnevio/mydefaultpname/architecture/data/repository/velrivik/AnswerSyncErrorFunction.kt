/*
 * Recovers a failed answer upload. The error becomes a chain that stores the answer JSON through
 * the local data source, runs VelriVikAction mode 1, and enqueues a QUESTIONS sync.
 * LeadErrorCheckCallable mode 3 then emits true or signals the original error again.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import velrivik.LeadFieldUpdateAction
import app.log.ErrorLogger

class AnswerSyncErrorFunction(
    private val repository: LeadRepositoryImpl,
    private val leadAccountId: String,
    private val answerJson: String,
) : Function<Any, SingleSource<Boolean>> {
    override fun apply(o: Any): SingleSource<Boolean> {
        // The cast relies on onErrorResumeNext passing in the upstream Throwable. If the local
        // write or the enqueue fails, that failure replaces this error.
        val e = o as Throwable
        ErrorLogger.error()
        // Saves the answers locally and queues a background sync.
        return Completable.fromAction(LeadFieldUpdateAction(answerJson, repository.localDataSource, leadAccountId, false, 1))
            .doOnComplete(VelriVikAction(false, 1)).andThen(repository.enqueueSync(VelmeLorWorker.VelmeLorWorkerType.QUESTIONS)).andThen(Single.fromCallable(LeadErrorCheckCallable(3, e)))
    }
}
