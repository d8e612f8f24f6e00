/*
 * Routes an Rx emission to one of two handlers picked by mode. With mode 0 the item is a Lead
 * clicked in LeadListActivity, and the click either opens that lead's profile or starts a
 * drill-down that narrows the full list by the lead's label. Any other mode treats target as
 * RetrieveEventInfoRxWorkService and runs its finishing steps in order: queue background work,
 * start the Analytics foreground service, log, then announce the event on the EventBus.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist

import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat
import androidx.work.k_2

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.service.Analytics
import com.velnevio.mydefaultpname.service.RetrieveEventInfoRxWorkService

import org.greenrobot.eventbus.EventBus
import app.executor.PooledExecutor
import app.log.ErrorLogger
import e6.EventInfoRetrievedEvent as EventInfoMessage

import io.reactivex.rxjava3.functions.Consumer

class ActionConsumer(
    val mode: Int,
    val target: Any,
    val extra: Any
) : Consumer<Any> {

    override fun accept(t: Any) {
        val holder = extra
        val owner = target
        when (mode) {
            0 -> {
                val lead = t as Lead
                val activity = owner as LeadListActivity
                // Outside search, a click opens the profile only when the selected category is the
                // one mapped to tag "0". In any other category the click narrows the list instead.
                // During an active search every click opens the profile.
                if (!activity.searchActive) {
                    if (activity.selectedCategory.equals(activity.tagToCategory["0"])) {
                        val leadID = lead.accountID
                        val leadProfileIntent = Intent(activity, LeadProfileActivity::class.java)
                        leadProfileIntent.putExtra("LeadAccountID", leadID)
                        activity.activityLauncher.launch(leadProfileIntent)
                    } else {
                        // Drill-down state is set before the query. The current text moves to
                        // filterText, the tag-"0" category becomes the field that later text
                        // searches use, and searchActive makes the next click open a profile. For
                        // example, with selectedCategory "State" and a lead whose state is "Ohio",
                        // pendingSearch becomes "Ohio" and the query below gets ("State", "Ohio",
                        // leadList).
                        activity.filterText = activity.searchText
                        activity.lastSearchText = activity.tagToCategory["0"]!!
                        activity.searchActive = true
                        val keyValue = (holder as LeadListAdapter).labelFor(lead)
                        activity.pendingSearch = keyValue
                        activity.edtSearch.editableText.clear()
                        activity.viewModel.getCategoryLeadListData(activity.selectedCategory!!, holder.labelFor(lead), activity.leadList)
                    }

                } else {
                    val leadID = lead.accountID
                    val leadProfileIntent = Intent(activity, LeadProfileActivity::class.java)
                    leadProfileIntent.putExtra("LeadAccountID", leadID)
                    activity.activityLauncher.launch(leadProfileIntent)
                }
            }
            else -> {
                val service = owner as RetrieveEventInfoRxWorkService
                val leads = service.conference
                val context: Context = service.applicationContext

                PooledExecutor.instance.execute(k_2(22, context, leads))

                val appService = holder as ConfigInfo
                val eventID = appService.appEventID
                val analyticsIntent = Intent(service.applicationContext, Analytics::class.java)
                analyticsIntent.putExtra("eventId", eventID)
                ContextCompat.startForegroundService(context, analyticsIntent)
                ErrorLogger.info()

                // Subscribers are told which event finished. conferenceId must be set by now, or this
                // throws.
                EventBus.getDefault().post(EventInfoMessage(service.conferenceId!!))
            }
        }
    }
}
