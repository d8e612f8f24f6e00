/*
 * Two integer settings that Gson fills from the general JSON object.
 */
package com.velnevio.mydefaultpname.config.velrivik

import com.google.gson.annotations.SerializedName

data class General(
    @SerializedName("rescanTime")
    val rescanTime: Int,
    @SerializedName("showLicenseSetting")
    val showLicenseSetting: Int
)
