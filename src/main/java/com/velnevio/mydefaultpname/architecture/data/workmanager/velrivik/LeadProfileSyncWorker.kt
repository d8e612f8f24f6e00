/*
 * Follows the same chain shape as the other lead sync workers but selects query kind 5, MAP_1, the
 * LOG_SINK_6 and LOG_SINK_7 consumers and VelmeLorTransformer mode 1. A blank eventId, clientId or
 * accountId, or a staffId or exhibitorId of zero or less, ends the job with success and no query.
 * A valid set queries the repository, flattens the result, runs it through three stages, and folds
 * the collected items into a Result through LeadMappingTransformer(4).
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

class LeadProfileSyncWorker(
        leadContext: Context,
        leadParam: WorkerParameters
) : VelmeLorWorker(
        leadContext,
        leadParam
) {

    public override fun createWork(): Single<Result> = run {
        // Unlike its siblings, this worker calls ErrorLogger.info before the check as well, so the
        // invalid path makes two calls.
        ErrorLogger.info()
        if (
            eventId.isEmpty()|| clientId.isEmpty() || accountId.isEmpty() || staffId <= 0 || exhibitorId <= 0
        ) {
            ErrorLogger.info()
            Single.just(Result.success())
        } else {
            Single.fromCallable(
                LeadListCallable(
                    leadRepository,
                    eventId,
                    clientId,
                    5
                )
            )
                .toObservable()
                .doOnNext(VelmeLorResultConsumer.LOG_SINK_6)
                .doOnError(VelmeLorResultConsumer.LOG_SINK_7)
                .flatMap(VelmeLorMapper.MAP_1 as Function<Any, ObservableSource<Any>>)
                .compose(VelmeLorStepTransformer(this, 1))
                .compose(VelmeLorTransformer(this, 1))
                .compose(VelmeLorStepTransformer(this, 0))
                .toList()
                .compose(LeadMappingTransformer(4)) as Single<Result>
        }
    }
}
