/*
 * Maps each leadData item of a LeadListResponse to a LeadEntity through toEntity, stamps it with
 * the mapper's event and client ids, and sets sync to true.
 */
package app.velrivik.command

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadListResponse
import io.reactivex.rxjava3.functions.Function

internal class LeadListToEntitiesMapper(
    val eventId: String?,
    val clientId: String?,
) : Function<LeadListResponse, List<LeadEntity>> {
    override fun apply(t: LeadListResponse): List<LeadEntity> {
        return t.leadData.mapTo(mutableListOf()) { leadDatum ->
            leadDatum.toEntity().also {
                // A null id throws here, but only once leadData has an item, so an empty response
                // maps to an empty list.
                it.eventId = eventId!!
                it.clientId = clientId!!
                it.sync = true
            }
        }
    }
}
