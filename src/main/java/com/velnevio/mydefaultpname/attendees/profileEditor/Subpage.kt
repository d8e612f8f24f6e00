/*
 * Gson builds each Subpage from the profile editor JSON. The type property turns the raw pageType
 * text into a SubpageType through subpageTypeOf every time it is read, so nothing is cached. Gson
 * fills the constructor properties by reflection, so a key missing from the JSON can leave even a
 * non-null String property null and leaves instanceCount at 0.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import com.google.gson.annotations.SerializedName

/**
 * One field of a profile editor page, read by Gson: its label and image, the kind of input given
 * by pageType, and for the selects the number of inputs, the key of the value they edit, the
 * spinner values and a description.
 */
data class Subpage(
        @SerializedName("pageType")
        val pageType: String,
        @SerializedName("titleText")
        val titleText: String,
        @SerializedName("itemText")
        val itemText: String,
        @SerializedName("itemImageUrl")
        val itemImageUrl: String?,
        @SerializedName("itemImageBackgroundColor")
        val itemImageBackgroundColor: String?,
        @SerializedName("hexColor")
        val hexColor: String?,
        @SerializedName("instanceCount")
        val instanceCount: Int,
        @SerializedName("spinnerKey")
        val spinnerKey: String,
        @SerializedName("spinnerValues")
        val spinnerValues: List<SpinnerValue>?,
        @SerializedName("spinnerDescription")
        val spinnerDescription: String?
) {
    /** Null when pageType names no known type; such a field shows only its label. */
    val type: SubpageType?
        get() = subpageTypeOf(pageType)

    /**
     * Each constant carries the pageType text for its kind of input, which is the value the JSON
     * uses to pick that kind.
     */
    enum class SubpageType(val pageType: String) {
        SINGLE_SELECT("singleSelect"),
        IMAGE_SELECTION("imageSelection"),
        MULTIPLE_SELECT("multipleSelect")
    }

    data class SpinnerValue(
            @SerializedName("label")
            val label: String
    )
}
