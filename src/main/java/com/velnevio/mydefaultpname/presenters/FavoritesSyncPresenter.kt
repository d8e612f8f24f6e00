/*
 * Turns server data into stored records and wraps presenter items for bookmarking, all tied to the
 * one mutable conference field. fetchFavorites builds an account-scoped request and returns the
 * raw response text. matches parses such JSON and replaces the stored config for that conference's
 * client and event. Both use conference with !!, so it must be set by a constructor or directly
 * before either is called. Each catches its own exceptions and reports failure only through its
 * return value.
 */
package com.velnevio.mydefaultpname.presenters

import android.util.Log
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.config.ConfigInfoResponse
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import okhttp3.Request
import app.db.DatabaseHelper
import app.matcher.StringPairMatcher
import app.bookmark.PresenterFactory
import app.bookmark.Bookmarkable
import app.work.LeadScannerHolder
import app.log.ErrorLogger

class FavoritesSyncPresenter : PresenterFactory, StringPairMatcher {

    /**
     * Public and mutable; the no-argument constructor leaves it null, so callers must assign it
     * before calling matches or fetchFavorites.
     */
    var conference: Conference? = null

    constructor()

    constructor(kind: Int, conference: Conference?) {
        when (kind) {
            // kind 2 does not accept a missing conference
            2 -> this.conference = conference ?: throw NullPointerException("conference")
            else -> this.conference = conference
        }
    }

    override fun matches(jsonString: String, url: String): Boolean {
        try {
            // A null conference throws here and is caught below, so the method returns false
            // without touching the database.
            val conference = this.conference!!
            val favoritesPullResponse: ConfigInfoResponse =
                Gson().fromJson(jsonString, ConfigInfoResponse::class.java)
            val configInfo: ConfigInfo = favoritesPullResponse.eventInfo.configInfo
            val dao = DatabaseHelper.getHelper(EventScribeApplication.instance).getDao(ConfigInfo::class.java)
            // replace any config already stored for this event
            val deleteBuilder = dao.deleteBuilder()
            deleteBuilder.where().eq("appClientID", conference.clientId).and().eq("appEventID", conference.eventId)
            dao.delete(deleteBuilder.prepare())
            // The delete runs first, so the new row is the only one stored for this client and
            // event; both ids come from the conference and overwrite any taken from the JSON.
            dao.create(configInfo.apply {
                    this.appClientID = conference.clientId
                    this.appEventID = conference.eventId
            })
            return true
        } catch (e: Exception) {
            Log.e("ConfigInfoJsonParser", e.localizedMessage)
            e.printStackTrace()
            return false
        }
    }

    override fun create(item: Any): Bookmarkable {
        return LeadScannerHolder(6, item as PresenterData, conference)
    }

    /**
     * Returns the body text, null when the response has no body, or an empty string when any step
     * throws, including a null conference.
     */
    fun fetchFavorites(): String? {
        return try {
            FirebasePerfOkHttpClient.execute(EventScribeApplication.httpClient.newCall(Request.Builder().url(String.format("%s/app/planner/FavPull2018-01.asp?accountKey=%s&eventID=%s&accountID=%s",
                conference!!.app.serverUrl,
                conference!!.account.accountKey,
                conference!!.account.accountEventID,
                conference!!.account.accountID
            )).build())).body?.string()
        } catch (e: Exception) {
            ErrorLogger.error()
            ""
        }
    }

}
