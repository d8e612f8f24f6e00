/*
 * Parses with SAX by collecting each element's text into buffer. At the record tag it creates an
 * instance of the chosen class stamped with the event and client ids, and each child end tag then
 * sets one property from the Base64-decoded text. Each record is appended to appUsers at its own
 * end tag, and the root's end tag triggers save, so the list is complete before anything is
 * stored. App users are handed to AppUserSyncTask as a batch; the other kinds are reconciled here.
 */
package com.velnevio.mydefaultpname.appusers

import android.content.Context
import app.helpers.DeviceInfo
import com.j256.ormlite.dao.Dao
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.team_members.TeamMember
import com.velnevio.mydefaultpname.todos.TodoData
import org.xml.sax.Attributes
import xml.BaseXmlHandler
import java.sql.SQLException

/**
 * SAX handler of the event's feeds of flat records; [kind] picks the feed: 0 app users
 * (appUsers>appUser), 1 team members (teamMembers>teamMember), 3 exhibitors
 * (exhibitorInformation>boothData), any other value the meeting planner's to-dos (toDos>toDo).
 * A record's elements are named like its properties and carry Base64 text. At the root's end tag
 * the event's stored records missing from the feed are deleted and the feed's records written,
 * keeping the flags that only the device sets (bookmarked, added to contacts, visited).
 */
open class AppUserXmlHandler(
    context: Context,
    conference: Conference,
    val kind: Int
) : BaseXmlHandler(context, conference) {

    /**
     * The five when expressions must agree, since each kind picks its root tag, record tag, class,
     * key column and kept fields together. Kind 2 or any unknown value falls through to the to-do
     * set.
     */
    private val rootName = when (kind) {
        0 -> "appUsers"
        1 -> "teamMembers"
        3 -> "exhibitorInformation"
        else -> "toDos"
    }
    private val recordName = when (kind) {
        0 -> "appUser"
        1 -> "teamMember"
        3 -> "boothData"
        else -> "toDo"
    }
    private val type: Class<*> = when (kind) {
        0 -> AppUser::class.java
        1 -> TeamMember::class.java
        3 -> BoothData::class.java
        else -> TodoData::class.java
    }
    private val idColumn = when (kind) {
        0 -> "accountID"
        1 -> "teamMemberID"
        3 -> "boothID"
        else -> "guid"
    }
    private val localFields = when (kind) {
        0, 1 -> listOf("bookmarked", "addedToContacts")
        3 -> listOf("bookmarked", "visited")
        else -> emptyList()
    }

    /** The record whose elements are being read; null outside a record. */
    var current: Any? = null
    /** The feed's records; AppUserSyncTask reads them under this name, with their DAO. */
    @JvmField val appUsers = ArrayList<Any>()
    @JvmField var appUserDao: Dao<Any, String>? = null

    override fun startDocument() {
        appUsers.clear()
        buffer.setLength(0)
    }

    override fun startElement(uri: String, localName: String, qName: String, attributes: Attributes?) {
        // Cleared at every start tag, so the text read at an end tag holds only that element's
        // characters.
        buffer.setLength(0)
        if (localName == recordName) {
            // Uses the no-argument constructor, which each record class must therefore have.
            current = type.newInstance().also {
                setProperty(it, "appEventID", conference.eventId)
                setProperty(it, "appClientID", conference.clientId)
            }
        }
    }

    override fun endElement(uri: String, localName: String, qName: String) {
        // Text is read and cleared before the branch, so the next element starts empty whichever
        // branch runs.
        val value = buffer.toString()
        buffer.setLength(0)
        val record = current
        when {
            localName == rootName -> save()
            localName == recordName -> {
                appUsers.add(record!!)
                current = null
            }
            // Only elements inside a record set properties; text outside a record, apart from the
            // root's end, is dropped.
            record != null -> setProperty(record, localName, DeviceInfo.decodeBase64(value))
        }
    }

    private fun save() {
        @Suppress("UNCHECKED_CAST")
        val dao = dbHelper.getDao<Dao<Any, String>, Any>(type as Class<Any>)
        if (kind == 0) {
            // App users are kept in step by the app's own batch task.
            appUserDao = dao
            try {
                dao.callBatchTasks(AppUserSyncTask(this))
            } catch (e: SQLException) {
                // The stored users stay as they were.
            }
            return
        }
        try {
            val stale = dao.queryBuilder()
            // Deletes rows of this event whose key is absent from the feed and leaves other
            // events' rows alone. Example: with stored ids a, b and c and a feed of a and c, only
            // b is deleted.
            stale.where().eq("appEventID", conference.eventId).and().notIn(idColumn, appUsers.map { dao.extractId(it) })
            dao.delete(stale.query())
        } catch (e: SQLException) {
            // The feed's records are still written.
        }
        for (item in appUsers) {
            try {
                val stored = dao.queryForSameId(item)
                if (stored != null) {
                    for (name in localFields) {
                        // Reads the device-only value from the stored row and writes it onto the
                        // feed's record before saving. Example: a bookmarked "1" on the device
                        // survives a feed that sends "0".
                        val field = type.getDeclaredField(name)
                        field.isAccessible = true
                        field.set(item, field.get(stored))
                    }
                }
                // createOrUpdate inserts a new key and overwrites the row of an existing one.
                dao.createOrUpdate(item)
            } catch (e: SQLException) {
                // That record is skipped.
            }
        }
    }
}
