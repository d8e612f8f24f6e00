package com.velnevio.mydefaultpname.favorites

import com.google.gson.annotations.SerializedName

/**
 * Equality and hashCode both look at id only.
 */
class FavoriteData(@SerializedName("id") var id: String, @SerializedName("source") var source: String) {

    override fun equals(other: Any?): Boolean {
        val favData = other as? FavoriteData ?: return false

        // Two items with the same id but different source are equal and hash alike, so sets
        // and maps keep only one.
        return id == favData.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
