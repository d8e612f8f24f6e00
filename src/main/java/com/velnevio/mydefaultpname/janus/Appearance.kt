/*
 * Holds colour settings parsed by Gson, with each property filled from the shorter JSON key named
 * in its SerializedName.
 */
package com.velnevio.mydefaultpname.janus

import com.google.gson.annotations.SerializedName

/**
 * Values stay as raw hex strings, and nothing here parses or checks them; a key absent from the
 * JSON leaves its property null.
 */
data class Appearance(
    @SerializedName("bgHexColor") var backgroundHexColor: String? = null,
    @SerializedName("navBgHexColor") var navigationBackgroundHexColor: String? = null,
    @SerializedName("navFgHexColor") var navigationForegroundHexColor: String? = null,
    @SerializedName("menuBgHexColor") var menuBgHexColor: String? = null,
    @SerializedName("menuFgHexColor") var menuFgHexColor: String? = null,
    @SerializedName("btnHexColor") var buttonHexColor: String? = null,
    @SerializedName("btnTextHexColor") var buttonTextHexColor: String? = null,
    @SerializedName("btnIconHexColor") var buttonIconHexColor: String? = null
)
