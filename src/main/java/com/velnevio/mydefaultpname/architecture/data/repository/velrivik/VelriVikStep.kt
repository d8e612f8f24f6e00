/*
 * Provides the mapping steps of the lead repository's Rx chains as one function, with [caseIndex]
 * selecting the step. Some steps build the next stage themselves. One sorts a list and hands it to
 * a new instance with case 1; another checks a stored license id and fetches one remotely through
 * case 5 when it is missing. Cases 0 to 8 use only the repository, while the sync stages from
 * [SYNC_STEP] up also read the event id and auth token, which only the second constructor sets.
 * Most steps return a Single or Completable, so they are meant for concatMap or flatMap rather
 * than map.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import io.reactivex.rxjava3.core.SingleSource
import android.provider.Settings

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.VelriVikLicenseResponse
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import app.work.SyncManager
import velrivik.LeadLicenseAction
import velrivik.LeadFieldUpdateAction
import velrivik.LeadListCallable
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoInternetException
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActionRunnable
import okhttp3.ResponseBody
import app.log.ErrorLogger

import java.util.HashMap
import java.util.UUID

import app.helpers.DeviceInfo

/**
 * Steps of the lead retrieval repository's Rx chains, selected by [caseIndex]. The second
 * constructor makes the lead sync stages, cases [SYNC_STEP] and up, which also need the event id
 * and auth token.
 */
class VelriVikStep(private val repository: LeadRepositoryImpl, private val caseIndex: Int) : Function<Any, Any> {
    /**
     * Both keep their initial values when the primary constructor is used; they are read only in
     * the sync stages.
     */
    private var eventId: String = ""
    private var authToken: String = ""

    /**
     * Offsets the step by SYNC_STEP so sync stages never collide with cases 0 to 8: step 0 becomes
     * case 100, and step 3 becomes case 103.
     */
    constructor(repository: LeadRepositoryImpl, eventId: String, authToken: String, step: Int) :
        this(repository, SYNC_STEP + step) {
        this.eventId = eventId
        this.authToken = authToken
    }

