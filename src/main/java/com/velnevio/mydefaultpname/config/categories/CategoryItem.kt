/*
 * One category entry filled by Gson; Categories holds these in JSON array order.
 */
package com.velnevio.mydefaultpname.config.categories

import com.google.gson.annotations.SerializedName

data class CategoryItem(
    @SerializedName("id")
    val id: Int,
    @SerializedName("profileFlag")
    val profileFlag: Int,
    @SerializedName("title")
    val title: String
)
