/*
 * Runs a camera QR scanner for checking attendees in to a presentation, and shows that
 * presentation's details above the scanner. onCreate reads the presentation id and check-in mode
 * from the launching intent. When the mode isn't 1 it fills the header through
 * updatePresentationInfo, and it always builds the secondary menu from a bundled JSON asset. Each
 * scan arrives in handleResult. In mode 1 that method first takes the presentation id from the
 * scanned link, then Base64-encodes the cleaned text and hands it to CheckInFetchTask on an IO
 * thread, with the result delivered on the main thread. onResume attaches the camera and onPause
 * releases it, so scans only arrive while the activity is in the foreground.
 */
package com.velnevio.mydefaultpname.qrcodes

import android.app.Dialog
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import ads.AdBannerBuilder

import org.greenrobot.eventbus.Subscribe

import butterknife.BindView

import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.WebviewActivity
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.config.EventJson
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson
import com.velnevio.mydefaultpname.presentations.Presentation
import com.velnevio.mydefaultpname.presentations.PresentationData
import com.velnevio.mydefaultpname.presentations.ValueCallable
import com.google.gson.Gson
import com.google.zxing.Result
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.QueryBuilder

import app.db.CommonUtils
import app.db.DatabaseHelper

import app.helpers.DeviceInfo

import app.dialogs.ClickHandler

import events.CheckInTimeEvent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.InputStream
import java.sql.SQLException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Objects
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

import app.listeners.MenuButtonState

import app.log.ErrorLogger

import me.dm7.barcodescanner.zxing.ZXingScannerView

import app.schedule.MessageListener
import app.schedule.SecondaryMenuBuilder

import app.util.StringUtils
import app.ui.touch.ViewUtils
/**
 * Acts as its own scan handler and as the MessageListener for menu identifiers. presentationId is
 * shared state that onCreate, handleResult, loadPresentation and onMessage all read or write.
 */
class CheckInScannerActivity : BaseActivity(), ZXingScannerView.ResultHandler, MessageListener {

    companion object {
        /**
         * Default for accountId when the launching intent has no "accountID" extra.
         */
        @JvmField
        val INITIAL_VALUE = 0
    }

    @JvmField
    var presentationId: String? = null

    @JvmField
    var checkInOption: String? = null

    /**
     * When this is 1, the presentation id comes from each scanned code. Any other value keeps the
     * id from the intent and fills the header and bottom bar in onCreate.
     */
    @JvmField
    var checkInMode = 1

    /**
     * getIntExtra never returns null, so after onCreate this always holds an Int, and that Int is
     * 0 when the extra is absent.
     */
    @JvmField
    var accountId: Int? = INITIAL_VALUE

    /**
     * Must be assigned before updateWindowBackground runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialog: Dialog

    @BindView(R.id.presentationHeaderContainer)
    lateinit var presentationHeaderContainer: RelativeLayout

    @BindView(R.id.status_view)
    lateinit var statusView: TextView

    @BindView(R.id.tvPresentationTitle)
    lateinit var tvPresentationTitle: TextView

    @BindView(R.id.tvTime)
    lateinit var tvTime: TextView

    @BindView(R.id.tvDate)
    lateinit var tvDate: TextView

    @BindView(R.id.tvRoom)
    lateinit var tvRoom: TextView

    @BindView(R.id.tvSlideCount)
    lateinit var tvSlideCount: TextView

    @BindView(R.id.ivThumbnail)
    lateinit var ivThumbnail: ImageView

    @BindView(R.id.scanner_view)
    lateinit var scannerView: ZXingScannerView

    @BindView(R.id.scannerBottomLayout)
    lateinit var scannerBottomLayout: LinearLayout

    @BindView(R.id.scannerBottomText)
    lateinit var scannerBottomText: TextView

    @BindView(R.id.secondary_menu)
    lateinit var secondaryMenuLayout: RelativeLayout

    @BindView(R.id.secondary_menu_icons)
    lateinit var secondaryMenuIconLayout: LinearLayout

    @BindView(R.id.secondary_menu_background_iv)
    lateinit var secondaryMenuBackground: ImageView

    override fun setupViews() {
        bannerLoader = AdBannerBuilder(appInfo, contextHelper, cacheManager, dataLoader).build("Home")
    }

    /**
     * Finds the PresentationData row that matches presentationId and the current conference's
     * event and client ids. Exactly one row must match: zero or two rows raise SQLException, which
     * is caught. Any SQLException, including that one, reaches callers as a bare RuntimeException
     * with no message or cause.
     */
    fun loadPresentation(): Presentation {
        val c = conference2
        val presentationDataDao: Dao<PresentationData, String> = DatabaseHelper.getHelper(this).getDao(PresentationData::class.java)
        val presentationList: MutableList<PresentationData>?
        try {
            val qb: QueryBuilder<PresentationData, String> = presentationDataDao.queryBuilder()
            val where = qb.where()
            where.eq("harvPresID", presentationId).and().eq("appEventID", c.eventId).and().eq("appClientID", c.clientId)
            presentationList = presentationDataDao.query(qb.prepare())
            if (presentationList.size != 1) {
                throw SQLException("Invalid number of rows returned: " + presentationList.size + ".  Should be one")
            }
            return Presentation(presentationList[0], c)
        } catch (e: SQLException) {
            throw RuntimeException()
        }
    }

