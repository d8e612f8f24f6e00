/*
 * Supplies the tile grid as a Single by calling the view model's use case each time it is invoked
 * as a function.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.lms.home

import app.booths.ui.CallbackAdapter
import com.velnevio.mydefaultpname.home.HomeScreenGrid
import io.reactivex.rxjava3.core.Single

class TileScreenDataProvider(private val viewModel: LmsHomeViewModel) : () -> Single<HomeScreenGrid> {

    override fun invoke(): Single<HomeScreenGrid> {
        return viewModel.getTileScreenDataUseCase.execute(CallbackAdapter(16))
    }
}
