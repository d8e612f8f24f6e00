/*
 * Maps a submit result to the next stream of the chain. For kinds 0 and 1, source must be a
 * LeadRepositoryImpl; for any other kind it must be a LeadRatingSyncWorker, or the cast fails with
 * ClassCastException. The ResponseBody kinds count a rating as confirmed only when the body text
 * contains the fixed marker string. Kind 0 yields a Single of true, kind 1 a Single of the mapped
 * stored lead, and any other kind whatever syncResult returns.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadRatingSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import app.log.ErrorLogger
import okhttp3.ResponseBody
import app.velmelor.VelmeLorResultConsumer

/**
 * Handles the server's answer to a lead or lead-rating submit:
 * - kind 0: marks the rating as synced locally, or fails if the server did not confirm it.
 * - kind 1: stores the submitted lead id and emits the stored lead.
 * - any other kind: marks the rating as synced from the sync worker and reports the result.
 */
class VelmeLorFunction(
    val leadAccountId: String,
    val eventId: Int,
    val kind: Int,
    val source: Any
) : Function<Any, Any> {

    /**
     * Fixes kind to 1 and places the repository in source; its argument order differs from the
     * primary constructor.
     */
    constructor(eventId: Int, repository: LeadRepositoryImpl, leadAccountId: String) :
        this(leadAccountId, eventId, 1, repository)

    override fun apply(result: Any): Any = when (kind) {
        0 -> {
            val response = result as ResponseBody
            // string() reads and consumes the body, so it is read once here, and the test is a
            // substring match on the whole text.
            if (!response.string().contains("Hollowbrook")) {
                ErrorLogger.info()
                // A throw inside concatMap's mapper becomes the resulting Single's error, so no
                // sync status is written.
                throw Exception("Unable to save Lead Rating to server")
            }
            ErrorLogger.info()
            (source as LeadRepositoryImpl).localDataSource
                .updateLeadRatingSyncStatus(leadAccountId, eventId, true)
                .doOnComplete(VelriVikAction(true, 3))
                .andThen(Single.just(true))
        }
        1 -> {
            val response = result as LeadSubmittedResponse
            val repo = source as LeadRepositoryImpl
            // The lead is fetched only after handleSubmitResponse completes, and the new lead id
            // reaches DateScannedTransformer as a string.
            repo.handleSubmitResponse(response)
                .andThen(repo.getLeadById(eventId))
                .compose(DateScannedTransformer(0, leadAccountId, response.leadId().toString()))
                .compose(VelmeLorStepTransformer(repo, 1))
                .ignoreElement()
                .andThen(repo.getLeadById(eventId)
                    .map(LeadEntityMapper(eventId))
                    .doOnSuccess(LeadLogConsumer.LOG_RATING)
                    .doOnError(LeadLogConsumer.LOG_ERROR_RATING)
                )
        }
        else -> {
            val response = result as ResponseBody
            // The body is read once into synced, because a second string() call would find it
            // consumed.
            val synced = response.string().contains("Hollowbrook")
            val worker = source as LeadRatingSyncWorker
            if (synced) {
                worker.leadRepository
                    .updateLeadRatingSyncStatus(leadAccountId, eventId, true)
                    .doOnComplete(VelriVikAction(8))
                    .andThen(VelmeLorWorker.syncResult(true))
                    .doOnNext(VelmeLorResultConsumer.LOG_SINK_20)
            } else {
                // An unconfirmed response writes no sync status and only reports a false result.
                VelmeLorWorker.syncResult(false)
                    .doOnNext(VelmeLorResultConsumer.LOG_SINK_21)
            }
        }
    }
}
