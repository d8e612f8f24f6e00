/*
 * Full-screen QR scanner activity. The camera runs only between onResume and onPause, where the
 * result handler is attached and detached. In handleResult, a code containing "badging" goes to
 * BadgeScannedQr with a Conference taken from conference2 or rebuilt from the accountId extra. Any
 * other code is reduced to one value, posted on EventBus as a ScanResultHolder, and the screen
 * closes. When a QRBadgeScannedEvent arrives, the progress bar appears and the data goes to the
 * view model. The view model's result then shows its message and finishes the activity.
 */
package com.velnevio.mydefaultpname.qrcodes

import ads.AdBannerBuilder
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDataManager
import com.velnevio.mydefaultpname.badges.BadgeQrViewModel
import com.velnevio.mydefaultpname.badges.BadgeScannedQr
import com.velnevio.mydefaultpname.badges.QRBadgeResponse
import com.velnevio.mydefaultpname.badges.QRBadgeScannedEvent
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.conference.Conference
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.twitter.sdk.android.tweetui.l_2
import app.db.SearchFilter
import app.helpers.DeviceInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import events.BackPressedEvent
import me.dm7.barcodescanner.zxing.ZXingScannerView
import app.util.StringUtils
import androidx.lifecycle.ViewModelProvider

/**
 * Scans a QR code: badge codes are handed to the badge handler,
 * any other code is posted as a [ScanResultHolder].
 */
class TaskScannerActivity : BaseActivity(), ZXingScannerView.ResultHandler {

    /**
     * Assigned in onCreate, and the later !! uses rely on that having run first.
     */
    var mScannerView: ZXingScannerView? = null
    lateinit var progressbar: ProgressBar
    lateinit var viewModel: BadgeQrViewModel

    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun setupViews() {
        bannerLoader = AdBannerBuilder(appInfo, contextHelper, cacheManager, dataLoader)
            .build("Home")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.qrscan)

        // Get ViewModel
        viewModel = ViewModelProvider(this).get(BadgeQrViewModel::class.java) as BadgeQrViewModel

        // Initialize UI
        mScannerView = findViewById(R.id.scanner_view)
        // Restricts decoding to QR codes, so other barcode formats never reach handleResult.
        mScannerView!!.setFormats(listOf(BarcodeFormat.QR_CODE))

        progressbar = findViewById(R.id.progressbar)

        // The title extra replaces the status text only when it is given, otherwise the layout's
        // text stays.
        val statusString = intent.getStringExtra("titleExtra")
        
        if (statusString != null) {
            findViewById<TextView>(R.id.status_view).text = statusString
        }

        // Observe ViewModel
        viewModel.result.observe(this) { response: QRBadgeResponse ->
            progressbar.visibility = View.INVISIBLE
            DeviceInfo.showMessage(this, response.transactionMessage)
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        mScannerView!!.stopCamera()
        // Removing the handler along with the camera means no decode is delivered while paused.
        // onResume attaches the handler again before restarting the camera.
        mScannerView!!.setResultHandler(null)
    }

    @Subscribe(priority = 1)
    fun onEvent(data: QRBadgeScannedEvent?) {
        // The progress bar stays visible until the view model result observer hides it. A null
        // event makes the !! throw.
        progressbar.visibility = View.VISIBLE
        viewModel.submitBadgeData(data!!)
    }

    override fun onResume() {
        super.onResume()
        mScannerView!!.setResultHandler(this)
        mScannerView!!.startCamera()
    }

    @Subscribe(priority = 1)
    override fun onEvent(event: ScanResultHolder) {

    }

    override fun handleResult(rawResult: Result) {
        val result = rawResult.text

        // With a non-empty taskid extra, the code is also passed to l_2 and processing goes on
        // below.
        if (!StringUtils.isEmpty(intent.getStringExtra("taskid"))) {
            l_2.n(result).handle(this, result, conference2)
        }

        // Process QR code scan
        if (rawResult.text.contains("badging")) {
            // Handle badge scanning
            val conference: Conference
            // With no accountId extra, conference2 is used as is. Otherwise the stored AppUser for
            // that account and event supplies the id and email of a new Conference. The non-null
            // cast throws if no such user is stored.
            if (intent.getStringExtra("accountId") == null) {
                conference = conference2
            } else {
                val dataSource = AppUserDataManager(applicationContext)
                val accountID = intent.getStringExtra("accountId")
                val filter = SearchFilter()
                filter.putCourseField("accountID", accountID)
                filter.putCourseField("appEventID", conference2.eventId)
                val appUser = dataSource.findFirst(filter) as AppUser
                val accountDetails = AccountDetails()
                accountDetails.accountID = appUser.accountID
                accountDetails.accountEmail = appUser.getEmail()
                accountDetails.appEventID = conference2.eventId

                conference = Conference(accountDetails, null, null, null)
            }

            val eqr = BadgeScannedQr()
            eqr.handle(this, rawResult.text, conference)
        } else {
            // Handle other codes
            val code = rawResult.text
            conference2
            var output: String
            // Codes containing "shfp" carry the value between the first '=' and the first '&'
            if (code.contains("shfp")) {
                // Example: "a=123&shfp=1" gives start 1, end 5, output "123". With no '&' after
                // '=', the rest of the code is taken.
                val start = code.indexOf("=")
                // With no '=' at all, start is -1, so the search for '&' starts at index 0 and the
                // output is everything before the first '&'.
                val end = code.indexOf("&", start + 1).let { if (it < 0) code.length else it }
                output = code.substring(start + 1, end)
            } else {
                // Otherwise take everything after the last '='
                output = code.substring(code.lastIndexOf("=") + 1)
            }

            // Post the scan result and close the scanner
            val holder = ScanResultHolder()
            // For codes without "shfp", "id=42" yields "42". A code with no '=' is taken whole,
            // since lastIndexOf returns -1.
            holder.text = output
            EventBus.getDefault().post(holder)

            // Non-badge codes close the scanner right after the post.
            finish()
        }
    }

    override fun onBackPressed() {
        // The event is posted after super.onBackPressed, which normally starts finishing the
        // activity.
        super.onBackPressed()

        // Broadcast that the back button was pressed
        EventBus.getDefault().post(BackPressedEvent())
    }


}
