package com.velnevio.mydefaultpname.tiles.stickybanner

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * A sticky banner of the activity feed. Sunrise and sunset bound when it shows; without a sunrise
 * it always shows.
 */
data class ActivityFeedStickyBanner(
  @SerializedName("url") val url: String? = null,
  @SerializedName("sunrise") val sunrise: String? = null,
  @SerializedName("sunset") val sunset: String? = null
) : Serializable
