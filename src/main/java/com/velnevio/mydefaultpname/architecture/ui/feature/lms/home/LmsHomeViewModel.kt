package com.velnevio.mydefaultpname.architecture.ui.feature.lms.home

import androidx.lifecycle.MutableLiveData
import app.factory.RepositoryWrapper
import app.ui2.BaseViewModel
import result.Result
/**
 * The screen state is typed Result, so the activity must cast data to HomeScreenGrid on
 * success.
 */
class LmsHomeViewModel(
    val getTileScreenDataUseCase: RepositoryWrapper
) : BaseViewModel() {

    val tileScreenState = MutableLiveData<Result>()
}
