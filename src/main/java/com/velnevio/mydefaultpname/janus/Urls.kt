/*
 * Gson model mapping the eventList and eventListUpdateTimer JSON keys to differently named Kotlin
 * properties.
 */
package com.velnevio.mydefaultpname.janus

import com.google.gson.annotations.SerializedName

data class Urls(@SerializedName("eventList")
                var eventEndpoint: String? = null,

                @SerializedName("eventListUpdateTimer")
                var updateTimer: Int = 0)
