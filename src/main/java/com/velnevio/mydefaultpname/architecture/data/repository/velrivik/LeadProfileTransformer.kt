/*
 * Applies one of two steps to a Single for a given lead. Mode 0 replaces an upstream error with
 * the result of LeadEditErrorFunction. Any other mode feeds the upstream value into LeadListMapper
 * mode 1, so a Boolean save result decides whether the lead is marked synced or an error is
 * raised.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.functions.Function

class LeadProfileTransformer : SingleTransformer<Any, Any> {
    val lead: Lead
    val repository: LeadRepositoryImpl
    val mode: Int

    constructor(lead: Lead, repository: LeadRepositoryImpl, mode: Int) {
        this.lead = lead
        this.repository = repository
        this.mode = mode
    }

    override fun apply(upstream: Single<Any>): SingleSource<Any> {
        return when (mode) {
            0 -> upstream.onErrorResumeNext(LeadEditErrorFunction(lead, repository))
            else -> upstream.concatMap(LeadListMapper(lead, repository, 1) as Function<Any, SingleSource<Any>>)
        }
    }
}
