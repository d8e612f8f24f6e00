/*
 * Routes an Rx result into the owner's result. Kind 0 passes a QRBadgeResponse straight through,
 * and any other kind treats the value as a Throwable.
 */
package com.velnevio.mydefaultpname.badges

import io.reactivex.rxjava3.functions.Consumer

/**
 * A generic Consumer implementation to reduce boilerplate.
 */
internal class BadgeResponseConsumer<In : Any>(private val owner: BadgeQrViewModel, private val kind: Int) : Consumer<In> {
    override fun accept(t: In) {
        when (kind) {
            0 -> {
                val response = t as QRBadgeResponse
                owner.result.value = response
            }
            else -> {
                val error = t as Throwable
                error.printStackTrace()
                val msg = error.localizedMessage ?: "Errpr Occured"
                // Turns an error into a response with action "error" and status -1, carrying the
                // localized message or a fixed fallback, so observers handle one type.
                val response = QRBadgeResponse("error",-1,msg)
                owner.result.value = response
            }
        }
    }
}
