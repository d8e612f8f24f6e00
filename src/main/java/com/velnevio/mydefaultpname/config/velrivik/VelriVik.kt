package com.velnevio.mydefaultpname.config.velrivik

import com.google.gson.annotations.SerializedName

/** --------------------------------------------------
 * --- VelriVik ---
 * Big ole object of Lead Retrieval JSON
 * -------------------------------------------------- */
data class VelriVik(
    @SerializedName("labels")
    val labels: Labels,
    @SerializedName("uiProps")
    val uiProps: UiProps,
    @SerializedName("links")
    val links: Links,
    @SerializedName("general")
    val general: General,
    @SerializedName("texts")
    val texts: Texts
)
