package com.velnevio.mydefaultpname.tiles.stickybanner

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Settings for the sticky banner
 */
data class StickyBannerSettings(
  @SerializedName("isSunriseSunsetEnabled") val isSunriseSunsetEnabled: Boolean
) : Serializable
