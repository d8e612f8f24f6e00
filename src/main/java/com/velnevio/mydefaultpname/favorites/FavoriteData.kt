package com.velnevio.mydefaultpname.favorites

import com.google.gson.annotations.SerializedName

/**
 * Equality looks at id only, while hashCode also mixes in source.
 */
class FavoriteData(@SerializedName("id") var id: String, @SerializedName("source") var source: String) {

    override fun equals(other: Any?): Boolean {
        val favData = other as? FavoriteData ?: return false

        // Two items with the same id but different source are equal yet may hash apart, so sets
        // and maps may keep both.
        return id == favData.id
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + source.hashCode()
        return result
    }
}
