/*
 * Handles two events on the lead list screen. When another screen returns, it reloads that lead by
 * the "LeadAccountID" extra through LeadLoader and subscribes LeadListEventConsumer variant 2. On
 * a swipe refresh, it refetches the whole list with LeadListDataLoader and subscribes variant 3,
 * unless a sync is running.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.popups.PopupActivity
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.log.ErrorLogger as DebugLog
import app.ui.callbacks.DelegatingCallback
import app.util3.NameFormatter
import app.velrivik.command.RemoveLeadCommand as GetLeadParams

/**
 * Reloads a lead returned from another screen and refreshes the lead list on swipe.
 */
class LeadListCallbacks(
    val activity: LeadListActivity,
) : ActivityResultCallback<ActivityResult>, SwipeRefreshLayout.OnRefreshListener {

    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        // If the result has no data or no such extra, accountId is null, and LeadLoader then fails
        // on its non-null assertion.
        val accountId = data?.getStringExtra("LeadAccountID")
        DebugLog.info()
        val viewModel = activity.viewModel
        val params = GetLeadParams(accountId)
        val task = DelegatingCallback(params, LeadLoader(viewModel, params))
        val observer = LeadListEventConsumer(viewModel, 2)
        (task.subject as BehaviorSubject<*>).subscribe(observer)
    }

    override fun onRefresh() {
        // While any sync is running, no reload starts. The user sees a please-wait popup, and the
        // spinner that the swipe started is turned off.
        if (NameFormatter.isAnySyncRunning(activity)) {
            // Leads are still being pushed; tell the user to wait and stop the refresh indicator.
            activity.startActivity(
                PopupActivity.createIntent(
                    activity,
                    activity.getString(R.string.please_wait),
                    activity.getString(R.string.lead_pushing_alert_msg),
                ),
            )
            activity.pullToRefresh.isRefreshing = false
        } else {
            val layout = activity.pullToRefresh
            // The refresh indicator is set to on explicitly, so it shows for the whole reload.
            layout.isRefreshing = true
            val viewModel = activity.viewModel
            val task = DelegatingCallback(createCall = LeadListDataLoader(viewModel))
            val observer = LeadListEventConsumer(viewModel, 3)
            (task.subject as BehaviorSubject<*>).subscribe(observer)
        }
    }
}
