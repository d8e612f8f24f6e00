/*
 * Adds a VelriVikStep stage chosen by kind. VelriVikStep serves both as a concatMap function
 * returning an inner Single and as a plain map function. Modes 0 and 1 also log success and
 * failure.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.functions.Function

class VelmeLorStepTransformer(
    private val repository: LeadRepositoryImpl,
    private val kind: Int,
) : SingleTransformer<Any, Any> {

    override fun apply(upstream: Single<Any>): SingleSource<Any> = when (kind) {
        0 -> upstream.concatMap(VelriVikStep(repository, 2) as Function<Any, SingleSource<Any>>).doOnSuccess(LeadLogConsumer.LOG_STRING_SAVED).doOnError(LeadLogConsumer.LOG_ERROR_FETCH)
        // LeadEditErrorFunction uses mode 1, so this logging runs inside the lead-edit fallback.
        1 -> upstream.concatMap(VelriVikStep(repository, 9) as Function<Any, SingleSource<Any>>).doOnSuccess(LeadLogConsumer.LOG_ENTITY_DELETED).doOnError(LeadLogConsumer.LOG_ENTITY_FINAL)
        // Mode 2 first applies the plain step-4 map through mode 3, then the step-7 concatMap, so
        // step 7 receives the mapped value.
        2 -> upstream.compose(VelmeLorStepTransformer(repository, 3)).concatMap(VelriVikStep(repository, 7) as Function<Any, SingleSource<Any>>)
        else -> upstream.map(VelriVikStep(repository, 4))
    }
}
