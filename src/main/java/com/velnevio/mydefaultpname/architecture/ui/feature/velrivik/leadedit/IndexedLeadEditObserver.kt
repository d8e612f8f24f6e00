/*
 * Wraps a handler lambda as a lifecycle Observer tagged with an index, so each emitted value
 * reaches the handler unchanged.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit

import androidx.lifecycle.Observer

/**
 * Observer that passes each change to the given handler
 */
class IndexedLeadEditObserver<T>(
    val index: Int,
    val handler: (data: T) -> Unit
) : Observer<T> {

    override fun onChanged(data: T) {
        // Every branch makes the same handler call, including else for negatives or values above
        // 10, so the outcome does not depend on index.
        when (index) {
            0 -> handler(data)
            1 -> handler(data)
            2 -> handler(data)
            3 -> handler(data)
            4 -> handler(data)
            5 -> handler(data)
            6 -> handler(data)
            7 -> handler(data)
            8 -> handler(data)
            9 -> handler(data)
            10 -> handler(data)
            else -> handler(data)
        }
    }
}
