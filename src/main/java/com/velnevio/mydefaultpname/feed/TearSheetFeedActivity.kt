/*
 * Lets the user caption a photo and post it as a tear sheet entry for a presentation. onCreate
 * binds the views, reads the channel and photo URI from the intent or saved state, shows the
 * photo, and then either asks for camera permission or focuses the caption. Tapping save builds a
 * PhotoData record and stores it locally. It then loads the image, sends the caption, account and
 * event fields with the image bytes in a background coroutine, and closes the screen on the main
 * thread with a result message. The pending photo URI shared with app.security decides whether a
 * post can go ahead at all.
 */
package com.velnevio.mydefaultpname.feed

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.OnClick
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.photos.PhotoData
import app.db.DatabaseHelper
import app.qrcode.ScanAction
import app.ui.ConferenceHelper
import app.util.ApiClient
import calendar.CalendarHelper
import app.util.StringUtils
import app.security.handlePhotoActivityResult
import app.security.pendingPhotoUri
import image.cache.ImageLoaderFactory
import app.log.ErrorLogger
import app.helpers.DeviceInfo
import java.sql.SQLException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TearSheetFeedActivity : BaseActivity() {
    /**
     * Read from the intent extra; when true, onCreate requests camera permission instead of
     * focusing the caption.
     */
    private var shouldLaunchCamera = false
    /**
     * Saved and restored across recreation under "deletePhotoState".
     */
    private var deletePhoto = false

    @JvmField
    @BindView(R.id.caption)
    var newCaption: EditText? = null

    @JvmField
    @BindView(R.id.toolbar)
    var toolbar: Toolbar? = null

    @JvmField
    @BindView(R.id.tv_save)
    var saveButton: TextView? = null

    @JvmField
    @BindView(R.id.camera_picture)
    var cameraPicture: ImageView? = null
    private var channel: String? = null
    /**
     * Taken from the intent, but saved state overrides it.
     */
    private var photoUri: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The toolbar, save button and other bound fields are only set after this call, so the !!
        // accesses below depend on it coming first.
        setContentAndBind(R.layout.activity_tear_sheet_feed)

        // The holder covering the loading spinner stays hidden until postData shows it.
        findViewById<View>(R.id.holder).visibility = View.GONE
        setupToolbar(toolbar)
        CalendarHelper.applyBarColors(
                this,
                getAppSettings().navigationForegroundColor,
                getAppSettings().navigationBackgroundColor)

        val foregroundColor = getAppSettings().navigationForegroundColor
        saveButton!!.setTextColor(foregroundColor)
        shouldLaunchCamera = intent.getBooleanExtra("SHOULDLAUNCHCAMERAEXTRA", false)
        channel = intent.getStringExtra("CHANNEL")
        // A missing or empty CHANNEL extra falls back to "General", which is also what ScanAction
        // receives.
        if (!StringUtils.isNotEmpty(channel)) {
            channel = "General"
        }
        photoUri = intent.getStringExtra("PhotoUriExtra")
        // On recreation both values come from the bundle; photoUri is only written when non-null,
        // so a null before rotation stays null after it.
        if (savedInstanceState != null) {
            deletePhoto = savedInstanceState.getBoolean("deletePhotoState")
            photoUri = savedInstanceState.getString("photoUriState")
        }
        if (photoUri != null) {
            cacheManager.displayImageWithListener(
                    cameraPicture,
                    photoUri!!,
                    ConferenceHelper())
        }
        // Only one path runs: the camera permission check, or forcing the keyboard open once the
        // caption takes focus.
        if (shouldLaunchCamera) {
            this.checkPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    ScanAction(channel, this))
        } else if (newCaption!!.requestFocus()) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val foregroundColor = getAppSettings().navigationForegroundColor
        val backgroundColor = getAppSettings().navigationBackgroundColor
        // An empty title and empty menu resource are styled with the navigation colours; returning
        // true keeps the menu shown.
        ToolbarStyler("", R.menu.empty, foregroundColor, backgroundColor).styleToolbar(toolbar, menu, menuInflater)
        return true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("deletePhotoState", deletePhoto)
        if (photoUri != null) {
            outState.putString("photoUriState", photoUri)
        }
    }

    @OnClick(R.id.tv_save)
    @SuppressLint("NonConstantResourceId")
    fun postData() {
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(newCaption!!.windowToken, 0)

        // Hides the photo form and shows the loading spinner while the post is prepared.
        findViewById<View>(R.id.holder).visibility = View.VISIBLE
        findViewById<View>(R.id.loading).visibility = View.VISIBLE
        findViewById<View>(R.id.photo_layout).visibility = View.GONE
        val newData = PhotoData()
        newData.photoCaption = newCaption!!.text.toString()
        // Each post gets a fresh random GUID, and the timestamp is epoch milliseconds as a decimal
        // string.
        newData.photoGUID = UUID.randomUUID().toString()
        newData.timestamp = "" + System.currentTimeMillis()
        newData.appEventID = conference2!!.account.appEventID
        newData.appClientID = conference2!!.account.appClientID

        // With no pending photo URI, the toast is shown, the photo layout is restored and nothing
        // is stored or posted.
        if (pendingPhotoUri == null) {
            Toast.makeText(EventScribeApplication.instance, "Unable to save picture.", Toast.LENGTH_LONG).show()
            findViewById<View>(R.id.loading).visibility = View.GONE
            findViewById<View>(R.id.holder).visibility = View.GONE
            findViewById<View>(R.id.photo_layout).visibility = View.VISIBLE
            return
        }

        // The stored filename and the UploadSlot1 field both use the string form of
        // pendingPhotoUri.
        newData.filename = pendingPhotoUri.toString()
        val dataDao = DatabaseHelper.getInstance(EventScribeApplication.instance).getDao(PhotoData::class.java)

        // A failed local insert is ignored, so the upload still goes ahead.
        try {
            dataDao.create(newData)
        } catch (ignore: SQLException) {
        }
        val postInfo = HashMap<String, String?>()
        postInfo["accountFirstName"] = EventScribeApplication.getAccountDetails().accountFirstName
        postInfo["eventID"] = conference2.eventId
        // presentationId comes straight from the intent and may be null, in which case that field
        // is sent as null.
        postInfo["presentationID"] = intent.getStringExtra("presentationId")
        postInfo["accountID"] = EventScribeApplication.getAccountDetails().accountID
        postInfo["accountLastName"] = EventScribeApplication.getAccountDetails().accountLastName
        postInfo["comment"] = newCaption!!.text.toString()
        postInfo["clientID"] = conference2.clientId
        postInfo["UploadSlot1"] = newData.filename
        var imageBytes: ByteArray? = null
        // The image is loaded from the original PhotoUriExtra path, not from a restored photoUri.
        val cachedPath = intent.getStringExtra("PhotoUriExtra")
        val imageLoaderManager = ImageLoaderFactory.getFactory(0)
        try {
            val bitmap = imageLoaderManager.imageLoader.loadImageSync(cachedPath, imageLoaderManager.displayOptions.toDisplayImageOptions())
            // If loading gives no bitmap, imageBytes stays null and the upload is sent without
            // image data.
            if (bitmap != null) imageBytes = com.bumptech.glide.e_2.k(bitmap, 1000000, 3200)
            // Upload in the background, then report the result on the main thread
            GlobalScope.launch {
                // Runs off the main thread; the URL is the conference server URL followed by the
                // fixed PhotoPush path.
                val photoSuccess =
                        ApiClient.uploadMedia(
                                String.format(
                                        "%s/app/logistics/meetingPlanners/PhotoPush2016-01.asp?source=android",
                                        conference2!!.app.serverUrl),
                                postInfo,
                                imageBytes, 0)
                // View changes, finish() and the message are switched back to the main thread.
                withContext(Dispatchers.Main) {
                    findViewById<View>(R.id.loading).visibility = View.GONE
                    finish()
                    if (photoSuccess) {
                        DeviceInfo.showMessage(this@TearSheetFeedActivity,
                                "Photo saved to Harvester and it is available in the Tear Sheet for this presentation")
                    } else {
                        DeviceInfo.showMessage(this@TearSheetFeedActivity, "Unable to send Photo data")
                    }
                }
            }
        } catch (ignore: OutOfMemoryError) {
            ErrorLogger.error()
        }
    }

    @OnClick(R.id.cancel_post)
    @SuppressLint("NonConstantResourceId")
    fun cancelPost() {
        // Closes the screen without storing or posting anything.
        finish()
    }

    override fun setupViews() {
    }

    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 7 is handled; every other result is passed to
        // super and then ignored.
        if (resultCode == RESULT_OK
                && requestCode == 7) {
            // The activity finishes first, and the result is then handed to
            // handlePhotoActivityResult with the current conference.
            if (StringUtils.isNotEmpty(pendingPhotoUri.toString())) {
                finish()
                handlePhotoActivityResult(
                        this,
                        requestCode,
                        conference2,
                        data)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
