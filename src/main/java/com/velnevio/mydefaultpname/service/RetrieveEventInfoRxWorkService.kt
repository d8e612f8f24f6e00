package com.velnevio.mydefaultpname.service

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import com.velnevio.mydefaultpname.appusers.ConferenceDataTask
import com.velnevio.mydefaultpname.conference.Conference
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import app.log.ErrorLogger
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import di.AppComponentProvider
import tasks.DownloadStatus
import usecase.LeadDownloadUseCase

class RetrieveEventInfoRxWorkService
    (context: Context, param: WorkerParameters) : RxWorker(context, param) {
    var conferenceId: String? = null
    var conference: Conference? = null

    // Delay in seconds before the timed action runs
    val retryDelaySeconds: Long = 60L

    @Inject
    lateinit var syncTask: LeadDownloadUseCase

    // Throws ClassCastException if the context does not implement AppComponentProvider, so
    // syncTask is injected before createWork runs.
    init {
        (context as AppComponentProvider).component().inject(this)

    }
    override fun createWork(): Single<Result> {

        // Only exceptions thrown while the chain is assembled are caught here; errors emitted
        // later by the returned Single are not turned into a failure result.
        return try {
            // Read input data
            conferenceId = inputData.getString("conferenceIdExtra")
            // A missing "conferenceIdExtra" key gives a null id, which is passed through
            // unchanged.
            conference = Conference.getConference(conferenceId)

            // 1) Initial step, retried according to the attempt counter.
            val attempts = Ref.IntRef()
            // The attempt counter is shared with RetryFlatMapFunction and lives only for this run.
            val initialStep = Completable.fromAction(RxWorkAction(this, 1))
                .retryWhen(RetryFlatMapFunction(attempts))

            // 2) Fetch the conference data on the IO scheduler.
            val subsequentSteps = fetchWithRetry(
                ConferenceDataTask(1, conference!!),
                8,
                Schedulers.io()
            ).map(RetrieveEventInfoStep(this, 1))

            // 3) Run the fetch alongside the timed action, then report success.
            initialStep
                .andThen(
                    Completable.mergeArray(
                        subsequentSteps.concatMapCompletable(RetrieveEventInfoStep(this, 0) as Function<Any, Completable>),
                        Completable.timer(retryDelaySeconds, TimeUnit.SECONDS)
                            .andThen(Completable.fromAction(RxWorkAction(this, 0)))
                    )
                )
                .andThen(Single.just(Result.success()))
        } catch (e: Exception) {
            ErrorLogger.info()
            Single.just(Result.failure())
        }
    }

    /**
     * Fetch a single piece of data with retry, running it on [scheduler]
     * ([Schedulers.newThread] unless given).
     * Errors are logged and turned into `false`.
     */
    fun fetchWithRetry(
        dataToFetch: DownloadStatus,
        type: Int,
        scheduler: Scheduler = Schedulers.newThread()
    ): Single<Boolean> {
        // Up to 4 attempts in total (1 plus 3 retries); a final error is logged once and emitted
        // as false, so this Single never signals an error.
        return Single.fromCallable(DataDownloadCallable(this, dataToFetch, type))
            .retry(3)
            .doOnSuccess(LogConsumer(1))
            .doOnError(LogConsumer(2))
            .onErrorReturnItem(false)
            .subscribeOn(scheduler)
    }


}
