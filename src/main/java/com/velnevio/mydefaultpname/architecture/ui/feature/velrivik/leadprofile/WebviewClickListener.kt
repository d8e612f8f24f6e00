/*
 * Opens the given url in WebviewActivity when the view is clicked, passing true and false as the
 * last two newIntent arguments.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile

import android.view.View
import com.velnevio.mydefaultpname.WebviewActivity

class WebviewClickListener(
    private val `$activity`: LeadProfileActivity,
    private val `$url`: String,
    private val variant: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // All three variant branches build and start the same Intent, so variant does not affect
        // which page opens or how it opens.
        when (variant) {
            0 -> {
                `$activity`.startActivity(
                    WebviewActivity.newIntent(
                        `$activity`,
                        `$url`,
                        true,
                        false
                    )
                )
            }
            1 -> {
                `$activity`.startActivity(
                    WebviewActivity.newIntent(
                        `$activity`,
                        `$url`,
                        true,
                        false
                    )
                )
            }
            else -> {
                `$activity`.startActivity(
                    WebviewActivity.newIntent(
                        `$activity`,
                        `$url`,
                        true,
                        false
                    )
                )
            }
        }
    }
}
