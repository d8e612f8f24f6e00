/*
 * Wraps the eventInfo object that Gson parses from a config response.
 */
package com.velnevio.mydefaultpname.config

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ConfigInfoResponse(
    @Expose
    @SerializedName("eventInfo")
    val eventInfo: EventInfo
)
