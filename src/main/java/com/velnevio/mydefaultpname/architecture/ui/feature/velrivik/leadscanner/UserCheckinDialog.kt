/*
 * A dialog without a title, filled once in onCreate from imageUrl, userName, userStatus and
 * config, which callers set beforehand. The name and status take the config's navigation
 * foreground colour. The photo is loaded from imageUrl, or its view is removed.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.config.ConfigInfo
import image.cache.ImageLoaderFactory

/**
 * The short confirmation after a continuous-mode scan: the scanned person's photo, name and the
 * scan status, in the event's navigation text colour. The fields are set before show().
 */
class UserCheckinDialog(con: Context) : Dialog(con) {
    @JvmField
    var context: Context? = null
    var imageUrl: String? = null
    var userName: String? = null
    var userStatus: String? = null
    /**
     * config is lateinit and read in onCreate, which runs on the first show, so showing the dialog
     * without setting it throws UninitializedPropertyAccessException.
     */
    lateinit var config: ConfigInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_user_checkin)
        val name = findViewById<TextView>(R.id.check_in_name)
        val status = findViewById<TextView>(R.id.check_in_status)
        val userPhoto = findViewById<RoundedImageView>(R.id.user_checkin_image)

        // The values are read only here, so changing them after the first show has no effect. A
        // null name or status shows as empty text.
        name.text = userName
        status.text = userStatus
        name.setTextColor(config.navigationForegroundColor)
        status.setTextColor(config.navigationForegroundColor)
        // Without a photo the image view is removed, as in the check-in dialog.
        if (imageUrl.isNullOrEmpty()) {
            userPhoto.visibility = View.GONE
        } else {
            ImageLoaderFactory.getFactory(0).displayImage(userPhoto, imageUrl)
        }
    }
}
