/*
 * Starts the lead-settings requests: reading the saved license, asking the server for one, giving
 * one back, and reading or setting scan mode. Each method builds a DelegatingCallback around a
 * lambda that calls one use case. It then subscribes a LeadSettingsResultHandler to that
 * callback's subject, passing this view model and a number for the request: 0 server license, 1
 * saved license, 2 read scan mode, 3 relinquish, 4 set scan mode. Nothing is returned, so results
 * reach the UI only through those handlers.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings

import androidx.lifecycle.MutableLiveData
import defaultparams.DefaultRequestParams as EmitResult
import app.ui.callbacks.DelegatingCallback
import app.velrivik.command.GetDeviceInfoUseCase
import app.velrivik.command.GetLeadListUseCase
import app.velrivik.command.GetLeadsUseCase
import app.velrivik.command.GetLicenseUseCase
import app.velrivik.command.LicenseLoader
import app.velrivik.command.RegisterDeviceCommand
import app.velrivik.command.SetSyncFlagCommand
import app.velrivik.command.UnregisterDeviceCommand
import app.ui2.BaseViewModel
import result.Result

class LeadSettingsViewModel(
    val savedLicenseUseCase: GetLicenseUseCase,
    val getLicenseFromServerUseCase: LicenseLoader,
    val relinquishLicenseUseCase: GetLeadsUseCase,
    val getScanModeUseCase: GetDeviceInfoUseCase,
    val setScanModeUseCase: GetLeadListUseCase
) : BaseViewModel() {
    /**
     * These are success and error streams for each topic. No method here writes them, but every
     * handler is given this view model.
     */
    val licenseLiveData = MutableLiveData<Result>()
    val licenseErrorLiveData = MutableLiveData<Result>()
    val scanModeLiveData = MutableLiveData<Result>()
    val scanModeErrorLiveData = MutableLiveData<Result>()

    fun loadSavedLicense() {
        val request = DelegatingCallback(null, { savedLicenseUseCase.set(EmitResult(16)) }, 5)
        request.subject.subscribe(LeadSettingsResultHandler(this, 1))
    }

    fun getLicenseFromServer(deviceGuid: String, deviceName: String) {
        val params = RegisterDeviceCommand(deviceGuid, deviceName)
        // Register and unregister pass their command as the first DelegatingCallback argument and
        // 4 as the last, while the other three calls pass null and 5.
        val request = DelegatingCallback(params, { getLicenseFromServerUseCase.loadLicense(params) }, 4)
        request.subject.subscribe(LeadSettingsResultHandler(this, 0))
    }

    fun relinquishLicense(deviceGuid: String, deviceName: String) {
        val params = UnregisterDeviceCommand(deviceGuid, deviceName)
        val request = DelegatingCallback(params, { relinquishLicenseUseCase.set(params) }, 4)
        request.subject.subscribe(LeadSettingsResultHandler(this, 3))
    }

    fun getScanMode() {
        val request = DelegatingCallback(null, { getScanModeUseCase.set(EmitResult(16)) }, 5)
        request.subject.subscribe(LeadSettingsResultHandler(this, 2))
    }

    fun setScanMode(enabled: Boolean) {
        // The enabled flag reaches the use case only through this command, which the lambda
        // captures, because the callback itself receives null.
        val params = SetSyncFlagCommand(enabled)
        val request = DelegatingCallback(null, { setScanModeUseCase.set(params) }, 5)
        request.subject.subscribe(LeadSettingsResultHandler(this, 4))
    }
}
