/*
 * Gson model for one selectable option, read from the JSON key label.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import com.google.gson.annotations.SerializedName

data class MultiSelectItem(
        @SerializedName("label")
        val label: String
)
