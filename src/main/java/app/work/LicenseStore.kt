/*
 * Both checks are Completables that are meant to be chained ahead of the server work. Each one
 * fails with NoLeadLicenseException, so the work after it does not run. awaitReady checks the
 * account's lead settings, and prepare checks the stored licence for the current event, client and
 * account.
 */
package app.work

import app.db.DatabaseHelper
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoLeadLicenseException
import io.reactivex.rxjava3.core.Completable
import velrivik.LeadRepository

/**
 * Gates the lead retrieval server calls: they run only for an account set up for lead retrieval,
 * and lead changes are sent only from a device holding a stored lead retrieval licence.
 */
object LicenseStore {

    /**
     * Completes when the account has its lead retrieval settings; errors with
     * NoLeadLicenseException when it has none.
     */
    @JvmStatic
    fun awaitReady(): Completable = Completable.fromAction {
        // isNullOrEmpty treats a null value and an empty one alike, and fromAction re-reads the
        // account on every subscription.
        if (EventScribeApplication.getAccountDetails().leadJson.isNullOrEmpty()) {
            throw NoLeadLicenseException()
        }
    }

    /**
     * Completes when a licence is stored for this event, client and account; errors with
     * NoLeadLicenseException when none is.
     */
    @JvmStatic
    fun prepare(): Completable = Completable.defer {
        // A missing id is passed as an empty string rather than null.
        val eventId = EventScribeApplication.getAppInfo().eventID ?: ""
        val clientId = EventScribeApplication.getAppInfo().clientID ?: ""
        val accountId = EventScribeApplication.getAccountDetails().accountID ?: ""
        // defer reads the ids again on every subscription, and ignoreElement keeps only the
        // success or the error of the licence lookup.
        LeadRepository(DatabaseHelper.getInstance(EventScribeApplication.instance))
            .loadLeadLicense(eventId, clientId, accountId)
            .ignoreElement()
    }
}
