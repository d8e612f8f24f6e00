/*
 * Turns a change on the rating bar into a SetLeadStatusCommand for the lead named in the
 * activity's launch Intent. Nothing happens while the activity's ignoreRatingChange flag is set,
 * and the fromUser argument is not checked.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile

import android.widget.RatingBar
import app.velrivik.command.SetLeadStatusCommand
import app.ui.callbacks.DelegatingCallback
import io.reactivex.rxjava3.subjects.BehaviorSubject

class RatingChangeListener(
    private val `$activity`: LeadProfileActivity
) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(
        ratingBar: RatingBar,
        rating: Float,
        fromUser: Boolean
    ) {
        if (!`$activity`.ignoreRatingChange) {
            val leadAccountId = `$activity`.getIntent().getStringExtra("LeadAccountID")
            if (leadAccountId != null) {
                val viewModel = `$activity`.viewModel
                // toInt truncates toward zero, so a 3.5-star rating is sent as status 3 and a
                // 0.5-star rating as status 0.
                val stars = rating.toInt()
                val command = SetLeadStatusCommand(leadAccountId, stars)
                val callback =
                    DelegatingCallback(command, LeadProfileViewModelSetRatings1(viewModel, command), 4)
                val consumer = LeadProfileEventConsumer(viewModel, 1)
                (callback.delegate as BehaviorSubject<*>).subscribe(
                    consumer
                )
            }
        }
    }
}
