/*
 * Holds the screen's result state. Each request wraps the page text in a PageFetcher and
 * subscribes a UserListResultConsumer, which is given this view model, to the callback's subject.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.userlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.user.model.UserList
import result.Result
import app.ui.callbacks.DelegatingCallback
import app.pages.PageFetcher
import app.pages.UserRepositoryHolder

class UserListViewModel(getUserListUserCase: UserRepositoryHolder): ViewModel() {

    @JvmField val state = MutableLiveData<Result>()
    val getUserListUseCase = getUserListUserCase

    // Loads the requested page and reports the outcome through state
    fun getUserList(page: String) {
        val params = PageFetcher(page)
        val userRx = DelegatingCallback(params, {
            getUserListUseCase.getUserList(params)
        })

        userRx.subject.subscribe(UserListResultConsumer(this))
    }
}
