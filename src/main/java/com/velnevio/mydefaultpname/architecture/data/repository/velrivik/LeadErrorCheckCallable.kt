/*
 * Decides the outcome of a sync failure once the fallback work has run. Offline and
 * missing-lead-id errors are absorbed. Any other error is logged and rethrown, and
 * Single.fromCallable turns it into an error signal.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import app.log.ErrorLogger
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoInternetException
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoLeadIdException

import java.util.concurrent.Callable

class LeadErrorCheckCallable(
    private val kind: Int,
    private val error: Throwable,
) : Callable<Boolean> {

    override fun call(): Boolean {
        // Offline and missing-lead-id failures count as handled; any other error is rethrown.
        val isRecoverable = error is NoInternetException || error is NoLeadIdException
        if (!isRecoverable) {
            ErrorLogger.error()
            throw error
        }
        // Only mode 2, used by the lead-edit fallback, gives false. Modes 0, 1, 3 and 4 give true.
        return when (kind) {
            2 -> false
            else -> true
        }
    }
}
