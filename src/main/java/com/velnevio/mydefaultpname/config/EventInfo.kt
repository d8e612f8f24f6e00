package com.velnevio.mydefaultpname.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The eventInfo object of a config response: the event's configuration.
 */
data class EventInfo(
    @Expose
    @SerializedName("configInfo")
    val configInfo: ConfigInfo
)
