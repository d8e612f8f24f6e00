/*
 * Runs one of two blocking jobs as a Callable, picked by taskChoice. Choice 0 reads check-in
 * settings from the owning CheckInScannerActivity and builds a GET request that carries the
 * scanned code. It then reads the reply as UTF-8 text and parses it with Gson into a
 * CheckInPostResponse. Any other choice queries the AppUser table through the owner's database
 * helper and returns the matching row or an empty AppUser. Both owner and param are cast without
 * checks, so they must fit the chosen branch, or call throws ClassCastException.
 */
package com.velnevio.mydefaultpname.qrcodes

import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.presentations.checkins.CheckInPostResponse
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import kotlin.text.Charsets
import app.localdata.AppUserDataSource
import java.io.IOException
import java.io.Serializable
import java.net.URL
import java.net.URLEncoder
import java.sql.SQLException
import java.util.concurrent.Callable

/**
 * Background work chosen by [taskChoice]: 0 sends a check-in request,
 * anything else looks up the app user of an account.
 */
class CheckInFetchTask(val owner : Any?, val eventID: String?, val clientID: String?, val param: Serializable?, val taskChoice : Int) : Callable<Any?> {
    /**
     * Both branches block on network or database I/O inside call, and those failures reach whoever
     * runs the Callable.
     */
    @Throws(IOException::class, SQLException::class)
    override fun call() : Any?{
        when(taskChoice){
            0 -> { //from CheckInScannerActivity: Check In
                val caller = owner as CheckInScannerActivity
                // The scanned text sits in element. It is URL-encoded below so that characters
                // such as & or = in a code cannot split the query string.
                val param = param as Ref.ObjectRef<String>
                // Mode 0 uses the attendant endpoint with source=Attendant, and every other mode
                // uses the second endpoint with source=Self. All other parameters are built the
                // same way in both branches.
                if (caller.checkInMode == 0) {
                    val configInfo = caller.configInfo2
                    // Only the scanned code is encoded, and the other values go in as their plain
                    // text. accountId fills a %d slot, so it must be an integer type, or format
                    // throws IllegalFormatConversionException.
                    val fetchUrl = String.format(
                        "%s/app/checkins/checkIn2021-01.asp?eventID=%s&clientID=%s&OS=Android&presentationID=%s&source=Attendant&accountIdUser=%d&scanURL=%s&mode=In&rule=%s&version=%s&scanURLtype=%s&checkinMagnetSynch=%s&checkinPlannerSynch=%s&checkinMagnetTaskID=%s",
                        "https://www.conference-host.example",
                        eventID!!,
                        clientID!!,
                        caller.presentationId!!,
                        caller.accountId!!,
                        URLEncoder.encode(param.element!!, "UTF-8"),
                        caller.checkInOption!!,
                        "GM-03-31-2025",
                        configInfo.checkInQRFormat,
                        configInfo.checkInMagnetSync,
                        configInfo.checkInPlannerSync,
                        configInfo.checkInMagnetTaskID
                    )
                    val urlObj = URL(fetchUrl)
                    // readText opens the connection and reads the whole body in one go.
                    val jsonText = urlObj.readText(Charsets.UTF_8)
                    val response: CheckInPostResponse = Gson().fromJson(jsonText, CheckInPostResponse::class.java)
                    return response
                } else {
                    val configInfo = caller.configInfo2
                    val fetchUrl = String.format(
                        "%s/app/checkins/checkIn2019-01.asp?eventID=%s&clientID=%s&OS=Android&presentationID=%s&source=Self&accountIdUser=%d&scanURL=%s&mode=In&rule=%s&version=%s&scanURLtype=%s&checkinMagnetSynch=%s&checkinPlannerSynch=%s&checkinMagnetTaskID=%s",
                        "https://www.conference-host.example",
                        eventID!!,
                        clientID!!,
                        caller.presentationId!!,
                        caller.accountId!!,
                        URLEncoder.encode(param.element!!, "UTF-8"),
                        caller.checkInOption!!,
                        "GM-03-31-2025",
                        configInfo.checkInQRFormat,
                        configInfo.checkInMagnetSync,
                        configInfo.checkInPlannerSync,
                        configInfo.checkInMagnetTaskID
                    )
                    val urlObj = URL(fetchUrl)
                    val jsonText = urlObj.readText(Charsets.UTF_8)
                    val response: CheckInPostResponse = Gson().fromJson(jsonText, CheckInPostResponse::class.java)
                    return response
                }
            }
            else -> { //from AppUserDataSource: look up the app user of an account
                val caller = owner as AppUserDataSource

                val accountID = param as String

                // The DAO comes from the owner's database helper, so this branch needs an
                // AppUserDataSource owner.
                val dao = caller.dbHelper.getDao(AppUser::class.java)

                val q = dao.queryBuilder()
                // The three conditions are joined with and(), so a row must match event, client
                // and account together. eventID and clientID are not null-checked here, unlike in
                // branch 0.
                q.where().eq("appEventID", eventID).and()
                    .eq("appClientID", clientID).and()
                    .eq("accountID", accountID)
                // queryForFirst gives null when nothing matches, and that case is turned into a
                // new AppUser so the caller never gets null.
                return dao.queryForFirst(q.prepare()) as AppUser? ?: AppUser()
            }
        }
    }
}
