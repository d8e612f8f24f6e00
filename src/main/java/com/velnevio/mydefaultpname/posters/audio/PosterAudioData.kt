/*
 * Pairs an event ID with that event's list of poster audio entries, as Gson reads them from JSON.
 */
package com.velnevio.mydefaultpname.posters.audio

import com.google.gson.annotations.SerializedName

data class PosterAudioData(
    @SerializedName("eventID") val eventID: Int,
    @SerializedName("posters") val posters: ArrayList<Posters>
)
