/*
 * Describes a menu filled by Gson: an image URL, a bar image, the bar colour as a string, a
 * loadImage flag and the list of HsMenuBtn entries under hsMenuBtns.
 */
package com.velnevio.mydefaultpname.config.velrivik.velriVikMenu

import com.google.gson.annotations.SerializedName

data class VelriVikMenu(
    @SerializedName("imageUrl")
    val imageUrl: String,
    @SerializedName("barImage")
    val barImage: String,
    @SerializedName("barColorRGBA")
    val barColorRGBA: String,
    @SerializedName("loadImage")
    val loadImage: Boolean,
    @SerializedName("hsMenuBtns")
    val hsMenuBtns: List<HsMenuBtn>
)
