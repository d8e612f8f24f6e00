/*
 * An RxJava Consumer whose mode picks the handling: mode 0 treats the item as a Throwable, calls
 * ErrorLogger.info() and posts an EventInfoErrorEvent, while other modes only call
 * ErrorLogger.info().
 */
package com.velnevio.mydefaultpname.service

import app.log.ErrorLogger
import e6.EventInfoErrorEvent
import io.reactivex.rxjava3.functions.Consumer
import org.greenrobot.eventbus.EventBus

class LogConsumer(private val mode : Int=0) : Consumer<Any> {

    override fun accept(t: Any) {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException if mode 0 receives an item that is not a
                // Throwable.
                val err = t as Throwable
                ErrorLogger.info() ; EventBus.getDefault().post(EventInfoErrorEvent())
            }
            1 -> ErrorLogger.info()
            else -> ErrorLogger.info()
        }
    }

    companion object {
        /**
         * Shared instance with the default mode 0.
         */
        val instance: LogConsumer   = LogConsumer()
    }
}
