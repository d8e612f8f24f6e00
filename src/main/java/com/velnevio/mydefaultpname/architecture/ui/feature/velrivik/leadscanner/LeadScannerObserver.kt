/*
 * Turns each Result delivered through LiveData into a screen action on the launcher's target,
 * which is cast to BaseActivity. A loading status calls onPostInit. Success and error both call
 * onBeforeContent first. Success then opens LeadScannerActivity with the license id. On error,
 * mode 0 builds a modal dialog whose texts come from configuration labels, and every other mode
 * shows the Result's error message.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner

import android.content.Intent
import androidx.lifecycle.Observer
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.ClearDrawingConfirmListener
import com.velnevio.mydefaultpname.base.BaseActivity
import result.Result
import androidx.appcompat.app.AlertDialog
import app.work.LeadScannerHolder as VelriVikLauncher
import app.leads.LicenseData
import app.helpers.DeviceInfo
import app.dialog.DialogDismissListener

// Mode 0 shows a "no license" dialog on error, any other mode shows the error message.
class LeadScannerObserver(val owner: VelriVikLauncher, private val mode: Int) : Observer<Result> {
    /**
     * Status is matched by ordinal, so reordering the status enum would change which branch runs.
     */
    override fun onChanged(data: Result) {

        when (mode) {
            0 -> {
                // The cast throws if the target is null or is not a BaseActivity, so the owner
                // must be bound to such an activity before any Result arrives.
                val activity = owner.target as BaseActivity
                // Status ordinals: 0 success, 1 error, 2 loading
                when (data.status.ordinal) {
                    2 -> activity.onPostInit()
                    0 -> {
                        activity.onBeforeContent()
                        // A success Result must carry a LicenseData, because a null payload throws
                        // on the next line.
                        val license = data.data as LicenseData?
                        val licenseId = license!!.licenseId
                        if (activity != null) {
                            val intent = Intent(activity, LeadScannerActivity::class.java)
                            intent.putExtra("LICENSE_ID", licenseId)
                            activity.startActivity(intent)
                        }
                    }
                    1 -> {
                        activity.onBeforeContent()
                        if (activity != null) {
                            val config = EventScribeApplication.getConfigInfo()
                            // A configured label is used only when it is present and not blank.
                            // For example, a title of "   " falls back to R.string.lead_retrieval,
                            // just as a missing one does.
                            val title: String = if (config.velriVik?.labels?.getLicenseTitle != null) {
                                if (!config.velriVik?.labels?.getLicenseTitle!!.isBlank()) {
                                    config.velriVik.labels.getLicenseTitle
                                } else {
                                    activity.getString(R.string.lead_retrieval)
                                }
                            } else {
                                activity.getString(R.string.lead_retrieval)
                            }
                            // The message follows the same present-and-not-blank rule, falling
                            // back to R.string.no_license_text.
                            val message: String = if (config.velriVik?.labels?.getLicenseInstructions != null) {
                                if (!config.velriVik?.labels?.getLicenseInstructions!!.isBlank()) {
                                    config.velriVik.labels.getLicenseInstructions
                                } else {
                                    activity.getString(R.string.no_license_text)
                                }
                            } else {
                                activity.getString(R.string.no_license_text)
                            }
                            // The button text follows the same rule, falling back to
                            // R.string.get_license.
                            val buttonText: String = if (config.velriVik?.labels?.getLicenseButtonTitle != null) {
                                if (!config.velriVik?.labels?.getLicenseButtonTitle!!.isBlank()) {
                                    config.velriVik.labels.getLicenseButtonTitle
                                } else {
                                    activity.getString(R.string.get_license)
                                }
                            } else {
                                activity.getString(R.string.get_license)
                            }
                            val builder = AlertDialog.Builder(activity).setTitle(title)
                            builder.setMessage(message)
                            // The positive button hands the owner to ClearDrawingConfirmListener
                            // with the value 2.
                            val listener = ClearDrawingConfirmListener(owner, 2)
                            builder.setPositiveButton(buttonText, listener)
                            // AlertDialog.Builder setters return the same builder, so
                            // cancelBuilder and builder are one object and the title, message and
                            // both buttons all carry through to create().
                            val cancelBuilder = builder.setNegativeButton(R.string.cancel, DialogDismissListener(0))
                            // Because the dialog cannot be cancelled, back presses and outside
                            // taps do not close it, and the user must choose one of the two
                            // buttons.
                            cancelBuilder.setCancelable(false)
                            cancelBuilder.create().show()
                        }
                    }
                    else -> {
                    }
                }
                return
            }
            else -> {
                val activity = owner.target as BaseActivity
                when (data.status.ordinal) {
                    // Loading and success are handled the same way as in mode 0, and only the
                    // error branch differs.
                    2 -> activity.onPostInit()
                    0 -> {
                        activity.onBeforeContent()
                        val license = data.data as LicenseData?
                        val licenseId = license!!.licenseId
                        if (activity != null) {
                            val intent = Intent(activity, LeadScannerActivity::class.java)
                            intent.putExtra("LICENSE_ID", licenseId)
                            activity.startActivity(intent)
                        }
                    }
                    1 -> {
                        activity.onBeforeContent()
                        // An error Result must carry an error object, because a null error throws
                        // here before any message is shown.
                        val error = data.error!!
                        DeviceInfo.showMessage(activity, error.message)
                    }
                    else -> {
                    }
                }
                return
            }
        }
    }

}
