/*
 * Carries a lead with its questions and the event, exhibitor and staff IDs it belongs to.
 */
package app.leads

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead

data class LeadProfileData(
    val lead: Lead,
    val questions: List<*>,
    val eventId: String,
    val exhibitorId: String,
    val staffId: String
)
