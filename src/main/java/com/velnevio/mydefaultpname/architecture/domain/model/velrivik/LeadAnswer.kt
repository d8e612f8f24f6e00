/*
 * Pairs a question id with a mutable list of answer strings, as a Serializable data class.
 */
package com.velnevio.mydefaultpname.architecture.domain.model.velrivik

import java.io.Serializable

data class LeadAnswer(
    val questionId: Int,
    val answers: ArrayList<String> = ArrayList(),
): Serializable
