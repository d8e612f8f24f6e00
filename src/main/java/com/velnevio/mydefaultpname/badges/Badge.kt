/*
 * Holds one badge as Gson maps it from JSON through the SerializedName keys, and orders badges by
 * badgeOrder so a list of them can be sorted.
 */
package com.velnevio.mydefaultpname.badges

import com.google.gson.annotations.SerializedName

class Badge : Comparable<Badge> {
    @SerializedName("BadgeID")
    var badgeID: String? = null

    @SerializedName("BadgeURL")
    var badgeUrl: String? = null

    @SerializedName("BadgeName")
    var badgeName: String? = null

    @SerializedName("BadgeOrder")
    var badgeOrder: Int = 0

    @SerializedName("BadgeStatus")
    var badgeStatus: String? = null

    @SerializedName("BadgeIconURL")
    var badgeIconUrl: String? = null

    /**
     * Prefixes badgeIconUrl with a fixed base address. Reading it throws NullPointerException
     * while badgeIconUrl is null, for example before Gson fills it.
     */
    val fullBadgeIconUrl: String
        get() = "https://www.badges.example/" + badgeIconUrl!!


    @SerializedName("BadgeToolTip")
    var badgeTooltip: String? = null

    override fun compareTo(other: Badge): Int {
        // Sorts in ascending badgeOrder: orders 2 and 5 give -3, so the first badge sorts earlier.
        return badgeOrder - other.badgeOrder
    }

    override fun toString(): String {
        return "Badge(badgeID=$badgeID, badgeUrl=$badgeUrl, badgeName=$badgeName, badgeOrder=$badgeOrder, badgeIconUrl=$badgeIconUrl)"
    }
}
