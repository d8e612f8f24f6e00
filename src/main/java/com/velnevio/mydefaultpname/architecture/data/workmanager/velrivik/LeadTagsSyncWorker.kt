/*
 * Runs a lead sync pass with query kind 3 and MAP_7, using VelmeLorTransformer2 in mode 2 as the
 * middle stage. That stage is fed the device's ANDROID_ID, read through Settings.Secure when
 * createWork builds the chain. The same identifier gate applies: a blank eventId, clientId or
 * accountId, or a non-positive staffId or exhibitorId, yields an immediate success. The flattened
 * items pass through step mode 1, the mode-2 transformer and step mode 0, then toList gathers them
 * for LeadMappingTransformer(4).
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik

import android.content.Context
import android.provider.Settings
import androidx.work.WorkerParameters
import app.log.ErrorLogger
import app.velmelor.LeadResultConsumer
import app.velmelor.VelmeLorMapper
import app.velmelor.VelmeLorStepTransformer
import app.velmelor.VelmeLorTransformer2
import velrivik.LeadListCallable
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.LeadMappingTransformer
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class LeadTagsSyncWorker(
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
        // Here the consumers come after flatMap, so ON_LEAD_UPLOADED sees each flattened item and
        // ON_UPLOAD_ERROR sees failures from both the query and MAP_7. In the sibling workers, by
        // contrast, the consumers see only the callable's value.
        Single.fromCallable(LeadListCallable(
            leadRepository, eventId, clientId, 3))
            .toObservable()
            .flatMap(VelmeLorMapper.MAP_7 as Function<Any, ObservableSource<Any>>)
            .doOnNext(LeadResultConsumer.ON_LEAD_UPLOADED)
            .doOnError(LeadResultConsumer.ON_UPLOAD_ERROR)
            .compose(VelmeLorStepTransformer(this, 1))
            .compose(
                VelmeLorTransformer2(
                    2,
                    this,
                    Settings.Secure.getString(applicationContext.contentResolver, "android_id")
                )
            )
            .compose(VelmeLorStepTransformer(this, 0))
            .toList()
            .compose(LeadMappingTransformer(4)) as Single<Result>
    }
}
