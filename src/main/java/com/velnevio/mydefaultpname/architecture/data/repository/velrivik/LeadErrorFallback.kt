package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import com.velnevio.mydefaultpname.architecture.data.exceptions.NoInternetException
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoLeadIdException
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import app.log.ErrorLogger

/**
 * After a failed lead submit, stores the scan date on the local lead and queues a
 * scanned-lead sync. Connectivity and missing-id errors then fall back to the stored
 * lead; any other error is passed on.
 */
class LeadErrorFallback(
    val eventId: Int,
    val repository: LeadRepositoryImpl,
    val leadDateScanned: String
) : Function<Any, Any> {
    override fun apply(error: Any): Any {
        val error = error as Throwable
        // This local update and sync queueing runs for every error type, including those passed on
        // below, because the outcome is chained after it.
        val source: Completable = repository
            .getLeadById(eventId)
            .compose(DateScannedTransformer(0, leadDateScanned, null))
            .compose(LeadMappingTransformer(2))
            .compose(VelmeLorStepTransformer(repository, 1))
            .ignoreElement()
            .andThen(repository.enqueueSync(VelmeLorWorker.VelmeLorWorkerType.SCANNED_LEAD))

        // Only connectivity and missing-id failures count as recoverable. The caller then gets the
        // locally stored lead as if the submit had succeeded.
        val outcome: Single<Any> = if (error is NoInternetException || error is NoLeadIdException) {
            repository.getLeadById(eventId)
                .map(LeadEntityMapper(eventId))
                .doOnSuccess(LeadLogConsumer.LOG_RATING)
                .doOnError(LeadLogConsumer.LOG_ERROR_RATING)
        } else {
            // The message is read but not used. Logging carries no error details.
            error.message
            ErrorLogger.info()
            Single.error(error)
        }

        // If the local update or enqueue fails, that error replaces both outcomes.
        return source.andThen(outcome)
    }
}
