/*
 * Display strings that Gson fills from the labels JSON object. The keys Qualifier, Product and
 * Action start with a capital letter in JSON, while their properties are lowercase, so the
 * annotation strings must keep that exact casing.
 */
package com.velnevio.mydefaultpname.config.velrivik

import com.google.gson.annotations.SerializedName

data class Labels(
    @SerializedName("scanHead")
    val scanHead: String,
    @SerializedName("informationHtml")
    val informationHtml: String,
    @SerializedName("checkinNoInternetHelp")
    val checkinNoInternetHelp: String,
    @SerializedName("Qualifier")
    val qualifier: String,
    @SerializedName("Product")
    val product: String,
    @SerializedName("Action")
    val action: String,
    @SerializedName("getLicenseTitle")
    val getLicenseTitle: String,
    @SerializedName("getLicenseInstructions")
    val getLicenseInstructions: String,
    @SerializedName("getLicenseButtonTitle")
    val getLicenseButtonTitle: String
)
