/*
 * Forwards every value the observer receives to the wrapped callback, after casting the callback
 * to one that takes Any.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile

import androidx.lifecycle.Observer

@Suppress("UNCHECKED_CAST")
class CallbackObserver(
    private val variant: Int,
    private val `$callback`: Function1<*, Unit>
) : Observer<Any> {
    /**
     * All three variant branches make the same call, so variant has no effect on what reaches the
     * callback.
     */
    override fun onChanged(it: Any) {
        when (variant) {
            0 -> {
                (`$callback` as Function1<Any, Unit>).invoke(it)
            }
            1 -> {
                (`$callback` as Function1<Any, Unit>).invoke(it)
            }
            else -> {
                (`$callback` as Function1<Any, Unit>).invoke(it)
            }
        }
    }
}