    /**
     * SRC_IN keeps the rounded shape's outline but fills it with solid green on success or red on
     * failure. If the drawable can't be loaded, the window background is set to null.
     */
    fun updateWindowBackground(success: Boolean) {
        val shapeDrawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.rounded_layout)
        if (success) {
            shapeDrawable?.colorFilter = PorterDuffColorFilter(getColor(R.color.deep_green), PorterDuff.Mode.SRC_IN)
        } else {
            shapeDrawable?.colorFilter = PorterDuffColorFilter(getColor(R.color.deep_red), PorterDuff.Mode.SRC_IN)
        }
        dialog.window?.setBackgroundDrawable(shapeDrawable)
    }

    /**
     * Shows a message in the status line above the scanner, on the given colour.
     */
    fun showStatusMessage(color: Int, message: String) {
        statusView.visibility = View.VISIBLE
        statusView.setBackgroundColor(color)
        statusView.text = message
    }

    /**
     * Does nothing while presentationId is null. loadPresentation can throw here, and onCreate
     * catches that and only logs it.
     */
    fun updatePresentationInfo() {
        // present the info
        if (presentationId != null) {
            statusView.visibility = View.GONE
            presentationHeaderContainer.visibility = View.VISIBLE
            val p = loadPresentation()
            val presentationData: PresentationData = p.presentationData

            if (StringUtils.isNotEmpty(presentationData.title)) {
                tvPresentationTitle.text = presentationData.title
            } else {
                tvPresentationTitle.visibility = View.GONE
            }

            // The thumbnail is shown only when the presentation has slides and the URL is valid.
            // Otherwise the view is hidden rather than left blank.
            if (p.presentationData.hasSlides(conference) && URLUtil.isValidUrl(p.thumbnailURL)) {
                cacheManager.displayImage(ivThumbnail, p.thumbnailURL)
            } else {
                ivThumbnail.visibility = View.GONE
            }

            // set up slide counts
            val eventJson: EventJson? = configInfo2.eventJson
            // Slide counts appear only for slide format "3". With any other format, or when both
            // counts are 0, the view is hidden.
            if (configInfo2.slideFmt == "3") {
                tvSlideCount.visibility = View.VISIBLE

                // only show count if there are slides to show
                if (p.getSlidesCount(false) == 0 && p.getSlidesCount(true) == 0) {
                    tvSlideCount.visibility = View.GONE
                } else {
                    val isCounted = p.getSlidesCount(true)
                    val totalSlides = p.getSlidesCount(false)

                    // For an unlocked presentation, the counted total is preferred and the plain
                    // total is used when the counted one is 0. Example: counted 0 with plain 12
                    // shows "12 Slides". Otherwise the code counts slideSpeakerData entries whose
                    // third component is positive, so values 0, 2 and 5 give "2 Slides".
                    // requireNonNull throws NullPointerException when that list is null.
                    if (DeviceInfo.isUnlockRequired(p) && p.userHasCorrectUnlockCode()) {
                        if (isCounted != 0) {
                            tvSlideCount.text = "$isCounted" + if (isCounted == 1) " Slide" else " Slides"
                        } else {
                            tvSlideCount.text = "$totalSlides" + if (totalSlides == 1) " Slide" else " Slides"
                        }
                    } else {
                        val slideSpeakerData = p.presentationData.slideSpeakerData
                        Objects.requireNonNull(slideSpeakerData)
                        val count = slideSpeakerData.count {
                            it.component3() > 0
                        }
                        // Only a count of exactly 1 is singular, so 0 reads "0 Slides".
                        if (count != 1) {
                            tvSlideCount.text = "$count Slides"
                        } else {
                            tvSlideCount.text = "$count Slide"
                        }
                    }
                }
            } else {
                tvSlideCount.visibility = View.GONE
            }

            // hide date and time when the presentation settings turn them off
            if (eventJson != null && eventJson.presentationSettings != null && !eventJson.presentationSettings.showDateTime()) {
                ViewUtils.setZeroSize(tvDate)
                ViewUtils.setZeroSize(tvTime)
            } else {
                // only the time length is shown, not the date and time
                if (p.timeDisplay()) {
                    tvTime.visibility = View.GONE
                    tvDate.text = p.timeLength
                } else {
                    // set info
                    tvDate.text = p.displayDate

                    tvTime.text = getString(R.string.start_to_end_time, p.startTime, p.endTime)
                }
            }

            val room = presentationData.room
            if (room.isNullOrEmpty()) {
                tvRoom.visibility = View.GONE
            } else {
                // The room label is the seventh "@@@"-separated entry of the labels. With fewer
                // entries the index throws and the label becomes empty, so room "5" would read ":
                // 5".
                val labelString = configInfo2.labels.split("@@@")
                val room_label: String = try {
                    labelString[6].trim()
                } catch (e: Exception) {
                    ""
                }
                val roomDetails = CommonUtils.formatArgs(arrayOf<Any?>(room_label, p.room), 2, "%s: %s", "format(...)")
                tvRoom.text = roomDetails
                tvRoom.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Called by the scanner view for each decoded code. This works only while onResume has set
     * this activity as the handler.
     */
    override fun handleResult(rawResult: Result) {

        val clientID: String = conference2.clientId
        val eventID: String = conference2.eventId

        // the fetch task reads the scanned value through this reference
        val qrData = Ref.ObjectRef<String>()
        qrData.element = rawResult.text

        // In mode 1, a code without "presentation=" is rejected with a message, and presentationId
        // keeps its previous value.
        if (checkInMode == 1) {
            if (!qrData.element.contains("presentation=")) {
                DeviceInfo.showMessage(this, getString(R.string.unrecognized_presentation_qr_error))
                return
            }
        }

        if (checkInMode == 1) {
            // A scan ending in "?presentation=123&x=1" sets presentationId to "123". Text
            // containing only "xpresentation=5" passes the check above but yields null here.
            val uri = Uri.parse(qrData.element)
            presentationId = uri.getQueryParameter("presentation")
        }

        // Carriage returns and line feeds are stripped before encoding so they don't change the
        // encoded value. Base64.DEFAULT then wraps long output and adds a trailing newline, so
        // "AB\r\n" becomes "QUI=\n".
        qrData.element = qrData.element.replace("\r", "").replace("\n", "").trim()
        qrData.element = Base64.encodeToString(qrData.element.toByteArray(), Base64.DEFAULT)

        // The fetch runs on the IO scheduler and its result is handled on the main thread, so the
        // consumers may touch views.
        Single.fromCallable(CheckInFetchTask(this, eventID, clientID, qrData, 0))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(CheckInResultConsumer(this, 0), ErrorReportConsumer)
    }

    /**
     * Only identifier "121" is handled. It opens the check-in details page in a WebviewActivity,
     * with the stored account's event, client and account ids plus the current presentationId
     * filled into the query string. Other identifiers are ignored.
     */
    override fun onMessage(identifier: String) {
        when (identifier) {
            "121" -> {
                startActivity(
                    WebviewActivity.newIntent(
                        this, CommonUtils.formatArgs(
                            arrayOf(
                                "https://www.checkin-portal.example", EventScribeApplication.getAccountDetails().accountEventID,
                                EventScribeApplication.getAccountDetails().accountClientID,
                                EventScribeApplication.getAccountDetails().accountID,
                                "4ed8f716d", presentationId
                            ), 6,
                            "%s/app/checkins/checkInDetails2018-01.asp?EventID=%s&ClientID=%s&AccountID=%s&version=%s&os=android&presentationID=%s",
                            "format(...)"
                        ),
                        true,
                        false
                    )
                )
            }
        }
    }

    /**
     * Intent extras are read before anything else because updatePresentationInfo and the scanner
     * depend on presentationId and checkInMode. Outside mode 1, header errors are logged and
     * swallowed so the scanner still opens.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentAndBind(R.layout.check_in_scanner_activity)
        presentationId = intent.getStringExtra("presentationIDExtra")
        checkInOption = intent.getStringExtra("checkInOption")
        checkInMode = intent.getIntExtra("checkInMode", 1)
        accountId = intent.getIntExtra("accountID", INITIAL_VALUE)
        val titleExtra = intent.getStringExtra("titleExtra")
        if (checkInMode != 1) {
            // Update Pres info
            try {
                updatePresentationInfo()
            } catch (e: Exception) {
                ErrorLogger.info()
            }
            // change text
            Single.fromCallable(ValueCallable(this, 1)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    CheckInResultConsumer(this, 1),
                    CheckInResultConsumer(this, 2)
                )
            scannerBottomLayout.visibility = View.VISIBLE
            // The bottom bar takes the navigation colour at 60% alpha. parseColor throws
            // IllegalArgumentException if the configured colour can't be parsed.
            scannerBottomLayout.setBackgroundColor(StringUtils.withAlpha(0.6f, Color.parseColor(configInfo2.navBgColor)))
            scannerBottomLayout.setOnClickListener(ClickHandler(this, 5))
        }
        configInfo2.checkInRuleSetting.equals("Global")

        // set up secondary menu
        val menuButtonState = MenuButtonState(this)
        menuButtonState.activity = this
        menuButtonState.conference = conference
        menuButtonState.posterData = conference2.account
        menuButtonState.dataSourceHandler = dataLoader
        menuButtonState.menuJsonHolder = this
        val smBuilder = SecondaryMenuBuilder()
        smBuilder.activity = this
        smBuilder.imageLoaderHelper = cacheManager
        smBuilder.conference = conference
        // Opening the asset throws IOException if it is missing. use closes the reader after the
        // whole file is read.
        val inputStream: InputStream = applicationContext.assets.open("CheckInScannerMenu.json")
        val inputAsString = inputStream.bufferedReader().use { it.readText() }
        val gson = Gson()
        val eventData = gson.fromJson(inputAsString, SecondaryMenuJson::class.java)
        // The first button whose accessibility label equals the instructions string, ignoring
        // case, becomes a popup showing the event's check-in instructions. Later matches are left
        // unchanged.
        for (b in eventData.hsMenuBtns) {
            if (b.accessibilityLabel.equals(resources.getString(R.string.instructions), true)) {
                b.popUpStyle = 1
                b.popUpTitle = b.accessibilityLabel
                b.popUpBody = configInfo2.eventJson.presentationSettings.checkinInstructions
                break
            }
        }
        // The edited menu is serialized back to JSON because the builder takes its menu as a
        // string.
        val string = gson.toJson(eventData)
        smBuilder.menuJson = string
        smBuilder.menuBackground = secondaryMenuBackground
        smBuilder.container = secondaryMenuLayout
        smBuilder.menuLayout = secondaryMenuIconLayout
        smBuilder.menuButtonState = menuButtonState
        smBuilder.build().show()
        // update text
        if (titleExtra != null) {
            statusView.text = titleExtra
        }
    }

    /**
     * Shows a toast with the current time in the America/New_York zone, formatted as 12-hour
     * hh:mm:ss with no AM/PM, then a newline and a day difference. The difference is now minus the
     * presentation's date, parsed with the default locale, and unparseable text throws
     * ParseException. TimeUnit.convert truncates toward zero, so 36 hours gives 1 and minus 12
     * hours gives 0.
     */
    @Subscribe
    @Throws(ParseException::class)
    fun onEvent(ev: CheckInTimeEvent?) {
        val f = LocalTime.now(ZoneId.of("America/New_York"))
        val formatter = DateTimeFormatter.ofPattern("hh:mm:ss")
        val array = arrayOf(formatter.format(f), "\n")
        val date = loadPresentation().date
        val convertedDate = SimpleDateFormat("EEEEE, MMMMM dd, yyyy").parse(date)
        val currentDate = Calendar.getInstance().time
        val diff = currentDate.time - convertedDate.time
        val diff1 = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
        val result = StringBuilder().append(*array).append(diff1).append(" days after event end time").toString()
        val toast = Toast.makeText(this, result, Toast.LENGTH_LONG)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * The camera is stopped and the handler removed, so no result reaches the activity while it is
     * paused.
     */
    override fun onPause() {
        super.onPause()
        scannerView.stopCamera()
        scannerView.setResultHandler(null)
    }

    /**
     * The handler is set before the camera starts, so the first decoded frame already has a
     * receiver.
     */
    override fun onResume() {
        super.onResume()
        scannerView.setResultHandler(this)
        scannerView.startCamera()
    }
}
