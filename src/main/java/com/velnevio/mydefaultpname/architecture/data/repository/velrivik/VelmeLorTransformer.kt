/*
 * Chains a LeadRatingSubmitFunction onto an upstream Single, passing along the repository,
 * account, exhibitor, staff, action value and client ID given at construction. The branches differ
 * only in the mode handed to LeadRatingSubmitFunction, and the two numbers do not match: mode 0
 * passes 0, mode 1 passes 2, and every other mode passes 1.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class VelmeLorTransformer : SingleTransformer<Any, Any> {
    val repository: LeadRepositoryImpl
    val accountId: String
    val exhibitorId: Int
    val staffId: Int
    val actionValue: String
    val clientId: String
    val mode: Int

    constructor(
        repository: LeadRepositoryImpl,
        accountId: String,
        exhibitorId: Int,
        staffId: Int,
        actionValue: String,
        clientId: String,
        mode: Int
    ) {
        this.repository = repository
        this.accountId = accountId
        this.exhibitorId = exhibitorId
        this.staffId = staffId
        this.actionValue = actionValue
        this.clientId = clientId
        this.mode = mode
    }

    /**
     * concatMap subscribes to the Single that LeadRatingSubmitFunction returns once upstream
     * succeeds, so that Single's value or error becomes the result. A transformer built with mode
     * 5, for example, submits through LeadRatingSubmitFunction mode 1.
     */
    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        when (mode) {
            0 -> {
                return upstream.concatMap(
                    LeadRatingSubmitFunction(
                        repository,
                        accountId,
                        exhibitorId,
                        staffId,
                        actionValue,
                        clientId,
                        0
                    ) as Function<Any, SingleSource<Any>>
                )
            }

            1 -> {
                return upstream.concatMap(
                    LeadRatingSubmitFunction(
                        repository,
                        accountId,
                        exhibitorId,
                        staffId,
                        actionValue,
                        clientId,
                        2
                    ) as Function<Any, SingleSource<Any>>
                )
            }

            else -> {
                return upstream.concatMap(
                    LeadRatingSubmitFunction(
                        repository,
                        accountId,
                        exhibitorId,
                        staffId,
                        actionValue,
                        clientId,
                        1
                    ) as Function<Any, SingleSource<Any>>
                )
            }
        }

    }
}
