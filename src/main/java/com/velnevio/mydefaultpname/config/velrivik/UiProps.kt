/*
 * Color strings for the status bar and for three tag kinds, each with a background and a
 * foreground. Gson copies them from the uiProps object, and nothing here parses or checks their
 * format.
 */
package com.velnevio.mydefaultpname.config.velrivik

import com.google.gson.annotations.SerializedName

data class UiProps(
    @SerializedName("statusBarColorRgb")
    val statusBarColorRgb: String,
    @SerializedName("tagsQualifierBackground")
    val tagsQualifierBackground: String,
    @SerializedName("tagsQualifierForeground")
    val tagsQualifierForeground: String,
    @SerializedName("tagsProductBackground")
    val tagsProductBackground: String,
    @SerializedName("tagsProductForeground")
    val tagsProductForeground: String,
    @SerializedName("tagsActionBackground")
    val tagsActionBackground: String,
    @SerializedName("tagsActionForeground")
    val tagsActionForeground: String
)
