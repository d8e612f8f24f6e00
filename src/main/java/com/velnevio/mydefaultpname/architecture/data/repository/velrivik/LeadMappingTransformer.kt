/*
 * Picks one stage by kind. Modes 0, 1, 2 and any unlisted kind replace the item through a mapper;
 * mode 2 also logs the result. Mode 3 only inspects the item with CHECK_LICENSE and passes it on
 * unchanged.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import app.velmelor.VelmeLorMapper

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer

class LeadMappingTransformer(
    private val kind: Int,
) : SingleTransformer<Any, Any> {

    override fun apply(upstream: Single<Any>): SingleSource<Any> = when (kind) {
        0 -> upstream.map(LeadFieldExtractor.LICENSE_TO_MODEL)
        1 -> upstream.map(LeadFieldExtractor.LEAD_ID)
        2 -> upstream.map(LeadFieldExtractor.MARK_UNSYNCED).doOnSuccess(LeadLogConsumer.LOG_ENTITY_LEAD)
        3 -> upstream.doOnSuccess(LeadLogConsumer.CHECK_LICENSE)
        else -> upstream.map(VelmeLorMapper.MAP_5)
    }
}
