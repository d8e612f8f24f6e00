/*
 * Turns a lead retrieval license response into a Single that first runs the repository step with
 * mode 6 on the mapped value and then re-emits the original response.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import io.reactivex.rxjava3.core.CompletableSource
import com.velnevio.mydefaultpname.architecture.data.entity.remote.velrivik.VelriVikLicenseResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/**
 * Maps a lead retrieval license response, stores it through the repository
 * and then emits the license response.
 */
class LeadLicenseFunction(
    val accountId: String,
    val catalogId: String,
    val deviceGuid: String,
    val repository: LeadRepositoryImpl
) : Function<Any, Any> {
    /**
     * The result is a Single, so callers must use a flattening operator, not map.
     */
    override fun apply(licenseResponse: Any): Any {
        val licenseResponse = licenseResponse as VelriVikLicenseResponse
        // andThen emits the unchanged response only after the step completes, so a failing step
        // errors the whole Single.
        return Single.just(licenseResponse)
            .map(LeadResponseMapper(accountId, catalogId, deviceGuid))
            .concatMapCompletable(VelriVikStep(repository, 6) as Function<Any, CompletableSource>)
            .andThen(Single.just(licenseResponse))
    }
}