    override fun apply(value: Any): Any {
        when (caseIndex) {
            0 -> {
                // Sorts the categories by name, then builds the list data from the sorted list
                @Suppress("UNCHECKED_CAST")
                val list = value as List<Any>
                return Observable.fromIterable(list)
                    .toSortedList(
                        LeadComparator(
                            CategoryLeadComparator(repository, "Name"),
                            0
                        )
                    )
                    .concatMap(VelriVikStep(repository, 1) as Function<Any, Single<Any>>)
            }
            // The third argument is the zipper that receives headers first and side index second,
            // matching the source order.
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val list = value as List<Any>
                return Single.zip(
                    repository.buildSectionHeaders(list, "Name"),
                    repository.buildSideIndex(list, "Name"),
                    LeadFieldFilter(list, 6)
                )
            }
            2 -> {
                // Leads with a server id are kept; new ones are submitted first
                val entity = value as LeadEntity
                // A non-numeric id makes toInt throw NumberFormatException. An id of "0" or a
                // negative number counts as new, so such a lead is submitted.
                val id = entity.id
                return if (!id.isNullOrEmpty() && id.toInt() > 0) {
                    Single.just(entity)
                        .compose(LeadMappingTransformer(1))
                } else {
                    // Everything the submit call needs is read up front from the entity and the
                    // global account and app info; accountID and leadDateScanned must be set or !!
                    // throws.
                    val leadAccountId = entity.accountID!!
                    val leadDateScanned = entity.leadDateScanned!!
                    val eventId = EventScribeApplication.getAppInfo().eventID
                    val accountId = EventScribeApplication.getAccountDetails().accountID
                    val leadCaptureId = EventScribeApplication.getAccountDetails().leadJsonObject.exhibitorSettings.exhibitorId
                    val staffId = EventScribeApplication.getAccountDetails().leadJsonObject.exhibitorSettings.staffId
                    val androidId = Settings.Secure.getString(
                        EventScribeApplication.instance.contentResolver,
                        Settings.Secure.ANDROID_ID
                    )
                    val deviceName = DeviceInfo.getDeviceName()
                    // Each call draws a new random name, so two submissions of the same entity do
                    // not share it.
                    val tempFileName = UUID.randomUUID().toString()
                    // Order matters. The sync preparation completes first, then a license id is
                    // resolved through case 5. Then the lead is submitted with it, and the result
                    // passes through the save, step and mapping transformers.
                    SyncManager.prepare()
                        .andThen(
                            Single.fromCallable<Any>(
                                NullableStringCallable(null, 0)
                            )
                                .concatMap(VelriVikStep(repository, 5) as Function<Any, Single<Any>>)
                                .doOnSuccess(LeadLogConsumer.LOG_ENTITY_RATING)
                                .doOnError(LeadLogConsumer.LOG_ERROR_RATING_SAVE)
                        )
                        .concatMap(
                            SubmitLeadFunction(
                                repository,
                                eventId,
                                leadCaptureId,
                                accountId,
                                staffId,
                                androidId,
                                deviceName,
                                leadAccountId,
                                tempFileName,
                                leadDateScanned
                            ) as Function<Any, SingleSource<Any>>
                        )
                        .compose(LeadSaveTransformer(entity, 1))
                        .compose(VelmeLorStepTransformer(repository, 1))
                        .compose(LeadMappingTransformer(1))
                }
            }
            3 -> {
                // Column keys of the lead list
                @Suppress("UNCHECKED_CAST")
                val list = value as List<Any>
                // Keys are the string column positions "0" to "4"; the map and the list go to
                // LeadListMapper together.
                val columns = HashMap<String, String>()
                columns["0"] = "Name"
                columns["1"] = "Title"
                columns["2"] = "Org"
                columns["3"] = "State"
                columns["4"] = "Rating"
                return Single.just(columns)
                    .concatMap(
                        LeadListMapper(list, repository, 0) as Function<Any, SingleSource<Any>>
                    )
            }
            4 -> {
                // Builds a new license record from the repository's own account, event and client
                // ids plus the id from the response.
                val response = value as VelriVikLicenseResponse
                val license = VelriVikLicenseEntity()
                license.accountId = repository.accountId
                license.eventId = repository.eventId
                license.clientId = repository.clientId
                license.licenseId = response.licenseId
                return license
            }
            5 -> {
                // Falls back to the remote license when no valid id is stored
                val leadId = value as String?
                return if (leadId.isNullOrEmpty() || leadId.toInt() <= 0) {
                    repository.fetchRemoteLeads()
                        .concatMap(LeadFieldExtractor.LICENSE_ID_SINGLE as Function<Any, Single<String>>)
                } else {
                    Single.just(leadId)
                }
            }
            6 -> {
                // Cases 6 and 7 run the same action with different modes. Case 6 returns the
                // Completable alone, while case 7 re-emits the license after it finishes so the
                // chain can keep going.
                val license = value as VelriVikLicenseEntity
                return Completable.fromAction(LeadLicenseAction(repository.localDataSource, license, 1))
            }
            7 -> {
                val license = value as VelriVikLicenseEntity
                return Completable.fromAction(LeadLicenseAction(repository.localDataSource, license, 0))
                    .andThen(Single.just(license))
            }
            8 -> {
                // The response is emitted only after the repository finishes handling it; an error
                // there ends the chain instead.
                val response = value as LeadSubmittedResponse
                return repository.handleSubmitResponse(response).andThen(Single.just(response))
            }
            in SYNC_STEP..Int.MAX_VALUE -> return applySyncStep(value, caseIndex - SYNC_STEP)
            else -> {
                val entity = value as LeadEntity
                // Every caseIndex below SYNC_STEP not listed above lands here and deletes the
                // lead, so an unknown index never fails loudly.
                return repository.localDataSource.deleteLead(entity).andThen(Single.just(entity))
            }
        }
    }

    // Steps 2 and up treat a reply containing the marker as success.
    private fun applySyncStep(response: Any, step: Int): Any = when (step) {
        // Stores the incoming list first and only then calls LeadListCallable on the same data
        // source, mapping what it returns into domain leads gathered into one list.
        0 -> (response as List<*>).let { leadList ->
            repository.localDataSource.run {
                Completable
                    .fromAction(LeadScannerActionRunnable(3, this, leadList))
                    .andThen(
                        Single.fromCallable(
                            LeadListCallable(this, eventId, authToken, 6)
                        )
                    )
                    .toObservable()
                    .flatMap(LeadFieldExtractor.ENTITY_LIST_TO_LEADS as Function<Any, ObservableSource<Any>>)
                    .toList()
            }
        }
        // Here the value is an error: anything but NoInternetException is rethrown, while being
        // offline falls back to reading through LeadListCallable from the local data source.
        1-> {
            if (response !is NoInternetException) {
                throw response as Throwable
            } else {
                repository.localDataSource.run {
                    Single.fromCallable(LeadListCallable(this, eventId, authToken, 6))
                        .toObservable()
                        .flatMap(LeadFieldExtractor.LEADS_FROM_ENTITY_LIST as Function<Any, ObservableSource<Any>>)
                        .toList()
                }
            }
        }
        // ResponseBody.string() consumes the body, so it is read only once per step. Without the
        // marker the step throws, ending the chain with an error. With it, LeadFieldUpdateAction
        // runs against the local data source, then VelriVikAction runs, and true is emitted.
        2 -> (response as ResponseBody).run {
            if(!string().contains("Quillbrook")) {
                // The logger is called on both branches, before the throw and before the update.
                ErrorLogger.info()
                throw Exception("Unable to save Lead Action Tags to server")
            } else {
                ErrorLogger.info()
                repository.localDataSource.run {
                    Completable.fromAction(
                        LeadFieldUpdateAction(
                            authToken,
                            this,
                            eventId,
                            true,
                            0
                        )
                    ).doOnComplete(
                        VelriVikAction(true, 2)
                    ).andThen(Single.just(true))
                }
            }
        }
        // Same pattern as step 2 for notes, with update mode 2 and VelriVikAction mode 0.
        3 -> (response as ResponseBody).run {
            if(!string().contains("Quillbrook")) {
                ErrorLogger.info()
                throw Exception("Unable to save Lead Notes to server")
            } else {
                ErrorLogger.info()
                repository.localDataSource.run {
                    Completable.fromAction(
                        LeadFieldUpdateAction(
                            authToken,
                            this,
                            eventId,
                            true,
                            2
                        )
                    ).doOnComplete(
                        VelriVikAction(true, 0)
                    ).andThen(Single.just(true))
                }
            }
        }
        else -> {
            (response as ResponseBody).run {
                // Step 4 and every higher step land here and handle questions, with update mode 1
                // and VelriVikAction mode 1.
                if(!string().contains("Quillbrook")) {
                    ErrorLogger.info()
                    throw Exception("Unable to send Lead questions to server")
                } else {
                    ErrorLogger.info()
                    repository.localDataSource.run {
                        Completable.fromAction(
                            LeadFieldUpdateAction(
                                authToken,
                                this,
                                eventId,
                                true,
                                1
                            )
                        ).doOnComplete(
                            VelriVikAction(true, 1)
                        ).andThen(Single.just(true))
                    }
                }
            }
        }
    }

    companion object {
        /** The first case of the sync stages: step 0 of the second constructor. */
        const val SYNC_STEP = 100
    }
}
