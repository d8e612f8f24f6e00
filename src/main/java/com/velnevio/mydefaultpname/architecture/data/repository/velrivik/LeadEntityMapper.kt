/*
 * Maps one local LeadEntity to a LeadSubmitData that wraps an AppUser2 built from the photo URL,
 * the joined first and last name, and the index given at construction.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity

import app.user.AppUser2
import app.leads.LeadSubmitData
import app.util.StringBuilderUtils
import io.reactivex.rxjava3.functions.Function

class LeadEntityMapper : Function<Any, Any> {

    val index: Int

    constructor(index: Int) {
        this.index = index
    }

    override fun apply(response: Any): Any {
        // Any input other than a LeadEntity throws ClassCastException here; a null photoURL
        // becomes an empty string, and index 3 is passed on as "3".
        val leadEntity = response as LeadEntity
        val leadSubmitData = LeadSubmitData(
                AppUser2(leadEntity.photoURL
                        ?: "", StringBuilderUtils.concat(leadEntity.fn, " ", leadEntity.ln), index.toString())
        )
        return leadSubmitData
    }
}
