/*
 * Adapts a Kotlin function into a LiveData Observer so each emitted value is passed straight to
 * callback; kind is stored, but every branch makes the same call.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings

import androidx.lifecycle.Observer

/**
 * Observer that forwards every value to [callback].
 */
class CallbackObserver<T>(
    val kind: Int,
    val callback: (T) -> Unit
) : Observer<T> {
    override fun onChanged(v: T) {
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
