/*
 * Sends scanned badge data to the server and publishes the outcome through the result LiveData.
 * submitBadgeData runs VelriVikCallable(4) first and then the api call on an io thread. It hands
 * success and failure to two BadgeResponseConsumer instances on the main thread, so observers get
 * either the server reply or a locally built error reply.
 */
package com.velnevio.mydefaultpname.badges

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import com.velnevio.mydefaultpname.architecture.data.repository.velrivik.VelriVikCallable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.ui2.BaseViewModel

class BadgeQrViewModel: BaseViewModel() {

    val result = MutableLiveData<QRBadgeResponse>()

    @SuppressLint("CheckResult")
    fun submitBadgeData(data: QRBadgeScannedEvent) {
        // The api call is made only if the callable completes; if the callable throws, control
        // goes straight to the error consumer.
        Completable.fromCallable(VelriVikCallable(4)). andThen(
            api.sendBadgeQRData(data.badging,data.appTurbo)
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                BadgeResponseConsumer<QRBadgeResponse>(this,0),
                BadgeResponseConsumer<Throwable>(this, 1)
            )
    }

}
