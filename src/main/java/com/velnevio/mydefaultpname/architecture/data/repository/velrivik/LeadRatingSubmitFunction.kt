package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import io.reactivex.rxjava3.functions.Function
import app.log.ErrorLogger

/**
 * Sends a lead rating to the remote data source for the lead id emitted
 * upstream; [mode] picks save (0), submit (1) or update (any other mode).
 */
class LeadRatingSubmitFunction(
    val repository: LeadRepositoryImpl,
    val eventId: String,
    val ratingValue: Int,
    val ratingType: Int,
    val ratingComment: String,
    val deviceGuid: String,
    val mode: Int
) : Function<Any, Any> {
    override fun apply(leadId: Any): Any {
        val leadId = leadId as String
        ErrorLogger.info()
        val remote = repository.remoteDataSource
        // Every mode sends the same arguments in the same order. Only the remote endpoint differs.
        return when (mode) {
            0 -> remote.saveTags(ratingValue, ratingType, leadId, eventId, ratingComment, deviceGuid)
            1 -> remote.saveNotes(ratingValue, ratingType, leadId, eventId, ratingComment, deviceGuid)
            else -> remote.sendQuestions(ratingValue, ratingType, leadId, eventId, ratingComment, deviceGuid)
        }
    }
}
