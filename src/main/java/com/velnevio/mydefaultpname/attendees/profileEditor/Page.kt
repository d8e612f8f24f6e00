/*
 * Gson model for one profile editor page: its colors as hex strings, a title, optional
 * instructions and the subpages shown on it. Gson can still leave non-null fields null when keys
 * are absent.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import com.google.gson.annotations.SerializedName

data class Page(
        @SerializedName("bgHexColor")
        val bgHexColor: String,
        @SerializedName("headingBgHexColor")
        val headingBgHexColor: String,
        @SerializedName("headingFgHexColor")
        val headingFgHexColor: String,
        @SerializedName("instructions")
        val instructions: String?,
        @SerializedName("instructionsFgHexColor")
        val instructionsFgHexColor: String,
        @SerializedName("subpages")
        val subpages: List<Subpage>,
        @SerializedName("title")
        val title: String
)
