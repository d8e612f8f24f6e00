/*
 * Gson model mapping the externalLogin endpoint and its externalLoginTimer value, with null and
 * zero as defaults.
 */
package com.velnevio.mydefaultpname.janus

import com.google.gson.annotations.SerializedName

data class UserAccount(@SerializedName("externalLogin")
                       var externalLoginEndpoint: String? = null,

                       @SerializedName("externalLoginTimer")
                       var externalLoginTimer: Int = 0)
