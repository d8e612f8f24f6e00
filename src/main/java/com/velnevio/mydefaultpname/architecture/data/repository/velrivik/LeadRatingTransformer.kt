/*
 * Wraps LeadRatingSaveFunction as a SingleTransformer, so a Single emitting a lead id can be
 * composed directly into the remote ratings save.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

/**
 * Saves the lead's ratings remotely once the upstream emits the lead id.
 */
class LeadRatingTransformer(
    val repository: LeadRepositoryImpl,
    val eventId: String,
    val ratingValue: Int,
    val ratingScale: Int,
    val ratingType: Int,
    val deviceGuid: String
) : SingleTransformer<Any, Any> {
    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        // concatMap waits for the id and then subscribes to what the save returns, which must be a
        // SingleSource.
        return upstream.concatMap(LeadRatingSaveFunction(repository, eventId, ratingValue, ratingScale, ratingType, deviceGuid) as Function<Any, SingleSource<Any>>)
    }
}
