package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings

import androidx.lifecycle.Observer

/**
 * Observer that forwards every value to [callback].
 */
class CallbackObserver(
    val kind: Int,
    val callback: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(v: Any?) {
        // Every kind forwards the value unchanged, so the kind picks nothing here.
        when (kind) {
            0 -> {
                callback(v)
            }
            1 -> {
                callback(v)
            }
            2 -> {
                callback(v)
            }
            else -> {
                callback(v)
            }
        }
    }
}
