/*
 * Serves as an Rx predicate and a three-way combiner, with [caseIndex] choosing the behaviour of
 * each. As a predicate it keeps only leads with a non-empty full name, and every index other than
 * 0 also demands a non-empty last name. As a combiner, index 1 joins a lead entity with two lists
 * of maps into edit data. Every other index joins a menu string, a device id and a follow flag
 * with the app's current account, config and settings into scanner data. The companion holds one
 * shared instance per index, so callers pick the instance that matches the Rx operator they feed.
 */
package com.velnevio.mydefaultpname.architecture.data.repository.velrivik

import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.LeadEntity
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import com.velnevio.mydefaultpname.conference.Conference

import app.dao.EventEntityDao
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.functions.Predicate
import app.util.StringBuilderUtils
import app.work.AnalyticsTracker
import app.leads.LeadEditData
import app.leads.LeadScannerData

/**
 * Lead name checks and builders of the lead edit and scanner screen data, selected by [caseIndex].
 */
class LeadDataCombiner(private val caseIndex: Int) : Predicate<Any>, Function3<Any, Any, Any, Any> {

    /**
     * The casts fix the order of the sources: each must emit the type its slot is cast to, or the
     * cast throws ClassCastException and the stream ends with that error.
     */
    override fun apply(t: Any, u: Any, v: Any): Any {
        when (caseIndex) {
            1 -> {
                val leadEntity = t as LeadEntity
                @Suppress("UNCHECKED_CAST")
                return LeadEditData(
                    leadEntity.transform(),
                    u as List<Map<String, Any>>,
                    v as List<Map<String, Any>>,
                    EventScribeApplication.getConfigInfo()
                )
            }
            else -> {
                val secondaryMenu = t as String
                val deviceId = u as String
                val follow = v as Boolean
                val appInfo = EventScribeApplication.getAppInfo()
                val configInfo = EventScribeApplication.getConfigInfo()
                val accountDetails = EventScribeApplication.getAccountDetails()
                val conference = Conference(
                    accountDetails,
                    configInfo,
                    appInfo,
                    EventScribeApplication.getSettingsInfo()
                )
                // Header and person details are read from the global config and account on every
                // combine, not kept in this instance.
                val title = configInfo.velriVik.labels.scanHead
                val fullName = StringBuilderUtils.concat(
                    accountDetails.leadJsonObject.info.firstName,
                    " ",
                    accountDetails.leadJsonObject.info.lastName
                )
                val position = accountDetails.leadJsonObject.info.position
                val organization = accountDetails.leadJsonObject.info.organization
                val logoUrl = accountDetails.leadJsonObject.info.logoUrl
                val alertsTracker = AnalyticsTracker(
                    20,
                    EventEntityDao(EventScribeApplication.instance, 13),
                    appInfo.eventID
                )
                // A null event id here makes the !! in the constructor call below throw
                // NullPointerException.
                val eventId = EventScribeApplication.getAppInfo().eventID
                return LeadScannerData(
                    title,
                    fullName,
                    position,
                    organization,
                    logoUrl,
                    accountDetails!!,
                    conference,
                    secondaryMenu,
                    alertsTracker,
                    deviceId,
                    eventId!!,
                    follow
                )
            }
        }
    }

    /**
     * Case 0 is NAMED_LEAD; any other index, including 1 and 2, applies the stricter check. Null
     * and empty strings both fail, so a lead whose fulln2 is "" is dropped.
     */
    override fun test(value: Any): Boolean {
        when (caseIndex) {
            0 -> {
                val lead = value as Lead
                val fulln2 = lead.fulln2
                return !fulln2.isNullOrEmpty()
            }
            else -> {
                val lead = value as Lead
                val fulln2 = lead.fulln2
                return !fulln2.isNullOrEmpty() && !lead.ln.isNullOrEmpty()
            }
        }
    }

    companion object {
        @JvmField
        val NAMED_LEAD = LeadDataCombiner(0)

        @JvmField
        val LEAD_EDIT_DATA = LeadDataCombiner(1)

        @JvmField
        val SCANNER_DATA = LeadDataCombiner(2)

        @JvmField
        val NAMED_LEAD_WITH_LAST_NAME = LeadDataCombiner(3)
    }
}
