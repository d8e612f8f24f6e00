/*
 * Gson model holding a label's English and French variants, each nullable when absent.
 */
package com.velnevio.mydefaultpname.janus

import com.google.gson.annotations.SerializedName

data class JanusLanguageLabel(
        @SerializedName("english")
        var english: JanusLabel? = null,

        @SerializedName("french")
        var french: JanusLabel? = null
)
