/*
 * Acts as an RxJava Function whose mode is fixed at construction. Mode 0 filters and sorts the
 * stored lead list using the filter string from the incoming map, then builds list data through
 * LeadResponseMapper. Mode 1 reacts to the server's save result for a single lead.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead

import app.log.ErrorLogger

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class LeadListMapper : Function<Any, Any> {
    val payload: Any
    val repository: LeadRepositoryImpl
    val mode: Int

    constructor(payload: Any, repository: LeadRepositoryImpl, mode: Int) {
        this.payload = payload
        this.repository = repository
        this.mode = mode
    }

    override fun apply(response: Any): Any {
        when (mode) {
            0 -> {
                // The map must hold key "0"; a missing or null value throws NullPointerException.
                val filterBy = (response as MutableMap<String?, String?>)["0"]!!
                // Only leads with a full name and a last name are kept before sorting.
                return Observable.fromIterable(payload as List<Lead>).filter(
                    LeadDataCombiner.NAMED_LEAD_WITH_LAST_NAME
                ).toSortedList(
                    LeadComparator(
                        LeadListComparator(
                            repository,
                            filterBy
                        ),
                        2
                    )
                ).concatMap(LeadResponseMapper(repository, filterBy, response, 0) as Function<List<Lead>, SingleSource<Any>>)
            }

            else -> {
                // Mode 1 expects a Boolean result from upstream. On true it marks the stored lead
                // as synced, transforms it, passes it through VelmeLorStepTransformer mode 1, and
                // emits true once that step completes.
                return if ((response as Boolean)) {
                    ErrorLogger.info()
                    val leadSubmit = payload
                    (leadSubmit as Lead).isSync = true
                    Single.just((leadSubmit as Lead).transform())
                        .compose(VelmeLorStepTransformer(repository, 1))
                        .ignoreElement()
                        .andThen(Single.just(true))
                } else {
                    ErrorLogger.info()
                    // Throwing inside apply makes the surrounding Rx chain signal onError with
                    // this message.
                    throw Exception("Unable to save lead profile to server")
                }
            }
        }
    }
}
