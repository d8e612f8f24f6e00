/*
 * Exposes license results to the UI. Both load paths wrap a use-case call in DelegatingCallback
 * and post each emitted Result into the same licenseLiveData, so observers cannot tell which path
 * produced a value.
 */
package com.velnevio.mydefaultpname.home

import androidx.lifecycle.MutableLiveData
import result.Result
import defaultparams.DefaultRequestParams
import app.ui.callbacks.DelegatingCallback
import app.velrivik.command.GetLicenseUseCase
import app.velrivik.command.LicenseLoader
import app.velrivik.command.RegisterDeviceCommand
import app.ui2.BaseViewModel

class HomeViewModel(
    private val savedLicenseUseCase: GetLicenseUseCase,
    private val getLicenseFromServerUseCase: LicenseLoader
) : BaseViewModel() {

    var licenseLiveData = MutableLiveData<Result>()
    var errorLiveData = MutableLiveData<Result>()

    fun getLicenseFromServer(deviceGuid: String, deviceName: String) {
        val params = RegisterDeviceCommand(deviceGuid, deviceName)
        // postValue, unlike setValue, may be called from any thread, so the subject's emissions
        // need not arrive on the main thread.
        DelegatingCallback(params, { getLicenseFromServerUseCase.loadLicense(params) }).subject
            .subscribe { licenseLiveData.postValue(it) }
    }

    fun loadSavedLicense() {
        DelegatingCallback(createCall = { savedLicenseUseCase.set(DefaultRequestParams(16)) }).subject
            .subscribe { licenseLiveData.postValue(it) }
    }

}
