/*
 * Describes one menu button filled by Gson: an image name, a heading and a phoneHeading, an
 * accessibility label, an integer action value and two web link strings, each under its own JSON
 * key.
 */
package com.velnevio.mydefaultpname.config.velrivik.velriVikMenu

import com.google.gson.annotations.SerializedName

data class HsMenuBtn(
    @SerializedName("imageName")
    val imageName: String,
    @SerializedName("heading")
    val heading: String,
    @SerializedName("phoneHeading")
    val phoneHeading: String,
    @SerializedName("accessibilityLabel")
    val accessibilityLabel: String,
    @SerializedName("action")
    val action: Int,
    @SerializedName("webLink2")
    val webLink2: String,
    @SerializedName("webLinkx")
    val webLinkx: String
)
