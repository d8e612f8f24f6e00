/*
 * Repository that reads leads from a local store, falls back to remote lookups, and prepares
 * sorted lead lists for display. compareLeads orders leads by the field named in filterBy.
 * getSortInitial gives the first-letter key of that field, which buildSectionHeaders and
 * buildSideIndex use to mark groups. The fetch methods return lazy Rx Singles and Completables;
 * nothing runs until a subscriber arrives. Errors are logged as they pass and then reach the
 * subscriber.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.LeadSubmittedResponse
import com.velnevio.mydefaultpname.architecture.data.workmanager.velrivik.VelmeLorWorker
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.presentations.BackgroundTask
import app.work.SyncManager
import app.support2.AppHooks
import app.datasource.LocalDataSourceHolder
import location.CountryRepository
import app.lead.LeadRemoteApi
import app.recycler.sections.NamedValue
import app.recycler.sections.SectionItem
import app.util.StringUtils
import app.validation.LeadValidator
import velrivik.LeadRepository as LeadLocalDataSource
import com.velnevio.mydefaultpname.architecture.domain.repository.velrivik.LeadRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.Callable

class LeadRepositoryImpl(
    val localDataSource: LeadLocalDataSource,
    val remoteDataSource: LeadRemoteApi,
    val sharedPreferenceDS: AppHooks,
    val hardCodedDS: AppHooks,
    val appUsersRepository: LocalDataSourceHolder,
    val locationRepository: CountryRepository,
) : SyncManager(), LeadRepository {

    /**
     * These three ids are read once, when the repository is built; fetchRemoteLeads uses them,
     * while getLeadByAccountId reads the app info again on each call.
     */
    val eventId: String? = EventScribeApplication.getAppInfo().eventID
    val clientId: String? = EventScribeApplication.getAppInfo().clientID
    val accountId: String? = EventScribeApplication.getAccountDetails().accountID

    /**
     * A null or empty text never matches, and a null query counts as empty; for example, "Boston"
     * matches "bos".
     */
    fun matchesText(text: String?, query: String?): Boolean =
        !text.isNullOrEmpty() && text.contains(query ?: "", ignoreCase = true)

    fun enqueueSync(type: VelmeLorWorker.VelmeLorWorkerType): Completable {
        return Completable.fromAction(
            LeadValidator(type, 2)
        )
    }

    // One section item per lead, flagged where its initial differs from the previous one.
    fun buildSectionHeaders(list: List<*>, filterBy: String): Single<*> {
        val items: MutableList<SectionItem?> = ArrayList(list.size)
        // Starting from "" flags the first lead as a new section only when it has an initial; for
        // example, initials A, A, B give flags true, false, true.
        var previousInitial: String? = ""
        val size = list.size
        for (i in 0 until size) {
            val lead = list[i] as Lead
            val initial = getSortInitial(lead, filterBy)
            if (StringUtils.isNotEmpty(initial)) {
                items.add(SectionItem(initial, previousInitial != initial))
                previousInitial = initial
            } else {
                // A lead without an initial is stored as "" and flagged only when the lead before
                // it had one.
                items.add(SectionItem("", previousInitial != ""))
                previousInitial = ""
            }
        }
        return Single.just(items)
    }

    // Records the position of the first lead for each new initial.
    fun buildSideIndex(list: List<*>, filterBy: String): Single<*> {
        val sideIndex: MutableList<NamedValue?> = ArrayList()
        var previousInitial: String? = ""
        val size = list.size
        for (i in 0 until size) {
            val lead = list[i] as Lead
            val initial = getSortInitial(lead, filterBy)
            // Each initial is compared only with the one before it, so the list must already be
            // sorted by the same filterBy for each initial to appear once.
            if (!previousInitial.equals(initial, true)) {
                // For example, initials A, A, B, C give the entries (A, 0), (B, 2) and (C, 3).
                sideIndex.add(NamedValue(initial, i))
                previousInitial = initial
            }
        }
        return Single.just(sideIndex)
    }

    // Rating sorts descending, the other fields ascending.
    fun compareLeads(lead1: Lead, lead2: Lead, filterBy: String): Int {
        // Every branch uses !!, so the compared field must be non-null in both leads, or this
        // throws a NullPointerException. "Name" orders by ln, while getSortInitial groups "Name"
        // by fulln2. For Rating, stars 5 against 3 returns a negative value, so the five-star lead
        // sorts first.
        return when (filterBy) {
            "Rating" -> lead2.stars!!.compareTo(lead1.stars!!)
            "Org" -> lead1.org!!.compareTo(lead2.org!!)
            "Name" -> lead1.ln!!.compareTo(lead2.ln!!, ignoreCase = true)
            "State" -> lead1.state!!.compareTo(lead2.state!!)
            "Title" -> lead1.pos!!.compareTo(lead2.pos!!)
            else -> lead1.fulln2!!.compareTo(lead2.fulln2!!)
        }
    }

    /**
     * Returns the upper-cased first character of the field picked by filterBy, or null when that
     * field is null; a non-null field must be non-empty, since substring(0, 1) throws on an empty
     * string.
     */
    fun getSortInitial(lead: Lead, filterBy: String): String? {
        when (filterBy) {
            "Rating" -> return lead.stars?.toString()?.substring(0, 1)?.uppercase(Locale.ROOT)
            "Org" -> return lead.org?.substring(0, 1)?.uppercase(Locale.ROOT)
            "Name" -> return lead.fulln2?.substring(0, 1)?.uppercase(Locale.ROOT)
            "State" -> return lead.state?.substring(0, 1)?.uppercase(Locale.ROOT)
            "Title" -> return lead.pos?.substring(0, 1)?.uppercase(Locale.ROOT)
            else -> return lead.fulln2?.substring(0, 1)?.uppercase(Locale.ROOT)
        }
    }

    /**
     * The check action runs on subscription; VelriVikAction runs only after it succeeds, and
     * ON_ERROR logs a failure without stopping it from reaching the subscriber.
     */
    fun handleSubmitResponse(response: LeadSubmittedResponse): Completable {
        return Completable.fromAction(
            SubmitResponseCheckAction(response, 0)
        ).doOnComplete(
            VelriVikAction(5)
        ).doOnError(
            LeadLogConsumer.ON_ERROR
        )
    }

    /**
     * The event and client ids are read at call time and must be set, or !! throws before any
     * Single is built.
     */
    fun getLeadByAccountId(leadAccountId: String): Single<*> {
        return localDataSource.loadLead(
            EventScribeApplication.getAppInfo().eventID!!,
            EventScribeApplication.getAppInfo().clientID!!,
            leadAccountId
        ).map(LeadFieldExtractor.ENTITY_TO_LEAD)
    }

    /**
     * The load runs only on subscription; its result is logged before VelmeLorStepTransformer
     * shapes the Single.
     */
    fun fetchLocalLead(leadAccountId: String): Single<*> {
        return Single.fromCallable(
            BackgroundTask(5, localDataSource, leadAccountId) as Callable<Any>
        ).doOnSuccess(
            LeadLogConsumer.LOG_ENTITY_SAVED
        ).doOnError(
            LeadLogConsumer.LOG_ERROR_SYNC
        ).compose(
            VelmeLorStepTransformer(this, 0)
        )
    }

    /**
     * Uses the ids captured at construction; if any is null, !! throws when this is called.
     */
    fun fetchRemoteLeads(): Single<*> {
        return localDataSource.loadLeadLicense(eventId!!, clientId!!, accountId!!).compose(
            LeadMappingTransformer(0)
        )
    }

    /**
     * A failure of the local load is logged first and then replaced by the Single from
     * LeadFetchFunction. The last two loggers therefore see the final outcome of whichever path
     * produced it.
     */
    fun getLeadById(leadId: Int): Single<*> {
        return Single.fromCallable(
            BackgroundTask(5, localDataSource, leadId.toString()) as Callable<Any>
        ).doOnSuccess(
            LeadLogConsumer.LOG_ENTITY_SAVED
        ).doOnError(
            LeadLogConsumer.LOG_ERROR_SYNC
        ).onErrorResumeNext(
            LeadFetchFunction(this, leadId, 0)
        ).doOnSuccess(
            LeadLogConsumer.LOG_RATING_SAVED
        ).doOnError(
            LeadLogConsumer.LOG_ERROR_LEAD
        )
    }
}
