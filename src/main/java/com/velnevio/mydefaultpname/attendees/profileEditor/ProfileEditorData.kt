/*
 * Root Gson model for the editor: a private mode number and its pages, both defaulted.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import com.google.gson.annotations.SerializedName

data class ProfileEditorData(
        @SerializedName("mode")
        private val mode: Int = 0,
        @SerializedName("pages")
        val pages: List<Page> = emptyList()
)
