/*
 * Mapping step for an Rx chain that turns an emitted license id into a remote lead submission. All
 * other request values come from the constructor. The response then goes through VelriVikStep with
 * the same repository.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import app.log.ErrorLogger

class SubmitLeadFunction(
    val repository: LeadRepositoryImpl,
    val eventId: String?,
    val channelId: Int,
    val accountId: String?,
    val formId: Int,
    val deviceGuid: String?,
    val deviceName: String?,
    val maxCount: String?,
    val note: String,
    val comment: String,
) : Function<Any, Any> {

    /**
     * The input must be a String holding an integer, or the cast or toInt() throws. maxCount must
     * also parse, since Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    override fun apply(o: Any): Any {
        val licenseId = o as String
        ErrorLogger.info()
        // Each !! field must be non-null when apply runs, or a NullPointerException ends the chain
        // before any request is made.
        return repository.remoteDataSource.sendLeadData(
            eventId!!,
            channelId,
            accountId!!,
            formId,
            deviceGuid!!,
            deviceName!!,
            Integer.parseInt(maxCount),
            licenseId.toInt(),
            note,
            comment,
        ).concatMap(VelriVikStep(repository, 8) as Function<Any, SingleSource<Any>>)
    }
}
