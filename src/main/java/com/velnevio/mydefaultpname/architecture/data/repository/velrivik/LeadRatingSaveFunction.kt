package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import io.reactivex.rxjava3.functions.Function
import app.log.ErrorLogger

/**
 * Sends the lead's ratings to the remote service for the lead id emitted upstream.
 */
class LeadRatingSaveFunction(
    val repository: LeadRepositoryImpl,
    val eventId: String,
    val ratingValue: Int,
    val ratingScale: Int,
    val ratingType: Int,
    val deviceGuid: String
) : Function<Any, Any> {
    override fun apply(leadId: Any): Any {
        val leadId = leadId as String
        ErrorLogger.info()
        // The rating value is sent as text. For example, 4 becomes "4", while the scale and type
        // stay as integers.
        return repository.remoteDataSource.apiService.saveRatings(leadId, eventId, ratingValue.toString(), ratingScale, ratingType, deviceGuid)
    }
}
