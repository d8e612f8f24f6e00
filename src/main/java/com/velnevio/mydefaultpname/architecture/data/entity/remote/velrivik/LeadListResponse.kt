/*
 * Gson target for the lead list. The outer class holds the list, and each LeadData converts itself
 * into a LeadEntity ready to store. Because every parameter has a default, Kotlin also emits a
 * no-argument constructor, which Gson uses, so a missing leadData array leaves the empty list and
 * missing fields stay null. toEntity leaves eventId and clientId for the caller and does not set
 * the lead-level sync flag.
 */
package com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity

/**
 * The server's list of an exhibitor's leads, read by Gson.
 */
class LeadListResponse(
    val leadData: List<LeadData> = emptyList()
) {

    /**
     * One lead as the server sends it; event and client are filled in by the caller.
     */
    class LeadData(
        val id: String? = null,
        val accountID: String? = null,
        val leadDateScanned: String? = null,
        val fn: String? = null,
        val ln: String? = null,
        val fulln: String? = null,
        val fulln2: String? = null,
        val pos: String? = null,
        val org: String? = null,
        val city: String? = null,
        val state: String? = null,
        val country: String? = null,
        val cell: String? = null,
        val office: String? = null,
        val email: String? = null,
        val bio: String? = null,
        val lin: String? = null,
        val fb: String? = null,
        val twitter: String? = null,
        val web: String? = null,
        val pronouns: String? = null,
        val photoURL: String? = null,
        val stars: Int? = null,
        val tags: String? = null,
        val notes: String? = null,
        val answersJson: String? = null
    ) {
        /**
         * Fields the server does not send, such as suff, cred and photoDeleteFlag, stay null, and
         * localId is generated when the row is first created.
         */
        fun toEntity(): LeadEntity = LeadEntity().also {
            // id carries the server's lead id, so a converted lead already counts as submitted.
            it.id = id
            it.accountID = accountID
            it.leadDateScanned = leadDateScanned
            it.fn = fn
            it.ln = ln
            it.fulln = fulln
            it.fulln2 = fulln2
            it.pos = pos
            it.org = org
            it.city = city
            it.state = state
            it.country = country
            it.cell = cell
            it.office = office
            it.email = email
            it.bio = bio
            it.lin = lin
            it.fb = fb
            it.twitter = twitter
            it.web = web
            it.pronouns = pronouns
            it.photoURL = photoURL
            it.stars = stars
            it.tags = tags
            it.notes = notes
            it.answersJson = answersJson
            // Everything the server sent is already on the server.
            it.isQuestionsSync = true
            it.isRatingSync = true
            it.isTagsSync = true
            it.isNotesSync = true
        }
    }
}
