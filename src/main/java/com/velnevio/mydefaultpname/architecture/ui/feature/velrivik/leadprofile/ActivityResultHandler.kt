/*
 * Reloads the lead profile when a launched activity returns. The reload happens only on RESULT_OK
 * with a result Intent that carries a "LeadAccountID" string extra; that id goes to the activity's
 * view model through getLeadProfileData. Any other result code, a null Intent or a missing extra
 * leaves the profile as it was, and nothing is reported.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ActivityResultHandler(
    private val `$activity`: LeadProfileActivity,
    private val variant: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // Both branches run the same checks and the same call, so the value of variant passed at
        // construction never changes the outcome.
        when (variant) {
            0 -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    val intent = result.getData()

                    if (intent != null) {
                        val leadAccountId = intent.getStringExtra("LeadAccountID")
                        if (leadAccountId != null) {
                            val viewModel = `$activity`.viewModel
                            viewModel.getLeadProfileData(leadAccountId)
                        }
                    }
                }
            }
            else -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    val intent = result.getData()

                    if (intent != null) {
                        val leadAccountId = intent.getStringExtra("LeadAccountID")
                        if (leadAccountId != null) {
                            val viewModel = `$activity`.viewModel
                            viewModel.getLeadProfileData(leadAccountId)
                        }
                    }
                }
            }
        }
    }
}
