/*
 * Logs each lead as it arrives, then uploads its profile through LeadFetchFunction mode 1.
 * Downstream gets the remote call's response instead of the lead.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class LeadFetchTransformer(
    private val repository: LeadRepositoryImpl,
    private val accountId: Int,
) : SingleTransformer<Any, Any> {

    override fun apply(upstream: Single<Any>): SingleSource<Any> =
        upstream.doOnSuccess(LeadLogConsumer.LOG_LEAD_UPDATED).concatMap(LeadFetchFunction(repository, accountId, 1))
}
