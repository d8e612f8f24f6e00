package com.velnevio.mydefaultpname.config

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One find-and-replace step for badge parsing, run before or after decoding.
 */
class ReplaceList : Serializable {

    /**
     * If true this replace will be applied before decoding the string.
     * Otherwise, it will be applied after decoding.
     */
    @SerializedName("beforeDecode")
    val beforeDecode: Boolean = false

    @SerializedName("find")
    val find: String? = null

    @SerializedName("replace")
    val replace: String? = null
}
