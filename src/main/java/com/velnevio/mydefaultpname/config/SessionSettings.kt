/*
 * Display options for session profiles, filled by Gson from the keys named in SerializedName. Each
 * property starts with a default, so a key that is absent from the JSON keeps that value.
 */
package com.velnevio.mydefaultpname.config

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Settings for the session profile screens. Without a "sessions" block every item is hidden and
 * the session type shows black on no background.
 */
class SessionSettings : Serializable {

    @SerializedName("sessionTypeFgColor")
    val sessionTypeForegroundColor: String = "#000000"

    @SerializedName("sessionTypeBgColor")
    val sessionTypeBackgroundColor: String? = null

    @SerializedName("showSessionTrack")
    val showSessionTrack: Boolean = false

    @SerializedName("showSessionType")
    val showSessionType: Boolean = false

    @SerializedName("showSessionLocation")
    val showSessionLocation: Boolean = false

    @SerializedName("showMbuildCodeOnSessionProfile")
    val showMbuildCodeOnSessionProfile: Boolean = false

    /**
     * Read as a plain number; 0 when the key is missing.
     */
    @SerializedName("sessionAbstractScreenDisplayMode")
    val sessionAbstractScreenDisplayMode: Int = 0
}
