/*
 * Maps one poster presenter to an ORMLite table row keyed by harvesterId and lets the app flip its
 * bookmark. toggleBookmark writes "1" or "0" into the bookmark column, saves the row through a new
 * PosterPresenterDao, then calls createSyncable. createSyncable stores a SyncData record holding
 * syncPostData and starts a background sync. The conference looked up by appEventID supplies the
 * client, event and account values for both the record and the posted string.
 */
package com.velnevio.mydefaultpname.presenters

import android.text.TextUtils
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.sync.SyncData
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import app.db.DatabaseHelper
import app.intents.syncInBackground
import app.util.StringUtils
import java.io.Serializable
import java.sql.SQLException
import java.util.ArrayList

@DatabaseTable
class PosterPresenterData : Serializable {

    /**
     * Marked not null, so ORMLite refuses to save a row whose event ID is unset. toggleBookmark
     * and createSyncable also look up the conference by this value.
     */
    @DatabaseField(canBeNull = false, columnName = "appEventID")
    var appEventID: String? = null

    @DatabaseField(canBeNull = false, columnName = "appClientID")
    var appClientID: String? = null

    @DatabaseField(columnName = "presenterPrefix")
    var pre: String? = null

    @DatabaseField(columnName = "presenterFirstName")
    var fn: String? = null

    @DatabaseField(columnName = "presenterMiddleInitial")
    var mi: String? = null

    /**
     * Non-null with an empty default, so the last-name comparator and the list header can read it
     * without null checks.
     */
    @DatabaseField(columnName = "presenterLastName")
    var ln: String = ""

    @DatabaseField(columnName = "presenterSuffix")
    var suff: String? = null

    @DatabaseField(columnName = "presenterCredentials")
    var cred: String? = null

    @DatabaseField(columnName = "presenterPosition")
    var pos: String? = null

    @DatabaseField(columnName = "presenterOrganization")
    var org: String = ""

    @DatabaseField(columnName = "presenterBiography")
    var bio: String? = null

    @DatabaseField(columnName = "presenterPhotoFileName")
    var photo: String? = null

    @DatabaseField(columnName = "presenterPhotoUrl")
    var photoUrl: String = ""

    @DatabaseField(columnName = "city")
    var city: String = ""

    @DatabaseField(columnName = "state")
    var state: String = ""

    @DatabaseField(columnName = "country")
    var country: String = ""

    @DatabaseField(columnName = "web")
    var web: String? = null

    @DatabaseField(columnName = "pinterest")
    var pint: String? = null

    @DatabaseField(columnName = "youtube")
    var youtube: String? = null

    @DatabaseField(columnName = "linkedIn")
    var lin: String? = null

    @DatabaseField(columnName = "instagram")
    var inst: String? = null

    @DatabaseField(columnName = "cellPhone")
    var cellPhone: String? = null

    @DatabaseField(columnName = "cellSharePhone")
    var cellSharePhone: String? = null

    @DatabaseField(columnName = "twitter")
    var twitter: String? = null

    @DatabaseField(columnName = "facebook")
    var fb: String? = null

    @DatabaseField(columnName = "twitterHandler")
    var twithand: String? = null

    /**
     * Primary key of the table, also the id column PosterPresenterDao reports and the dataId of
     * each SyncData record.
     */
    @DatabaseField(id = true, columnName = "harvesterId")
    var harvesterId: String? = null

    /**
     * Stored as a string: toggleBookmark writes "1" or "0", and isBookmarked reads it back through
     * StringUtils.isTrue.
     */
    @DatabaseField(columnName = "bookmarked", defaultValue = "0")
    private var bookmarked: String? = null

    @DatabaseField(columnName = "username")
    var username: String? = null

    @DatabaseField(columnName = "socialEmail")
    var email: String? = null

    @DatabaseField(columnName = "presenterFullName")
    var fulln: String? = null

    @DatabaseField(columnName = "presenterFullName2")
    var fulln2: String? = null

    @DatabaseField(columnName = "pronouns")
    var pronouns: String? = null

    @DatabaseField(columnName = "web2")
    var web2: String? = null

    @DatabaseField(columnName = "addedToContacts", defaultValue = "0")
    var addedToContacts: String? = null

    val cityState: String get() = com.bumptech.glide.c_2.h(city, state)

    constructor()



    fun hasBeenAddedToContacts(): Boolean {
        return StringUtils.isTrue(addedToContacts)
    }

    val isBookmarked: Boolean
        get() = StringUtils.isTrue(bookmarked)

    /**
     * The flag is set before createSyncable runs because syncPostData reads it, so the posted
     * value matches the saved one. The !! throws if no conference matches appEventID, before the
     * row is updated.
     */
    fun toggleBookmark(isBookmarked: Boolean) {
        val c = Conference.getConference(this.appEventID)
        bookmarked = if (isBookmarked) "1" else "0"

        PosterPresenterDao(EventScribeApplication.getInstance(), c!!).updateRecord(this)
        createSyncable()
    }

    /**
     * If inserting the SyncData row throws SQLException, the error is dropped and the background
     * sync still starts with that record.
     */
    fun createSyncable() {

        val m = EventScribeApplication.getInstance()
        val c = Conference.getConference(this.appEventID)

        val syncableDao = DatabaseHelper.getInstance(m).getDao(SyncData::class.java)
        val syncData = SyncData()

        syncData.dataId = this.harvesterId
        syncData.dataType = "PosterPresenterData"
        syncData.postData = this.syncPostData
        try {
            syncData.appClientID = c.clientId
            syncData.appEventID = c.eventId
            syncData.synced = "0"
            syncableDao.create(syncData)
        } catch (ignored: SQLException) {
        }


        syncInBackground(EventScribeApplication.getInstance(), syncData, null, null)
    }

    val syncPostData: String
        get() {
            val c = Conference.getConference(this.appEventID)
            val postData = ArrayList<String?>()
            postData.add(c.account.appEventID)
            postData.add(c.account.accountID)
            postData.add(c.account.accountKey)
            postData.add(this.harvesterId)
            postData.add((System.currentTimeMillis() / 1000).toString() + "")
            postData.add(bookmarked)
            return TextUtils.join("@@@", postData)
        }
}
