package com.velnevio.mydefaultpname.config

import com.velnevio.mydefaultpname.home.HomeScreenWidget
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** POJO object for the array of objects for the `MoreInfo` class.  */
class MoreInfoElement : HomeScreenWidget(), Serializable {

    @SerializedName("backgroundColor")
    var backGroundColor: String? = null

    @SerializedName("foregroundColor")
    var foregroundColor: String? = null

    /** Hexadecimal text value for bucket background.  */
    @SerializedName("bucketBackgroundColor")
    var bucketBackgroundColor: String? = null

    /** Hexadecimal text value for bucket foreground (text color).  */
    @SerializedName("bucketForegroundColor")
    var bucketForegroundColor: String? = null

    /** Hexadecimal text value for bucket divider (border color).  */
    @SerializedName("bucketDividerColor")
    var bucketDividerColor: String? = null

    @SerializedName("text")
    var text: String? = null

    @SerializedName("html")
    var html: String? = null

    @SerializedName("isExpanded")
    var isExpanded: Boolean = false

    /**
     * Gets the [InfoElementTypes] for the object.
     */
    val infoElementType: InfoElementTypes
        get() = if (text == null) {
            InfoElementTypes.Action
        } else if (text!!.endsWith(".pdf")) {
            InfoElementTypes.PDF
        } else if (text!!.startsWith("http")) {
            InfoElementTypes.Link
        } else if (action != 0 && text == null) {
            InfoElementTypes.Action
        } else {
            InfoElementTypes.HTML
        }

}
