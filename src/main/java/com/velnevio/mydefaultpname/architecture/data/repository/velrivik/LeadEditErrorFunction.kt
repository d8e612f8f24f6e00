/*
 * Turns a failed lead edit into a local fallback. The lead is marked unsynced, transformed and run
 * through VelmeLorStepTransformer mode 1. A LEAD_EDIT sync is then enqueued, and
 * LeadErrorCheckCallable mode 2 emits false or signals the error again.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import app.log.ErrorLogger

class LeadEditErrorFunction(
    private val lead: Lead,
    private val repository: LeadRepositoryImpl,
) : Function<Any, SingleSource<Boolean>> {

    override fun apply(o: Any): SingleSource<Boolean> {
        val e = o as Throwable
        ErrorLogger.error()
        // Stores the edited lead as unsynced and queues a background sync.
        lead.isSync = false
        // ignoreElement drops the step's value, so only its completion gates the enqueue.
        return Single.just(lead.transform()).compose(VelmeLorStepTransformer(repository, 1)).ignoreElement()
            .andThen(repository.enqueueSync(VelmeLorWorker.VelmeLorWorkerType.LEAD_EDIT)).andThen(Single.fromCallable(LeadErrorCheckCallable(2, e)))
    }
}
