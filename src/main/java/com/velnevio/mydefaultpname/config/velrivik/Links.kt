/*
 * Two URL strings that Gson fills from the links JSON object.
 */
package com.velnevio.mydefaultpname.config.velrivik

import com.google.gson.annotations.SerializedName

data class Links(
    @SerializedName("summaryUrl")
    val summaryUrl: String,
    @SerializedName("statsUrl")
    val statsUrl: String
)
