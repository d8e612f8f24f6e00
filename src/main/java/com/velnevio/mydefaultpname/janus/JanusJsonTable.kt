/*
 * Maps one row of the ORMLite table "JanusJson" holding the event-list appearance and behaviour
 * settings. These include colours stored as hex strings, external-login options, timers, days
 * ahead and behind for upcoming events, and the secondary menu as raw JSON. Several property names
 * differ from their column names, so raw queries must use the column names, for example
 * "buttonColor" rather than buttonHexColor.
 */
package com.velnevio.mydefaultpname.janus

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

@DatabaseTable(tableName = "JanusJson")
class JanusJsonTable : Serializable {
    /**
     * This is the primary key, stored as column "eventList", so each endpoint maps to at most one
     * row.
     */
    @DatabaseField(id = true, columnName = "eventList")
    var eventEndpoint: String? = null

    @DatabaseField(columnName = "backgroundColor")
    var backgroundHexColor: String? = null

    @DatabaseField(columnName = "navigationForegroundColor")
    var navigationForegroundHexColor: String? = null

    @DatabaseField(columnName = "navigationBackgroundColor")
    var navigationBackgroundHexColor: String? = null

    @DatabaseField(columnName = "buttonColor")
    var buttonHexColor: String? = null

    @DatabaseField(columnName = "buttonTextColor")
    var buttonTextHexColor: String? = null

    @DatabaseField(columnName = "externalLogin")
    var externalLogin: String? = null

    @DatabaseField(columnName = "externalLoginTimer")
    var externalLoginTimer: Int = 0

    @DatabaseField(columnName = "buttonIconColor")
    var buttonIconHexColor: String? = null

    @DatabaseField(columnName = "eventListUpdateTimer")
    var updateTimer: Int = 0

    /**
     * Kept as a string defaulting to "0"; readers must parse it to get a day count.
     */
    @DatabaseField(columnName = "upComingEventsDaysAhead")
    var daysLookAhead: String? = "0"

    @DatabaseField(columnName = "upComingEventsDaysBehind")
    var daysLookBack: String? = "0"

    @DatabaseField(columnName = "menuFgHexColor")
    var menuFgHexColor: String? = null

    @DatabaseField(columnName = "menuBgHexColor")
    var menuBgHexColor: String? = null

    @DatabaseField(columnName = "secondaryMenuJson")
    var secondaryMenuJson: String? = null
}
