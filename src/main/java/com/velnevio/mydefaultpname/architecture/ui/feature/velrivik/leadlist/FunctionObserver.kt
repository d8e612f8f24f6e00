/*
 * Adapts a Kotlin lambda to a LiveData Observer by passing each new value straight to callback.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist

import androidx.lifecycle.Observer

class FunctionObserver<T>(val mode: Int, val callback: (T) -> Unit) :
    Observer<T> {

    override fun onChanged(t: T) {
        callback(t)
    }
}
