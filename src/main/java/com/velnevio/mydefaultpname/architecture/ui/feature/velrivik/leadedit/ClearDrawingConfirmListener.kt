/*
 * Turns a dialog click into one of several actions chosen by flowType, casting context to the
 * screen or helper that flow expects. A flowType that does not match its context type throws
 * ClassCastException on the first line of its branch. Flows 0 and 4 use which == 0 to clear the
 * current photo; any other value launches a square-crop CropImageActivity with request code 203,
 * so the result comes back to that activity's onActivityResult. Flows 1, 2, 3 and 5 dismiss the
 * dialog before acting, and flow 6 dismisses it last. The default flow does not dismiss it here
 * and passes it to a background task instead.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.provider.Settings
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.SlideShowActivity
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.LeadScannerActivity
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.janus.settings.MilaVelFragment
import com.velnevio.mydefaultpname.meeting.MeetingActivity
import pages.SlidePage as DrawingPage
import app.work.LeadScannerHolder as DeviceRegistrationHelper
import app.qrcode.LeadScannerPresenter as PermissionSettingsHelper
import app.intents.openAppStore
import milavel.RemovedEventTask as ClearCachedContentTask
import app.helpers.DeviceInfo

/**
 * Handles dialog button clicks for multiple flows:
 *  0 — LeadEditActivity: reset the image or open the cropper
 *  1 — LeadScannerActivity: dismiss and continue scanning
 *  2 — register this device through the home view model
 *  3 — open the app's details page in the system settings
 *  4 — AttendeeProfileActivity: reset the photo or open the cropper
 *  5 — open the app's page in the market
 *  6 — SlideShowActivity: clear the current drawing
 *  other — MilaVelFragment: clear cached event content
 */
class ClearDrawingConfirmListener(
    val context: Any,
    val flowType: Int,
) : DialogInterface.OnClickListener {

    /**
     * `which` is compared only with 0, so every other value goes to the cropper branch in flows 0
     * and 4, whether it is a list position or a button constant such as BUTTON_POSITIVE (-1).
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (flowType) {
            0 -> {
                val activity = context as LeadEditActivity
                if (which == 0) {
                    // Reset the current image.
                    activity.photoDeleteFlag = "1"
                    // The delete flag and the null URL are set before showDefaultPhoto, so the
                    // activity's state already records the removal when the default photo is
                    // drawn.
                    activity.photoUrl = null
                    activity.showDefaultPhoto()
                } else {
                    // Open the cropper with a square aspect ratio.
                    val option = CropImageOptions()
                    option.guidelines = CropImageView.Guidelines.ON
                    option.aspectRatioX = 1
                    option.aspectRatioY = 1
                    option.fixAspectRatio = true
                    // The options are checked here, after all fields are set, and before they are
                    // packed into the bundle for the cropper.
                    option.validate()
                    val cropIntent = Intent()
                    cropIntent.setClass(activity, CropImageActivity::class.java)
                    val bundle = Bundle()
                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null)
                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", option)
                    // The cropper reads the source and options from this nested bundle under these
                    // exact keys, so the key strings must match what CropImageActivity expects.
                    cropIntent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
                    // The cropped image returns to LeadEditActivity with request code 203.
                    activity.startActivityForResult(cropIntent, 203)
                }
            }
            1 -> {
                val scanner = context as LeadScannerActivity
                dialog.dismiss()
                scanner.startScanner()
            }
            2 -> {
                val helper = context as DeviceRegistrationHelper
                dialog.dismiss()
                // If the helper has no target, the dialog is still dismissed but no licence
                // request is sent.
                val activity = helper.target as BaseActivity?
                if (activity != null) {
                    val cr = activity.contentResolver
                    val androidID = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID)
                    val deviceName = DeviceInfo.getDeviceName()
                    // The device identifier and name are sent together in one licence request,
                    // as the lead retrieval settings screen does.
                    helper.getViewModel().getLicenseFromServer(androidID, deviceName)
                }
            }
            3 -> {
                val helper = context as PermissionSettingsHelper
                dialog.dismiss()
                val settingsIntent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                // The package scheme URI with this app's own package name makes the settings
                // screen open on this app's details page.
                val uri = Uri.fromParts("package", (helper.host as MeetingActivity).packageName, null)
                settingsIntent.data = uri
                (helper.host as MeetingActivity).startActivity(settingsIntent)
            }
            4 -> {
                val attendeeProfileActivity = context as AttendeeProfileActivity
                if (which == 0) {
                    // Reset the current photo.
                    attendeeProfileActivity.photoRemoved = true
                    // photoRemoved is set before savePhoto, so the save sees that the photo was
                    // removed.
                    attendeeProfileActivity.savePhoto()
                } else {
                    // Open the cropper with a square aspect ratio.
                    val option = CropImageOptions()
                    option.guidelines = CropImageView.Guidelines.ON
                    option.aspectRatioX = 1
                    option.aspectRatioY = 1
                    option.fixAspectRatio = true
                    option.validate()
                    val cropIntent = Intent()
                    cropIntent.setClass(attendeeProfileActivity, CropImageActivity::class.java)
                    val bundle = Bundle()
                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null)
                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", option)
                    cropIntent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
                    // Uses the same request code 203 as flow 0, so both screens can treat the crop
                    // result the same way.
                    attendeeProfileActivity.startActivityForResult(
                        cropIntent,
                        203,
                    )
                }
            }
            5 -> {
                val activity = context as Context
                dialog.dismiss()
                openAppStore(activity, activity.packageName)
            }
            6 -> {
                val slideShowActivity = context as SlideShowActivity
                // The page is looked up by currentPage in pageCache and must be a DrawingPage, or
                // the cast throws.
                val page = slideShowActivity.pageCache[slideShowActivity.currentPage] as DrawingPage
                page.coords.clear()
                // The paths are cleared before saving, so the stored drawing for this page is
                // empty.
                slideShowActivity.preloadSlideData(slideShowActivity.currentPage)
                (slideShowActivity.pageCache[slideShowActivity.currentPage] as DrawingPage).view.invalidate()
                dialog.dismiss()
            }
            else -> {
                val activity = context as MilaVelFragment
                val string = activity.getString(R.string.removing_cached_event_content)
                activity.progressDialog.setMessage(string)
                // The progress dialog is shown on the main thread before the task is queued.
                // AsyncTask.execute then runs the task on the serial background executor, so
                // onClick returns without waiting for the clearing to finish.
                activity.progressDialog.show()
                AsyncTask.execute(ClearCachedContentTask(activity, dialog))
            }
        }
    }
}
