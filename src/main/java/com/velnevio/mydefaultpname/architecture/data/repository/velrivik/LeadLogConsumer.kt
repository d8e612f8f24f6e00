/*
 * Provides shared Consumer instances, picked by mode, for the doOnSuccess and doOnError hooks of
 * the lead retrieval streams. Each branch casts the value to the type its stream is expected to
 * emit and then logs, so attaching a consumer to a stream of another type fails with
 * ClassCastException. Mode 1 checks a license response rather than logging it, and its throw turns
 * a successful emission into an error of the stream when it runs in doOnSuccess.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.VelriVikLicenseResponse
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import io.reactivex.rxjava3.functions.Consumer
import app.log.ErrorLogger
import app.leads.LeadSubmitData

/**
 * Logging consumers for the lead retrieval streams; mode 1 instead rejects a
 * license response without a successful result.
 */
class LeadLogConsumer(
    val mode: Int
) : Consumer<Any> {
    override fun accept(value: Any) {
        when (mode) {
            0 -> { value as Throwable; value.message; ErrorLogger.info() }
            1 -> {
                // The cast comes first, so a value that is not a license response fails with
                // ClassCastException before the check runs.
                value as VelriVikLicenseResponse
                // A zero status or a non-positive id throws with the error message.
                if (value.status == 0 || value.licenseId <= 0) {
                    // Example: status 1 with licenseId 0 still throws, because either condition
                    // alone is enough; status 1 with licenseId 5 passes silently.
                    throw Exception(value.errorMessage)
                }
            }
            2 -> { value as AppUser; ErrorLogger.info() }
            4 -> { value as LeadEntity; ErrorLogger.info() }
            6 -> { value as String; ErrorLogger.info() }
            8 -> { value as LeadSubmitData; ErrorLogger.info() }
            12 -> { value as LeadEntity; ErrorLogger.info() }
            // Modes 14 and 15 share one branch, so LOG_ENTITY_LEAD and LOG_ENTITY_UPDATE behave
            // the same.
            14, 15 -> { value as LeadEntity; ErrorLogger.info() }
            10 -> { value as String; ErrorLogger.info() }
            // Modes 17 and 18 share one branch, so LOG_LEAD_CREATED and LOG_LEAD_UPDATED both
            // require a Lead.
            17, 18 -> { value as Lead; ErrorLogger.info() }
            19 -> { value as LeadEntity; ErrorLogger.info() }
            else -> { value as Throwable; ErrorLogger.info() }
        }
    }

    /**
     * Modes 3, 5, 7, 9, 11, 13, 16 and 20 have no branch of their own. They use the default
     * Throwable branch, so each may only be given to doOnError.
     */
    companion object {
        /**
         * Each instance holds nothing but its mode, so one shared instance per mode is reused
         * across all streams.
         */
        @JvmField val ON_ERROR = LeadLogConsumer(0)
        /**
         * Attach with doOnSuccess on a license Single so that the thrown Exception becomes the
         * stream's error.
         */
        @JvmField val CHECK_LICENSE = LeadLogConsumer(1)
        @JvmField val LOG_APP_USER = LeadLogConsumer(2)
        @JvmField val LOG_ERROR_ACCOUNT = LeadLogConsumer(3)
        @JvmField val LOG_ENTITY_SAVED = LeadLogConsumer(4)
        @JvmField val LOG_ERROR_SYNC = LeadLogConsumer(5)
        @JvmField val LOG_STRING_SAVED = LeadLogConsumer(6)
        @JvmField val LOG_ERROR_FETCH = LeadLogConsumer(7)
        @JvmField val LOG_RATING = LeadLogConsumer(8)
        @JvmField val LOG_ERROR_RATING = LeadLogConsumer(9)
        @JvmField val LOG_ENTITY_RATING = LeadLogConsumer(10)
        @JvmField val LOG_ERROR_RATING_SAVE = LeadLogConsumer(11)
        @JvmField val LOG_RATING_SAVED = LeadLogConsumer(12)
        @JvmField val LOG_ERROR_LEAD = LeadLogConsumer(13)
        @JvmField val LOG_ENTITY_LEAD = LeadLogConsumer(14)
        @JvmField val LOG_ENTITY_UPDATE = LeadLogConsumer(15)
        @JvmField val LOG_ERROR_UPDATE = LeadLogConsumer(16)
        @JvmField val LOG_LEAD_CREATED = LeadLogConsumer(17)
        @JvmField val LOG_LEAD_UPDATED = LeadLogConsumer(18)
        @JvmField val LOG_ENTITY_DELETED = LeadLogConsumer(19)
        @JvmField val LOG_ENTITY_FINAL = LeadLogConsumer(20)
    }
}
