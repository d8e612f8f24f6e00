package com.velnevio.mydefaultpname.config.velrivik

import com.google.gson.annotations.SerializedName

/**
 * Texts of the lead-retrieval screens; instructions is the body of the menu's instructions pop-up.
 */
data class Texts(
    @SerializedName("instructions")
    val instructions: String
)
