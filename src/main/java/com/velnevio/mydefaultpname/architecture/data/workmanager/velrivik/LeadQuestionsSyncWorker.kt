/*
 * Runs one lead sync pass in which the repository query uses kind 1, MAP_2 flattens its result and
 * VelmeLorTransformer mode 2 forms the middle stage. The inherited identifiers must all be
 * non-blank and positive; otherwise the job ends at once with success. toList waits for the whole
 * stream to complete, so an error that reaches it ends the job with that error instead of a
 * Result.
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

class LeadQuestionsSyncWorker(
    leadContext: Context,
    leadParam: WorkerParameters
) : VelmeLorWorker(
    leadContext,
    leadParam
) {

    public override fun createWork(): Single<Result> = if (
        eventId.isEmpty()|| clientId.isEmpty() || accountId.isEmpty() || staffId <= 0 || exhibitorId <= 0
    ) {
        ErrorLogger.info()
        Single.just(Result.success())
    } else {
        // doOnNext and doOnError sit before flatMap, so LOG_SINK_12 and LOG_SINK_13 see only the
        // callable's single value or its failure, not the mapped items.
        Single.fromCallable(
            LeadListCallable(
                leadRepository, eventId, clientId, 1
            )
        )
            .toObservable()
            .doOnNext(VelmeLorResultConsumer.LOG_SINK_12)
            .doOnError(VelmeLorResultConsumer.LOG_SINK_13)
            .flatMap(VelmeLorMapper.MAP_2 as Function<Any, ObservableSource<Any>>)
            .compose(VelmeLorStepTransformer(this, 1))
            .compose(VelmeLorTransformer(this, 2))
            .compose(VelmeLorStepTransformer(this, 0))
            .toList()
            .compose(LeadMappingTransformer(4)) as Single<Result>
    }
}
