/*
 * Holds Gson-mapped badge string settings: a format, a lookup field, a delimiter, a decode value
 * and find/replace rules, each left null when the JSON omits it.
 */
package com.velnevio.mydefaultpname.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BadgeSettings : Serializable {

    @SerializedName("stringFormat")
    val stringFormat: String? = null

    @SerializedName("lookupField")
    val lookupField: String? = null

    @SerializedName("delimination")
    val delimination: String? = null

    @SerializedName("decode")
    val decode: String? = null

    @SerializedName("findReplaceList")
    val findReplaceList: ArrayList<ReplaceList>? = null
}
