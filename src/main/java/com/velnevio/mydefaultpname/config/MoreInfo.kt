/*
 * Groups Gson-parsed info buckets and searches their elements by text. allElements flattens the
 * elements of every bucket into one new list. getAllElementsFiltered first finds a single bucket
 * through getInfoForId, then keeps the elements that matches accepts.
 */
package com.velnevio.mydefaultpname.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import app.util.StringUtils
class MoreInfo : Serializable {

    @SerializedName("informationObjects")
    var moreInfoDataList: ArrayList<MoreInfoData>? = null

    val allElements: ArrayList<MoreInfoElement>
        get() {
            val infoElements = ArrayList<MoreInfoElement>()
            if (moreInfoDataList != null) {
                for (info in moreInfoDataList!!) {
                    // Asserts that each bucket has an elements list, so a bucket parsed without
                    // one makes this getter throw.
                    infoElements.addAll(info.elements!!)
                }
            }
            return infoElements
        }

    fun getAllElementsFiltered(filterText: String, bucketId: Int): ArrayList<MoreInfoElement> {
        // An unknown bucketId yields no bucket, so the method returns an empty list.
        val bucket = getInfoForId(bucketId)
        val info = bucket?.elements
        val infoElements = ArrayList<MoreInfoElement>()

        if (info != null) {
            for (element in info) {
                if (matches(filterText, element)) {
                    infoElements.add(element)
                }
            }
        }
        return infoElements
    }

    /**
     * Returns the first bucket whose id equals the argument, or null when there is none or the
     * list is unset.
     */
    fun getInfoForId(id: Int): MoreInfoData? {
        if (moreInfoDataList != null) {
            for (bucket in moreInfoDataList!!) {
                if (bucket.id == id) {
                    return bucket
                }
            }
        }
        return null
    }

    /** Checks individual "more info" sections to see if they match a filter title.  */
    companion object {

        /**
         * An empty filter accepts every element. Otherwise the title is tested first and the text
         * second, each as a case-insensitive substring match, and the text only counts for HTML or
         * Action elements. For example, the filter "map" matches the title "Venue Map".
         */
        fun matches(filterText: String, moreInfoElement: MoreInfoElement): Boolean {
            if (StringUtils.isNotEmpty(filterText)) {
                if (moreInfoElement.title != null && moreInfoElement.title!!.toLowerCase().contains(filterText.toLowerCase())) {
                    return true
                } else if (moreInfoElement.text != null &&
                        (moreInfoElement.infoElementType == InfoElementTypes.HTML || moreInfoElement.infoElementType == InfoElementTypes.Action) &&
                        moreInfoElement.text!!.toLowerCase().contains(filterText.toLowerCase())) {
                    return true
                }
            } else {
                return true
            }

            return false
        }
    }
}
