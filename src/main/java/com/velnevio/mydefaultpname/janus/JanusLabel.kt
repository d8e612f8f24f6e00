/*
 * Holds one set of translated UI strings per language, filled from JSON by Gson and stored in the
 * ORMLite table "januslabel". JanusFindEventsFragment picks a label by language code and shows its
 * findEvent and upcomingEventsLabel texts. Every field defaults to an empty string, so a missing
 * JSON key leaves a blank text rather than null.
 */
package com.velnevio.mydefaultpname.janus

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

@DatabaseTable(tableName = "januslabel")
data class JanusLabel(
    @DatabaseField(columnName = "languageCode")
    var languageCode: String = "",


    @SerializedName("eventCode")
    @DatabaseField(columnName = "eventCode")
    val eventCode: String = "",

    @SerializedName("qrCode")
    @DatabaseField(columnName = "qrCode")
    val qrCode: String = "",

    @SerializedName("findEvent")
    @DatabaseField(columnName = "findEvent")
    val findEvent: String = "",

    @SerializedName("containerName")
    @DatabaseField(columnName = "containerName")
    val containerName: String = "",

    @SerializedName("latestEventsLabel")
    @DatabaseField(columnName = "latestEvents")
    val latestEventsLabel: String = "",

    @SerializedName("upcomingEventsLabel")
    @DatabaseField(columnName = "upcomingEvents")
    val upcomingEventsLabel: String = "",

    @SerializedName("latestEventsMenuLabel")
    @DatabaseField(columnName = "latestMenuLabel")
    val latestEventsMenuLabel: String = "",

    @SerializedName("upcomingEventsMenuLabel")
    @DatabaseField(columnName = "upcomingMenuLabel")
    val upcomingEventsMenuLabel: String = ""
    ) : Serializable
