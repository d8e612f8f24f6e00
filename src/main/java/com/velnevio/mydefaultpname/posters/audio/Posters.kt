/*
 * Describes one poster's audio as an ORMLite row in the audiodata table, keyed by presHarvId, with
 * the whole assets list stored in one serialized column. The same object comes from JSON through
 * Gson and can be written to a Parcel.
 */
package com.velnevio.mydefaultpname.posters.audio

import android.os.Parcel
import android.os.Parcelable
import com.google.android.material.slider.g_2
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.field.ForeignCollectionField
import com.j256.ormlite.table.DatabaseTable
import java.io.Serializable

@DatabaseTable(tableName = "audiodata")
data class Posters(
    @DatabaseField(columnName = "presHarvId", id = true) @SerializedName("presHarvId") val presHarvId: Int,
    @DatabaseField(columnName = "assets", dataType = DataType.SERIALIZABLE)
    @ForeignCollectionField
    @SerializedName("assets") val assets: ArrayList<Assets> = arrayListOf()
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes presHarvId, then the asset count, then each Asset inline; e.g. two assets give the
     * id, the int 2, then two Asset records, so the count tells a reader how many records follow.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(presHarvId)
        parcel.writeInt(assets.size)
        for (i in assets) {
            i.writeToParcel(parcel, flags)
        }
    }

    companion object {
        // shared creator, selected by index
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Posters> = g_2(28) as Parcelable.Creator<Posters>
    }


}
