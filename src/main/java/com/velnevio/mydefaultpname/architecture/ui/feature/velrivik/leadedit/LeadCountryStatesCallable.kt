/*
 * Builds a Single that lists states through the country-states use case's repository data source,
 * keyed by the validator's stateName.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit

import java.util.concurrent.Callable
import com.velnevio.mydefaultpname.presentations.BackgroundTask

import app.validation.StateValidator

import io.reactivex.rxjava3.core.Single

/**
 * Data callable for retrieving the states of a country
 */
internal class LeadCountryStatesCallable(
    private val viewModel: LeadEditViewModel,
    private val params: StateValidator
) : () -> Single<List<String>> {
    override fun invoke(): Single<List<String>> {
        val useCase = viewModel.getCountryStatesUseCase
        // The !! throws NullPointerException from invoke itself, before any Single exists, when
        // stateName is null.
        val country = params.stateName!!
        val dataSource = useCase.repository.dataSource
        // fromCallable defers the task until subscription, reruns it for each subscriber, and
        // turns a thrown exception into an error signal.
        return Single.fromCallable(BackgroundTask(9, dataSource, country) as Callable<List<String>>)
    }
}
