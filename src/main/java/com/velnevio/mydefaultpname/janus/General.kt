/*
 * Holds general settings parsed by Gson. Both day counts are strings that default to "0", and the
 * grid may be null.
 */
package com.velnevio.mydefaultpname.janus

import com.velnevio.mydefaultpname.home.HomeScreenGrid
import com.google.gson.annotations.SerializedName

data class General(
    @SerializedName("upComingEventsDaysAhead") var daysLookAhead: String? = "0",
    @SerializedName("upComingEventsDaysBehind") var daysLookBack: String? = "0",
    @SerializedName("menuAction127TileScreenJSON") var homeScreenGrid: HomeScreenGrid? = null
)
