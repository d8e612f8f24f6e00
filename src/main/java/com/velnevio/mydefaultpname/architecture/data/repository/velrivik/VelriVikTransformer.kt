package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.functions.Function

/**
 * Single transformer that chains a lead-retrieval step onto the upstream.
 * The [mode] selects between error fallbacks (`onErrorResumeNext`) and
 * follow-up chains (`concatMap`).
 *
 * - mode 0: `onErrorResumeNext(LeadErrorFallback(...))`
 * - mode 1: `concatMap(VelmeLorFunction(...))`
 * - any other mode: `onErrorResumeNext(RatingSyncErrorFunction(...))`
 */
class VelriVikTransformer(
    val repository: LeadRepositoryImpl,
    val leadAccountId: String,
    val eventId: Int,
    val mode: Int
) : SingleTransformer<Any, Any> {

    /**
     * Here leadDateScanned is stored in the leadAccountId field. Mode 0 passes it on as the scan
     * date, not as an account id.
     */
    constructor(eventId: Int, repository: LeadRepositoryImpl, leadDateScanned: String) :
        this(repository, leadDateScanned, eventId, 0)

    override fun apply(upstream: Single<Any>): SingleSource<Any> = when (mode) {
        // In modes 0 and 2, leadAccountId holds the value given to the fallback. In mode 0 that
        // value is the scan date.
        0 -> upstream.onErrorResumeNext(LeadErrorFallback(eventId, repository, leadAccountId) as Function<Throwable, SingleSource<Any>>)
        // Kind 0 expects a ResponseBody upstream. It emits a Single of true once the rating is
        // marked as synced.
        1 -> upstream.concatMap(VelmeLorFunction(leadAccountId, eventId, 0, repository) as Function<Any, SingleSource<Any>>)
        else -> upstream.onErrorResumeNext(RatingSyncErrorFunction(eventId, repository, leadAccountId) as Function<Throwable, SingleSource<Any>>)
    }
}
