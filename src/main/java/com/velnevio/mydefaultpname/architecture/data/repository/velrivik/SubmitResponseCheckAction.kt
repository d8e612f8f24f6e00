/*
 * Wraps the submit-response check as an Action, so it can run inside a Completable chain and turn
 * a rejected response into an error.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse
import io.reactivex.rxjava3.functions.Action

/**
 * Surface unsuccessful or non-positive submit-lead responses as an Exception.
 */
class SubmitResponseCheckAction(
    val response: LeadSubmittedResponse,
    val mode: Int
) : Action {
    override fun run() {
        // Example: status 1 with leadId 0 throws, because either test alone rejects the response;
        // mode is never read.
        if (response.status() == 0 || response.leadId() <= 0) {
            throw Exception(response.message())
        }
    }
}
