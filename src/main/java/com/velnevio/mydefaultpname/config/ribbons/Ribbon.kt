/*
 * Holds one ribbon that Gson fills from the keys id, imageUrl and title; the two alias getters
 * return id and imageUrl unchanged.
 */
package com.velnevio.mydefaultpname.config.ribbons

import com.google.gson.annotations.SerializedName

data class Ribbon(
    @SerializedName("id")
    val id: Int,
    @SerializedName("imageUrl")
    val imageUrl: String,
    @SerializedName("title")
    val title: String
) {
    fun getIdAlias(): Int = this.id

    fun getImageUrlAlias(): String = this.imageUrl
}
