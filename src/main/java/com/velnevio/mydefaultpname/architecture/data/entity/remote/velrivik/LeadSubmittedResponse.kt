/*
 * Gson fills the private fields by their JSON names, and the accessor functions expose them
 * read-only. A field absent from the JSON keeps its default, so a missing status reads as 0 and a
 * missing leadID reads as 0.
 */
package com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a submitted lead: a status (0 is a failure), the new lead's id and a
 * message, read by Gson.
 */
class LeadSubmittedResponse(
    @SerializedName("status") private val status: Int = 0,
    @SerializedName("leadID") private val leadId: Int = 0,
    @SerializedName("message") private val message: String? = null
) {
    fun status(): Int = status

    fun message(): String? = message

    fun leadId(): Int = leadId
}
