package com.velnevio.mydefaultpname.architecture.data.mapper.leadjson

import java.io.Serializable

/**
 * One lead tag of the booth: a lead carries the ids of its tags; the screens group the tags by
 * [category] and show [name] on a chip.
 */
data class Tag(
    val id: Int = 0,
    val name: String = "",
    val category: String = "",
) : Serializable {
    /** Flipped by the actions screen on each click of the tag's chip. */
    var isSelected: Boolean = false
}
