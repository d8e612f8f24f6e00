/*
 * Base of the RxWorker lead sync jobs. At construction the property initializers read the five ids
 * from the work input, and then the init block injects the remote api and the lead store through
 * the application component. syncResult wraps each step's outcome as an Observable.
 */
package com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import app.lead.LeadRemoteApi
import di.AppComponentProvider
import io.reactivex.rxjava3.core.Observable
import velrivik.LeadRepository

/**
 * Base of the lead sync workers. The ids come from the work input that LeadValidator builds; the
 * remote api and the local lead store are injected when the worker is made.
 */
abstract class VelmeLorWorker(context: Context, params: WorkerParameters) : RxWorker(context, params) {

    enum class VelmeLorWorkerType { SCANNED_LEAD, RATING, NOTES, LEAD_EDIT, TAGS, QUESTIONS }

    lateinit var remoteApi: LeadRemoteApi
    lateinit var leadRepository: LeadRepository

    val eventId: String = inputData.getString("eventId") ?: ""
    val clientId: String = inputData.getString("clientId") ?: ""
    val accountId: String = inputData.getString("accountId") ?: ""
    /**
     * A missing exhibitorId or staffId reads as 0, and a missing string id reads as the empty
     * string; nothing here rejects such values.
     */
    val exhibitorId: Int = inputData.getInt("exhibitorId", 0)
    val staffId: Int = inputData.getInt("staffId", 0)

    // Set once a run has resolved the license, so later leads of the run reuse it.
    var licenseId: String? = null

    /**
     * The context must implement AppComponentProvider or this cast throws. remoteApi and
     * leadRepository are lateinit, so reading them before this inject call throws.
     */
    init {
        (context as AppComponentProvider).component().inject(this)
    }

    companion object {
        /** One step's outcome; the run fails when any step emitted false. */
        @JvmStatic
        fun syncResult(synced: Boolean): Observable<Boolean> = Observable.just(synced)
    }
}
