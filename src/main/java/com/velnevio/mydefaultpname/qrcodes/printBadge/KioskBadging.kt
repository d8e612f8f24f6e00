/*
 * Gson model returned by the kiosk badging call; only msg is public, the colors and display
 * duration stay private.
 */
package com.velnevio.mydefaultpname.qrcodes.printBadge

import com.google.gson.annotations.SerializedName

data class KioskBadging(
  @SerializedName("textColor") private val textColor: String,
  @SerializedName("bgColor") private val bgColor: String,
  @SerializedName("displayDuration") private val displayDuration: String,
  @SerializedName("msg") val msg: String
)
