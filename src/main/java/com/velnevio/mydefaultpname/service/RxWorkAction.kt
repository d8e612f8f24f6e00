/*
 * An RxJava Action whose mode picks the work: mode 0 posts EventInfoRetrievedEvent for the
 * service's conference, mode 1 fails when the device is offline, and any other mode queues the k_2
 * task with code 22.
 */
package com.velnevio.mydefaultpname.service

import androidx.work.k_2
import app.log.ErrorLogger
import app.util3.NameFormatter
import e6.EventInfoRetrievedEvent
import app.executor.PooledExecutor
import io.reactivex.rxjava3.functions.Action
import org.greenrobot.eventbus.EventBus

class RxWorkAction(val service: RetrieveEventInfoRxWorkService,
                   private val mode: Int = 0) : Action {

    override fun run() {
        when (mode) {
            0 -> {
                ErrorLogger.info()
                EventBus.getDefault().post(EventInfoRetrievedEvent(service.conferenceId!!))
            }
            1 -> if (!NameFormatter.isOnline(service.applicationContext)) {
                // Throwing here makes a Completable built from this action end with an error.
                throw Exception()
            }
            else -> PooledExecutor.instance.execute(k_2(22,
                service.applicationContext,
                service.conference))
        }
    }
}
