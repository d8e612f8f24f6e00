/*
 * Gathers what a lead scanner needs: display text and logo, account and conference, secondary menu
 * JSON, an analytics tracker, device and event IDs, and a flag for continuous scanning.
 */
package app.leads

import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.conference.Conference
import app.work.AnalyticsTracker

data class LeadScannerData(
    val title: String,
    val name: String,
    val position: String,
    val organization: String,
    val logoUri: String,
    val accountDetails: AccountDetails,
    val conference: Conference,
    val secondaryMenuJson: String,
    val tileScreenAnalytics: AnalyticsTracker,
    val deviceId: String,
    val eventId: String,
    val continuousScan: Boolean
)
