/*
 * Maps any item to a fixed Boolean. Kind 0 casts it to Throwable and gives false; any other kind
 * casts it to an array and gives true. A wrong type throws ClassCastException.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import io.reactivex.rxjava3.functions.Function

class BooleanResultFunction(
    private val kind: Int,
) : Function<Any, Any> {

    override fun apply(o: Any): Any = when (kind) {
        0 -> {
            @Suppress("UNUSED_VARIABLE") val e = o as Throwable
            false
        }
        else -> {
            @Suppress("UNUSED_VARIABLE") val r = o as Array<*>
            true
        }
    }
}
