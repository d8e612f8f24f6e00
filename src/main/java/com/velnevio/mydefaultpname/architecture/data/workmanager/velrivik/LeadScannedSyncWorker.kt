/*
 * Runs a lead sync pass with query kind 0 and MAP_4, gated on the same inherited identifiers as
 * its siblings: any blank string or non-positive id ends the job with success. Its chain is
 * shorter than theirs. After step mode 1 and VelmeLorTransformer mode 3 there is no closing step
 * stage in mode 0, so the items go straight to toList.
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

class LeadScannedSyncWorker(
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
        // fromCallable runs the query on subscription. If the query throws, doOnError hands the
        // error to LOG_SINK_25 and the error continues downstream.
        Single.fromCallable(
            LeadListCallable(
                leadRepository, eventId, clientId, 0
            )
        )
            .toObservable()
            .doOnNext(VelmeLorResultConsumer.LOG_SINK_24)
            .doOnError(VelmeLorResultConsumer.LOG_SINK_25)
            .flatMap(VelmeLorMapper.MAP_4 as Function<Any, ObservableSource<Any>>)
            .compose(VelmeLorStepTransformer(this, 1))
            .compose(VelmeLorTransformer(this, 3))
            .toList()
            .compose(LeadMappingTransformer(4)) as Single<Result>
    }
}
