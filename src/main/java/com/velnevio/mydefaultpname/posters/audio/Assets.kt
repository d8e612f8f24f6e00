/*
 * Holds one audio asset of a poster, an integer audio value plus audio file and captions strings,
 * filled by Gson from the JSON keys of the same names and able to travel through a Parcel or Java
 * serialization.
 */
package com.velnevio.mydefaultpname.posters.audio

import android.os.Parcel
import android.os.Parcelable
import com.google.android.material.slider.g_2
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Assets(
    @SerializedName("audio") val audio: Int,
    @SerializedName("audioFile") val audioFile: String,
    @SerializedName("captions") val captions: String
) :
    Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes audio, then audioFile, then captions; Posters.writeToParcel calls this for each asset
     * in turn, so this field order is the record layout inside a poster's parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(audio)
        parcel.writeString(audioFile)
        parcel.writeString(captions)
    }

    companion object {
        // shared creator, selected by index
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Assets> = g_2(27) as Parcelable.Creator<Assets>
    }


}
