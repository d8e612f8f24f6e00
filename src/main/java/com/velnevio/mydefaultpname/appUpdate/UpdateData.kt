/*
 * Gson model of an app update notice, where each @SerializedName maps a JSON key to a constructor
 * property. The properties are private, so outside code cannot read them by name, but equals,
 * hashCode and toString still include them.
 */
package com.velnevio.mydefaultpname.appUpdate

import com.google.gson.annotations.SerializedName

data class UpdateData(
	@SerializedName("version") private val version: Double,
	@SerializedName("isCritical") private val isCritical: Boolean,
	@SerializedName("alertTitle") private val alertTitle: String,
	@SerializedName("alertMsg") private val alertMsg: String,
	@SerializedName("posResponseBtnTitle") private val posResponseBtnTitle: String,
	@SerializedName("negResponseBtnTitle") private val negResponseBtnTitle: String,
	@SerializedName("appStoreUrl") private val appStoreUrl: String,
)
