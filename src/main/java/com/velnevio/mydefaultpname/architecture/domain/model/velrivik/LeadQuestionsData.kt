/*
 * Bundles a lead, its question list and config info into one Serializable value; questions default
 * to an empty list.
 */
package com.velnevio.mydefaultpname.architecture.domain.model.velrivik

import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Question
import com.velnevio.mydefaultpname.config.ConfigInfo

import java.io.Serializable

data class LeadQuestionsData(
    val lead: Lead,
    val questions: List<Question> = emptyList(),
    val configInfo: ConfigInfo
): Serializable
