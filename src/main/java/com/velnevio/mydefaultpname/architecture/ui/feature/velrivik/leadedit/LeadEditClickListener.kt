/*
 * Handles clicks on the lead edit screen. Depending on its index, it either asks the activity to
 * show photo options or launches the image cropper for a result.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView

class LeadEditClickListener(
    val activity: LeadEditActivity,
    val index: Int
) : View.OnClickListener {

    /**
     * Index 1 opens the cropper; every other index shows the photo options.
     */
    override fun onClick(v: View) {
        with(activity) {
            when (index) {
                0 -> showPhotoOptions()
                1 -> {
                    // Guidelines on and a fixed 1:1 aspect ratio force a square crop.
                    val options = CropImageOptions().apply {
                        guidelines = CropImageView.Guidelines.ON
                        aspectRatioX = 1
                        aspectRatioY = 1
                        fixAspectRatio = true
                    }
                    options.validate()
                    options.validate()
                    val intent = Intent()
                    intent.setClass(this, CropImageActivity::class.java)
                    val bundle = Bundle()
                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null)
                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
                    // The source and the options travel nested in one Bundle under the bundle
                    // extra key, not as separate intent extras.
                    intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
                    // The crop result comes back to the activity's onActivityResult under request
                    // code 203, so that handler must check for the same number.
                    startActivityForResult(intent, 203)
                }
                else -> showPhotoOptions()
            }
        }
    }
}
