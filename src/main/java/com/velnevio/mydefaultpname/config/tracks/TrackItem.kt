/*
 * Holds one track entry; Gson fills id, profileFlag and title from JSON keys of the same names.
 */
package com.velnevio.mydefaultpname.config.tracks

import com.google.gson.annotations.SerializedName

data class TrackItem(
    @SerializedName("id")
    val id: Int,
    @SerializedName("profileFlag")
    val profileFlag: Int,
    @SerializedName("title")
    val title: String
)
