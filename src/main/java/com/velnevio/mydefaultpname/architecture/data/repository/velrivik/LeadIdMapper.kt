package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.functions.Function
import java.io.Serializable

/**
 * Combine a saved id result with a prior serializable (<Lead> or
 * <LeadEntity>) to generate the final return value from the upstream.
 */
class LeadIdMapper(
    val target: Serializable,
    val mode: Int
) : Function<Any, Any> {
    /**
     * The target is changed in place, so the caller's Lead or LeadEntity instance also carries the
     * new id.
     */
    override fun apply(id: Any): Any = when (mode) {
        0 -> {
            val leadId = id as String
            val lead = target as Lead
            // The id is assigned without any check, so an empty string is kept as it is.
            lead.id = leadId
            lead
        }
        else -> {
            val response = id as LeadSubmittedResponse
            // The numeric id is turned into text. For example, a response id of 42 becomes "42".
            val leadId = response.leadId().toString()
            val leadEntity = target as LeadEntity
            leadEntity.id = leadId
            leadEntity
        }
    }
}
