/*
 * Builds the RxJava chain that a background job runs for one lead sync kind. createWork first
 * checks the identifiers inherited from VelmeLorWorker. If any is blank or not positive, it calls
 * ErrorLogger.info and completes with success without querying. Otherwise it works in this order:
 * one LeadListCallable query, the LOG_SINK_0 and LOG_SINK_1 consumers, MAP_0 flattening, then
 * three composed stages, with toList gathering the items for LeadMappingTransformer(4).
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik

import android.content.Context
import androidx.work.WorkerParameters
import app.log.ErrorLogger
import app.velmelor.VelmeLorMapper
import app.velmelor.VelmeLorResultConsumer
import app.velmelor.VelmeLorStepTransformer
import app.velmelor.VelmeLorTransformer
import velrivik.LeadListCallable
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadMappingTransformer
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class LeadNotesSyncWorker(
    leadContext: Context,
    leadParam: WorkerParameters
) : VelmeLorWorker(
    leadContext,
    leadParam
) {

    /**
     * Returning success for missing identifiers makes WorkManager treat the job as finished, so it
     * is not retried until it is enqueued again.
     */
    public override fun createWork(): Single<Result> = if (
        eventId.isEmpty()|| clientId.isEmpty() || accountId.isEmpty() ||  staffId <= 0 || exhibitorId <= 0
    ) {
        ErrorLogger.info()
        Single.just(Result.success())
    } else {
        // Only the final argument, 4 here, differs from the callables in the sibling workers.
        // fromCallable defers the query until the Single is subscribed.
        Single.fromCallable(
            LeadListCallable(
                leadRepository, eventId, clientId, 4
            )
        )
            .toObservable()
            .doOnNext(VelmeLorResultConsumer.LOG_SINK_0)
            .doOnError(VelmeLorResultConsumer.LOG_SINK_1)
            .flatMap(VelmeLorMapper.MAP_0 as Function<Any, ObservableSource<Any>>)
            .compose(VelmeLorStepTransformer(this, 1))
            .compose(VelmeLorTransformer(this, 0))
            .compose(VelmeLorStepTransformer(this, 0))
            .toList()
            .compose(LeadMappingTransformer(4)) as Single<Result>
    }
}
