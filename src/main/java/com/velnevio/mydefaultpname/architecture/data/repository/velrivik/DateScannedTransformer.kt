/*
 * Adds one of two mapping steps to a Single, both given the scan date and the nullable value. Any
 * kind except 0 maps through LeadListToEntitiesMapper, cast to Function<Any, Any>.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import app.velrivik.command.LeadListToEntitiesMapper

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.functions.Function

class DateScannedTransformer(
    private val kind: Int,
    private val dateScanned: String,
    private val value: String?,
) : SingleTransformer<Any, Any> {

    override fun apply(upstream: Single<Any>): SingleSource<Any> = when (kind) {
        // The doOn calls only log, so the mapped value and any error still reach the subscriber.
        0 -> upstream.map(LeadResponseTransformer(1, dateScanned, value)).doOnSuccess(LeadLogConsumer.LOG_ENTITY_UPDATE).doOnError(LeadLogConsumer.LOG_ERROR_UPDATE)
        else -> upstream.map(LeadListToEntitiesMapper(dateScanned, value) as Function<Any, Any>)
    }
}
