/*
 * Turns an untyped response into lead entities as an RxJava Function, with the constructor's mode
 * choosing the branch. In the list branch, every element of leadData goes through
 * LeadEntityMapper2, built with the same eventId and queryParam, and the result is a Single of the
 * collected list. The other branch returns the very object it received.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadListResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

// Mode 0 maps a lead list response to entities; any other mode stamps a single entity.
class LeadResponseTransformer(
    private val mode: Int,
    private val eventId: String,
    private val queryParam: String?
) : Function<Any, Any> {
    /**
     * Both input and output are typed Any, so passing a mode that does not match the runtime type
     * of responseBody fails with a ClassCastException inside apply.
     */
    override fun apply(responseBody: Any): Any {
        return when (mode) {
            0 ->
                Observable.fromIterable(
                    (responseBody as LeadListResponse).leadData
                )
                    .map(
                        LeadEntityMapper2(
                            eventId,
                            queryParam
                        )
                    )
                    .toList()
            else -> {
                (responseBody as LeadEntity).apply {
                    // The entity is changed in place: leadDateScanned takes eventId, and id takes
                    // queryParam, which may be null.
                    leadDateScanned = eventId
                    id = queryParam
                }
            }
        }
    }
}
