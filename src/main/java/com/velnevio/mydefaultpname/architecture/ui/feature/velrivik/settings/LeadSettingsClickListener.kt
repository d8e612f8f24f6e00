/*
 * Routes clicks on the four lead-settings buttons to the activity's view model. Each branch first
 * checks the activity's current state, so a click that would not change anything does nothing. The
 * license buttons send the device's ANDROID_ID and DeviceInfo's name, and the scan buttons send
 * the wanted mode.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.settings

import android.provider.Settings
import android.view.View
import app.helpers.DeviceInfo

/**
 * Click handler for the lead settings screen. [action] picks the button:
 * 0 requests a license, 1 returns it, 2 turns scan mode on, anything else turns it off.
 */
class LeadSettingsClickListener(
    val activity: LeadSettingsActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Already licensed, so return early; a second tap does not request another
                // license.
                if (activity.hasLicense) {
                    return
                }
                // Settings.Secure.getString may return null, and the !! on the next call would
                // then throw NullPointerException inside the click.
                val androidId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
                val deviceName = DeviceInfo.getDeviceName()
                activity.viewModel.getLicenseFromServer(androidId!!, deviceName!!)
            }
            1 -> {
                if (!activity.hasLicense) {
                    return
                }
                val androidId2 = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
                val deviceName2 = DeviceInfo.getDeviceName()
                activity.viewModel.relinquishLicense(androidId2!!, deviceName2!!)
            }
            2 -> {
                // Scan mode is already on, so do nothing; the else branch mirrors this check with
                // the condition inverted.
                if (activity.continuousScan) {
                    return
                }
                activity.viewModel.setScanMode(true)
            }
            else -> {
                if (!activity.continuousScan) {
                    return
                }
                activity.viewModel.setScanMode(false)
            }
        }
    }
}
