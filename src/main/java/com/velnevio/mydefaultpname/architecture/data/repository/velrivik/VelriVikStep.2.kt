package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import velrivik.LeadFieldUpdateAction
import velrivik.LeadListCallable
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoInternetException
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActionRunnable
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody
import app.log.ErrorLogger

/**
 * Adapter for one stage of a lead chain. step decides both how the input is cast and which
 * reactive type comes back.
 */
class VelriVikStep(
    private val repository: VelriVikDataSource,
    private val eventId: String,
    private val authToken: String,
    private val step: Int,
) : Function<Any, Any> {

    // Steps 2 and up treat a reply containing the marker as success.
    override fun apply(response: Any): Any = when (step) {
        // The local action over the received list must complete before the list is read back. That
        // way the read returns the rows just written.
        0 -> (response as List<*>).let { leadList ->
            repository.localDataSource.run {
                Completable
                    .fromAction(LeadScannerActionRunnable(3, this, leadList))
                    .andThen(
                        Single.fromCallable(
                            LeadListCallable(this, eventId, authToken, 6)
                        )
                    )
                    .toObservable()
                    .flatMap(LeadFieldExtractor.listMapper)
                    .toList()
            }
        }
        1-> {
            // Only NoInternetException is recovered, by serving the locally stored list instead.
            // Any other throwable is rethrown unchanged, and a non-Throwable input fails the cast.
            if (response !is NoInternetException) {
                throw response as Throwable
            } else {
                repository.localDataSource.run {
                    Single.fromCallable(LeadListCallable(this, eventId, authToken, 6))
                        .toObservable()
                        .flatMap(LeadFieldExtractor.errorMapper)
                        .toList()
                }
            }
        }
        2 -> (response as ResponseBody).run {
            // string() consumes the body, so it is read once here. A reply without the
            // "Quillbrook" marker fails the stage with an exception.
            if(!string().contains("Quillbrook")) {
                ErrorLogger.info()
                throw Exception("Unable to save Lead Action Tags to server")
            } else {
                ErrorLogger.info()
                repository.localDataSource.run {
                    // The local update runs first, then the adapter callback. The stage emits true
                    // only after both finish without error.
                    Completable.fromAction(
                        LeadFieldUpdateAction(
                            authToken,
                            this,
                            eventId,
                            true,
                            0
                        )
                    ).doOnComplete(
                        LeadListAdapter(true, 2)
                    ).andThen(Single.just(true))
                }
            }
        }
        // This is the same marker check as step 2. Only the update and adapter arguments and the
        // message differ.
        3 -> (response as ResponseBody).run {
            if(!string().contains("Quillbrook")) {
                ErrorLogger.info()
                throw Exception("Unable to save Lead Notes to server")
            } else {
                ErrorLogger.info()
                repository.localDataSource.run {
                    Completable.fromAction(
                        LeadFieldUpdateAction(
                            authToken,
                            this,
                            eventId,
                            true,
                            2
                        )
                    ).doOnComplete(
                        LeadListAdapter(true, 0)
                    ).andThen(Single.just(true))
                }
            }
        }
        else -> {
            (response as ResponseBody).run {
                // Every step above 3 falls here and needs a ResponseBody as input.
                if(!string().contains("Quillbrook")) {
                    ErrorLogger.info()
                    throw Exception("Unable to send Lead questions to server")
                } else {
                    ErrorLogger.info()
                    repository.localDataSource.run {
                        Completable.fromAction(
                            LeadFieldUpdateAction(
                                authToken,
                                this,
                                eventId,
                                true,
                                1
                            )
                        ).doOnComplete(
                            LeadListAdapter(true, 1)
                        ).andThen(Single.just(true))
                    }
                }
            }
        }
    }
}
