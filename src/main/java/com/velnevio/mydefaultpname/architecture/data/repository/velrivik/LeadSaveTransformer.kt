package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import java.io.Serializable

/**
 * Sets the id emitted upstream on the given [Lead] (mode 0, which also logs it)
 * or [LeadEntity] (any other mode) and emits it.
 */
class LeadSaveTransformer(
    val payload: Serializable,
    val mode: Int
) : SingleTransformer<Any, Any> {
    /**
     * The payload cast happens when the chain is assembled, so a payload of the wrong type throws
     * here rather than being emitted as an error.
     */
    override fun apply(upstream: Single<Any>): SingleSource<Any> = when (mode) {
        // Mode 0 expects a String id upstream, and only this branch logs the created lead. Every
        // other mode expects a submit response and returns the LeadEntity without logging.
        0 -> upstream.map(LeadIdMapper(payload as Lead, 0))
            .doOnSuccess(LeadLogConsumer.LOG_LEAD_CREATED)
        else -> upstream.map(LeadIdMapper(payload as LeadEntity, 1))
    }
}
