package com.velnevio.mydefaultpname.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MoreInfoData : Serializable {

    @SerializedName("title")
    var title: String? = null

    /** Objects within the bucket (menu items).  */
    @SerializedName("elements")
    var elements: ArrayList<MoreInfoElement>? = null

    @SerializedName("id")
    var id: Int = 0

    /** Hexadecimal text value for foreground.  */
    @SerializedName("foregroundColor")
    var foregroundColor: String? = null

    /** Hexadecimal text value for background.  */
    @SerializedName("backgroundColor")
    var backGroundColor: String? = null

    /** Hexadecimal text value for bucket foreground (text color).  */
    @SerializedName("bucketForegroundColor")
    var bucketForegroundColor: String? = null

    /** Hexadecimal text value for bucket background.  */
    @SerializedName("bucketBackgroundColor")
    var bucketBackgroundColor: String? = null

    /** Hexadecimal text value for bucket divider.  */
    @SerializedName("bucketDividerColor")
    var bucketDividerColor: String? = null

    /**
     * Copies this bucket's colours onto each matching element, changing the shared element
     * objects; throws if elements is null.
     */
    fun getAllElementsFiltered(filterText: String): ArrayList<MoreInfoElement> {
        val infoElements = elements
        val filteredElements = ArrayList<MoreInfoElement>()

        for (element in infoElements!!) {
            if (MoreInfo.matches(filterText, element)) {
                element.backGroundColor = backGroundColor
                element.foregroundColor = foregroundColor
                element.bucketBackgroundColor = bucketBackgroundColor
                element.bucketDividerColor = bucketDividerColor
                element.bucketForegroundColor = bucketForegroundColor
                filteredElements.add(element)
            }
        }
        return filteredElements
    }
}
