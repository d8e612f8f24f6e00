package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile

import androidx.recyclerview.widget.GridLayoutManager
import com.velnevio.mydefaultpname.architecture.data.mapper.leadjson.Tag
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.actions.TagAdapter
import kotlin.math.roundToInt

class TagSpanSizeLookup(private val adapter: TagAdapter, private val variant: Int) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // Any item that is not a Tag gets a span of 100, so it fills its row on its own.
        val tag = adapter.items[position] as? Tag ?: return 100
        val length = tag.name.length

        // Determine which set of multiplication factors to use based on the variant
        val (factor7, factor12) = if (variant == 0) {
            Pair(3.6, 2.8)
        } else {
            Pair(3.8, 2.9)
        }

        // The order of the branches matters: the >30 and <2 bounds come first, so the ranges below
        // only see lengths 2..30. For example, a 10-character tag gets round(10*3.2)=32.
        return when {
            length > 30 -> 90   // Cap span size for extremely long tags
            length < 2 -> 16    // Minimum span size for very short tags
            // Lengths 26..30 give 68..78, which stays under the cap of 90.
            length > 25 -> (length * 2.6).roundToInt()
            length < 5 -> (length * 5.5).roundToInt()
            length < 8 -> (length * factor7).roundToInt() // Use dynamic factor
            length < 13 -> (length * 3.2).roundToInt()
            else -> (length * factor12).roundToInt()      // Use dynamic factor
        }
    }
}
