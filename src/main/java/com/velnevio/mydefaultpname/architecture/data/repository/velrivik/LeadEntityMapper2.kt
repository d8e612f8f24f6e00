package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadListResponse

import io.reactivex.rxjava3.functions.Function

/**
 * Maps a remote lead to a local entity of the given event and client, marked as synced.
 */
class LeadEntityMapper2(
    private val eventId: String,
    private val clientId: String?
) : Function<LeadListResponse.LeadData, LeadEntity> {

    /**
     * Remote data does not carry event and client, so they are filled in here.
     */
    override fun apply(value: LeadListResponse.LeadData): LeadEntity {
        val leadData = value as LeadListResponse.LeadData
        val entity = leadData.toEntity()
        entity.eventId = eventId
        entity.clientId = clientId
        // The entity is marked synced because it came from the server, so it is not submitted
        // again.
        entity.sync = true
        return entity
    }
}
