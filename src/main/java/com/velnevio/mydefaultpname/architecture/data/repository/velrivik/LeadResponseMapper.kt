/*
 * Converts server or list responses into the next Rx step, with the branch chosen by mode. Mode 0
 * combines section headers and a side index for a sorted lead list into LeadListData. Mode 1
 * validates a license reply into a VelriVikLicenseEntity. Modes 2, 3 and any other value read the
 * raw ResponseBody from the notes, questions or tags push; on success they run
 * LeadFieldUpdateAction against the worker's repository and then emit a sync result. The types of
 * target and value change with mode, so callers must pass the types their branch casts to.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.VelriVikLicenseResponse
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadNotesSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadQuestionsSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.LeadTagsSyncWorker
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead

import app.leads.LeadListData
import app.velmelor.VelmeLorResultConsumer
import app.velmelor.LeadResultConsumer

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function

import velrivik.LeadFieldUpdateAction

import okhttp3.ResponseBody

class LeadResponseMapper : Function<Any, Any> {

    /**
     * Holds a LeadRepositoryImpl in mode 0, the event ID in mode 1, or a sync worker in modes 2
     * and above.
     */
    val target: Any?
    val accountId: String
    /**
     * Holds the filter map in mode 0, the client ID in mode 1, and in later modes the string
     * passed first to LeadFieldUpdateAction.
     */
    val value: Any?
    val mode: Int

    constructor(target: Any?, accountId: String, value: Any?, mode: Int) {
        this.target = target
        this.accountId = accountId
        this.value = value
        this.mode = mode
    }

    /**
     * Shortcut for the license path: it fixes mode 1 and stores target as the event ID and value
     * as the client ID.
     */
    constructor(accountId: String, target: String, value: String) {
        this.accountId = accountId
        this.target = target
        this.value = value
        this.mode = 1
    }

    override fun apply(response: Any): Any {
        // Modes 2 to 4 mark the lead field as synced only when the server reply carries the success marker
        when (mode) {
            // Mode 0 expects a Lead list, a LeadRepositoryImpl target and a map value
            // whose key "0" must be present.
            0 -> {
                val responseData = response as List<Lead>
                val headers = (target as LeadRepositoryImpl).buildSectionHeaders(responseData, accountId)
                val sideIndex = (target as LeadRepositoryImpl).buildSideIndex(responseData, (value as MutableMap<String?, String?>)["0"]!!)
                // Single.zip waits for both the header list and the side index list before
                // building LeadListData; an error from either one ends the result with that error.
                return Single.zip(headers, sideIndex, BiFunction<Any, Any, Any> { headerList, sideIndexList ->
                    LeadListData(responseData, headerList as List<*>, sideIndexList as List<*>, value as Map<*, *>, accountId)
                })
            }

            1 -> {
                val leadResponse = response as VelriVikLicenseResponse
                // A non-empty server error message is thrown as an exception before the license ID
                // is checked.
                if (leadResponse.errorMessage.isNotEmpty()) {
                    throw Exception(leadResponse.errorMessage)
                } else {
                    // Zero counts as a valid ID; licenseId -1, for example, takes the else branch
                    // and throws "Invalid Licence ID".
                    if (leadResponse.licenseId >= 0) {
                        val licenseEntity = VelriVikLicenseEntity().apply {
                            this.accountId = this@LeadResponseMapper.accountId
                            this.eventId = target as String
                            this.clientId = value as String
                            this.licenseId = leadResponse.licenseId
                        }
                        return licenseEntity
                    } else {
                        throw Exception("Invalid Licence ID")
                    }
                }
            }

            2 -> {
                // string() reads and closes the body, so it is consumed once here. If the text
                // contains the marker, LeadFieldUpdateAction runs with last argument 2, then
                // VelriVikAction(6) runs and a true sync result follows; otherwise a false result
                // is emitted.
                return when {
                    (response as ResponseBody).string().contains("Ravensworth") -> Completable.fromAction(
                        LeadFieldUpdateAction(
                            value as String,
                            (target as LeadNotesSyncWorker).leadRepository,
                            accountId,
                            true,
                            2
                        )
                    ).doOnComplete(VelriVikAction(6))
                            .andThen(VelmeLorWorker.syncResult(true))
                            .doOnNext(VelmeLorResultConsumer.LOG_SINK_2)

                    else -> VelmeLorWorker.syncResult(false)
                            .doOnNext(VelmeLorResultConsumer.LOG_SINK_3)
                }
            }

            3 -> {
                // Follows the same flow as notes, but for questions: the update passes 1,
                // completion runs VelriVikAction(7), and results are logged through LOG_SINK_14 or
                // LOG_SINK_15.
                return when {
                    (response as ResponseBody).string().contains("Ravensworth") -> Completable.fromAction(
                        LeadFieldUpdateAction(
                            value as String,
                            (target as LeadQuestionsSyncWorker).leadRepository,
                            accountId,
                            true,
                            1
                        )
                    ).doOnComplete(VelriVikAction(7))
                            .andThen(VelmeLorWorker.syncResult(true))
                            .doOnNext(VelmeLorResultConsumer.LOG_SINK_14)

                    else -> VelmeLorWorker.syncResult(
                        false
                    ).doOnNext(VelmeLorResultConsumer.LOG_SINK_15)
                }
            }

            else -> {
                // Every mode other than 0 to 3 lands here and casts target to LeadTagsSyncWorker;
                // on success the update passes 0 and VelriVikAction(10) runs.
                return when {
                    (response as ResponseBody).string()
                        .contains("Ravensworth") -> Completable.fromAction(
                        LeadFieldUpdateAction(
                            value as String,
                            (target as LeadTagsSyncWorker).leadRepository,
                            accountId,
                            true,
                            0
                        )
                    ).doOnComplete(VelriVikAction(10))
                        .andThen(VelmeLorWorker.syncResult(true))
                        .doOnNext(LeadResultConsumer.ON_SYNC_RESULT)

                    else -> VelmeLorWorker.syncResult(false).doOnNext(LeadResultConsumer.ON_SYNC_DONE)
                }
            }
        }
    }
}
