/*
 * Holds the activity feed's display settings, filled by Gson from the server's key names and
 * Serializable so an instance can be stored whole, with the sticky banners list marked as an
 * ORMLite serialized column. Each color getter passes one stored string and a fallback color to
 * DeviceInfo.parseColorOrDefault. Colors appear in two formats, hex such as #000000 and
 * comma-separated values such as 255,255,255,1. Each field's default uses the same format as the
 * server value it stands for.
 */
package com.velnevio.mydefaultpname.feed

import android.graphics.Color
import androidx.annotation.Keep
import com.velnevio.mydefaultpname.tiles.stickybanner.ActivityFeedStickyBanner
import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import app.helpers.DeviceInfo
import java.io.Serializable
import app.util.StringUtils
@Keep
data class FeedSettings(
        @SerializedName("isOn") var isOn: Boolean = false,

        @SerializedName("hasUniversalSearch") var isHasUniversalSearch: Boolean = false,

        @SerializedName("startDate") var startDate: String = "01/31/2018",
        @SerializedName("endDate") var endDate: String = "01/01/2019",

        @SerializedName("cellMainTextColor") var cellMainTextColor: String = "#000000",
        @SerializedName("cellSubTextColor") var cellSubTextColor: String = "#BEBEBE",

        @SerializedName("cellBgColor") var cellBackgroundColor: String = "255,255,255,1",

        @SerializedName("cellToolbarBgColor") var cellToolbarBackgroundColor: String = "0,255,0,1",
        @SerializedName("thumbBorderColor") var thumbnailBorderColor: String = "0,0,0,1",

        @SerializedName("bgMode") var backgroundMode: Int = 0,
        @SerializedName("bgColorHex") var backgroundColor: String = "#FFFFFF",
        @SerializedName("bgImage") var backgroundImage: String = "",

        @SerializedName("shareBarFgHexColor") var shareBarFgHexColor: String = "",

        @SerializedName("dayBarHexColor") var dayBarHexColor: String = "#000000",

        @SerializedName("androidUseUrl") var androidUseUrl: Boolean = false,
        @SerializedName("iosUseUrl") var iosUseUrl: Boolean = false,
        @SerializedName("externalLink") var isExternalLink: Boolean = false,

        @DatabaseField(columnName = "banners", dataType = DataType.SERIALIZABLE) var stickyBanners: ArrayList<ActivityFeedStickyBanner> = ArrayList(),
        @SerializedName("url") var url: String = "",
        @SerializedName("updateCheckPeriod") var updateCheckPeriod: Float = 2f * 60,

        ) : Serializable {

    // Unlike the other color getters, this one takes its fallback from the caller, because the
    // default shareBarFgHexColor is empty.
    fun getShareBarFgColor(safeColor: Int): Int {
        return DeviceInfo.parseColorOrDefault(safeColor, shareBarFgHexColor)
    }

    fun getSafeBackgroundColor(): Int {
        return DeviceInfo.parseColorOrDefault(Color.WHITE, backgroundColor)
    }

    fun getSafeCellBackgroundColor(): Int {
        return DeviceInfo.parseColorOrDefault(Color.WHITE, cellBackgroundColor)
    }

    fun getSafeCellMainTextColor(): Int {
        return DeviceInfo.parseColorOrDefault(Color.BLACK, cellMainTextColor)
    }

    fun getSafeCellSubTextColor(): Int {
        // The fallback matches the field's own default, so the result is the same whether the
        // field keeps its default or holds an unparseable value.
        return DeviceInfo.parseColorOrDefault(Color.parseColor("#BEBEBE"), cellSubTextColor)
    }

    fun getSafeCellToolbarBackgroundColor(): Int {
        // The fallback is built with DeviceInfo.parseColor from the same comma-separated string as
        // the field default, not from an Android Color constant.
        return DeviceInfo.parseColorOrDefault(DeviceInfo.parseColor("0,255,0,1"), cellToolbarBackgroundColor)
    }

    fun getSafeThumbnailBorderColor(): Int {
        return DeviceInfo.parseColorOrDefault(Color.BLACK, thumbnailBorderColor)
    }

    // Adds efp and afp as query parameters, joining with & when url already has a query, so
    // "page?x=1" with fingerprints E and A gives "page?x=1&efp=E&afp=A". The fingerprints are
    // inserted as given, without URL encoding.
    fun getUrl(eventFingerPrint: String, accountFingerPrint: String): String {
        return if (url.contains("?")) {
            "$url&efp=${eventFingerPrint}&afp=${accountFingerPrint}"
        } else {
            "$url?efp=${eventFingerPrint}&afp=${accountFingerPrint}"
        }
    }

}
