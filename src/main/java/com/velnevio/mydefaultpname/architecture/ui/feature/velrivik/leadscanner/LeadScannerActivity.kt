/*
 * Scans badge QR codes with a ZXing camera view, turns each decoded text into a lead account ID
 * using the event's badge settings, and submits that ID through the view model. onStart either
 * restarts the camera, when scanner data is already loaded, or asks the view model to load it. The
 * scannerDataLiveData observer then fills the header views, builds the optional secondary menu and
 * starts the camera. handleResult stops the camera for every scan and either submits the lead or
 * shows an error toast and restarts scanning after four seconds. The submit observer then shows a
 * timed confirmation in continuous mode or opens the lead profile screen, and onStop cancels
 * pending timers and stops the camera.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner

import dagger.android.AndroidInjection
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.LifecycleOwner

import events.CheckInTimeEvent as TimeDisplayEvent

import ads.AdBannerBuilder

import butterknife.BindView

import com.velnevio.csievents.R
import result.Result.Status
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.ClearDrawingConfirmListener
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.IndexedLeadEditObserver
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadprofile.LeadProfileActivity
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.config.BadgeSettings
import com.velnevio.mydefaultpname.config.ReplaceList
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson
import com.google.gson.Gson
import com.google.zxing.Result

import app.helpers.DeviceInfo

import app.viewmodel.AppViewModelFactory

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import app.leads.LeadScannerData
import app.leads.LeadSubmitData

import app.actions.ActionHandler

import app.log.ErrorLogger

import me.dm7.barcodescanner.zxing.ZXingScannerView

import app.schedule.SecondaryMenuBuilder

import app.listeners.MenuButtonState

import app.ui.callbacks.DelegatingCallback
import org.greenrobot.eventbus.Subscribe

import org.joda.time.LocalDateTime

import androidx.lifecycle.ViewModelProvider

import app.ui.touch.ViewUtils
/**
 * Implements ZXingScannerView.ResultHandler, so the scanner view calls handleResult once it has
 * decoded a code while this activity is the registered handler.
 */
class LeadScannerActivity : BaseActivity(), ZXingScannerView.ResultHandler {

    @Inject
    lateinit var viewModelFactory: AppViewModelFactory

    @Inject
    lateinit var leadScannerUtil: ActionHandler

    lateinit var viewModel: LeadScannerViewModel
    lateinit var deviceGuid: String
    lateinit var deviceName: String
    /**
     * Stays null until the scanner data request succeeds; onStart uses it to choose between
     * restarting the camera and loading data, and startScanner is only called after it has been
     * set.
     */
    var scanData: LeadScannerData? = null
    /**
     * Holds the four-second restart timer and the two-second confirmation timer; onStop clears it
     * so neither fires while the activity is stopped.
     */
    private val timers = CompositeDisposable()

    @BindView(R.id.iv_logo)
    lateinit var ivLogo: ImageView

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    @BindView(R.id.tv_name)
    lateinit var tvName: TextView

    @BindView(R.id.tv_position)
    lateinit var tvPosition: TextView

    @BindView(R.id.tv_organization)
    lateinit var tvOrganization: TextView

    @BindView(R.id.progress_bar)
    lateinit var progressbar: ProgressBar

    @BindView(R.id.separator_view)
    lateinit var separatorView: View

    @BindView(R.id.secondary_menu)
    lateinit var secondaryMenuLayout: RelativeLayout

    @BindView(R.id.secondary_menu_background_iv)
    lateinit var secondaryMenuBackground: ImageView

    @BindView(R.id.secondary_menu_icons)
    lateinit var secondaryMenuIconLayout: LinearLayout

    @BindView(R.id.scanner_view)
    lateinit var mScannerView: ZXingScannerView

    companion object {
        const val INITIAL_COUNT = 0
    }

    override fun getActionBarOwner(): LifecycleOwner {
        return this
    }

    override fun getToolbarController(): AppViewModelFactory {
        return viewModelFactory
    }

    override fun getFragmentLifecycle(): ViewModelStoreOwner {
        return this
    }

    /**
     * Hides the progress bar once a result arrives; the destroyed/finishing guard avoids touching
     * views of an activity that is going away.
     */
    override fun onBeforeContent() {
        if (!isDestroyed && !isFinishing) {
            progressbar.visibility = View.INVISIBLE
        }
    }

    override fun setupViews() {
      bannerLoader =
          AdBannerBuilder(appInfo, contextHelper, cacheManager, dataLoader).build("Home")
    }

    /**
     * Shows the progress bar; called while a lead submission is LOADING.
     */
    override fun onPostInit() {
        if (!isDestroyed && !isFinishing) {
            progressbar.visibility = View.VISIBLE
        }
    }

    /**
     * Registers the handler before starting the camera so the first decoded code reaches
     * handleResult.
     */
    fun startScanner() {
        mScannerView.setResultHandler(this)
        mScannerView.startCamera()
    }

    //Scanner Result
    override fun handleResult(rawResult: Result) {

            // Stopping the camera and clearing the handler makes one code produce at most one
            // submission; scanning resumes only through a later startScanner call.
            mScannerView.stopCamera()
        mScannerView.setResultHandler(null)

        try {
            var encodedText: String? = rawResult.text
            encodedText = encodedText?.trim()
            val badgeSettings: BadgeSettings = configInfo2.getEventJson().getBadgeSettings()
            val findReplaceList: List<ReplaceList>? = badgeSettings.findReplaceList
            // First pass: applies only entries flagged beforeDecode that have both find and
            // replace, in list order, so each replacement sees the output of the ones before it.
            if (findReplaceList != null) {
                for (item in findReplaceList) {
                    if (item.beforeDecode && item.find != null) {
                        if (item.replace != null) {
                            encodedText = encodedText?.replace(item.find, item.replace)
                        }
                    }
                }
            }

            // Base64 decoding runs only when the setting is exactly "1"; any other value leaves
            // the text as it is.
            if (badgeSettings.decode == "1") {
                //decode text!
                encodedText = DeviceInfo.decodeBase64(encodedText)
            }

            // Second pass over the same list applies the entries not flagged beforeDecode, now to
            // the decoded text.
            val find2ReplaceList: List<ReplaceList>? = badgeSettings.findReplaceList
            if (find2ReplaceList != null) {
                for (item in find2ReplaceList) {
                    if (!item.beforeDecode && item.find != null) {
                        if (item.replace != null) {
                            encodedText = encodedText?.replace(item.find, item.replace)
                        }
                    }
                }
            }

            val lookupField: String? = badgeSettings.lookupField
            val lowercaseFieldName = lookupField?.lowercase()
            // The scanned text and stringFormat are split by the same delimiter, so the nth field
            // pairs with the nth format token; a null delimiter throws here and ends in the error
            // toast.
            val list = encodedText?.split(badgeSettings.delimination!!)
            val string = badgeSettings.stringFormat
            val tokens = string?.split(badgeSettings.delimination!!)

            // -1 means no lead was found; if it is still -1 after matching, the check before
            // submission throws into the catch block.
            var leadAcctID = -1

            if (tokens != null && list != null) {
                // A lookup field without "+" names a single field; a value such as
                // "firstname+lastname" takes the composite branch below.
                if (lowercaseFieldName != null && !lowercaseFieldName.contains("+")) {
                    var iterator = 0
                    for (f in list) {
                        // Fields beyond the number of format tokens are skipped.
                        if (tokens.size > iterator) {
                            val formatToken = tokens[iterator].lowercase()

                            // Matching is case-insensitive containment of @field@, so the token
                            // "@AccountID@" matches lookupField "AccountId"; if several fields
                            // match, the last one sets leadAcctID.
                            if (formatToken.contains("@" + lowercaseFieldName + "@")) {
                                leadAcctID = when (lowercaseFieldName) {
                                    "accountid" -> {
                                        // A non-numeric value throws NumberFormatException, which
                                        // the catch block turns into the invalid QR code toast.
                                        f.toInt()
                                    }

                                    "memberid" -> {
                                        leadScannerUtil.lookupByMemberId(f)
                                    }

                                    "email" -> {
                                        leadScannerUtil.lookupByEmail(f)
                                    }

                                    "regid" -> {
                                        leadScannerUtil.lookupByRegId(f)
                                    }

                                    else -> {
                                        // unsupported lookup field
                                        ErrorLogger.error()
                                        -1;
                                    }
                                }

                                // Only logs; the scan goes on and is rejected later by the -1
                                // check.
                                if (leadAcctID == -1) {
                                    ErrorLogger.error()
                                }
                            }
                        }
                        iterator++
                    }
                } else if (lowercaseFieldName != null) {

                    var emailForSearch: String? = null
                    var fName: String? = null
                    var lName: String? = null
                    val splits = lowercaseFieldName.split("+")

                    for (field in splits) {
                        println("AAAAA field : $field)")

                        // Becomes 1 when any token in the format names this field, whether or not
                        // the field is one of the three supported names.
                        var foundIt = 0
                        var iterator = 0
                        for (item in list) {

                            println("AAAAA    item : $item")
                            if (tokens.size > iterator) {
                                print("AAAAA formatToken : ${tokens[iterator].lowercase()}")
                                if (tokens[iterator].lowercase().contains("@" + field + "@")) {

                                    when (field) {
                                        "email" -> {
                                            print("AAAAA email = " + field)
                                            foundIt = 1
                                            emailForSearch = item

                                        }
                                        "firstname" -> {
                                            print("AAAAA firstname = " + field)
                                            foundIt = 1
                                            fName = item
                                        }
                                        "lastname" -> {
                                            print("AAAAA lastname = " + field)
                                            foundIt = 1

                                            lName = item
                                        }

                                        else -> {
                                            // unsupported lookup field
                                            ErrorLogger.error()
                                        }
                                    }
                                }
                            }
                            iterator++
                        }

                        // A field with no matching token clears all three collected values, so
                        // order matters: for "email+firstname" with no firstname token nothing is
                        // left and no lookup runs, while for "firstname+email" the email found
                        // afterwards still drives the lookup.
                        if (foundIt == 0) {
                            emailForSearch = null
                            fName = null
                            lName = null
                        }
                    }

                    // Looks up by whichever of email, first name and last name were collected,
                    // passing null for the rest.
                    if (emailForSearch != null || fName != null || lName != null) {
                        leadAcctID = leadScannerUtil.lookupByName(emailForSearch, fName, lName)
                        if (leadAcctID == -1) {
                            ErrorLogger.error()
                        }
                    } else {
                        leadAcctID = -1
                    }
                }
            }


            // collect submission data
            val uuid = UUID.randomUUID().toString()
            // 12-hour clock with an AM/PM marker, e.g. "yyyy-MM-dd h:mm:ss a" gives a value like
            // "… 3:07:09 PM".
            val scanDate = LocalDateTime.now().toString("yyyy-MM-dd h:mm:ss a")
            val eventID = scanData!!.eventId
            val regionID = scanData!!.accountDetails.leadJsonObject.exhibitorSettings.exhibitorId
            val posterAcctID = scanData!!.accountDetails.accountID
            val posterBoothNumber = scanData!!.accountDetails.leadJsonObject.exhibitorSettings.staffId
            // -1 when the starting intent carries no LICENSE_ID extra.
            val bundleScanType = intent.getIntExtra("LICENSE_ID", -1)

            // Throwing sends a failed lookup through the same toast-and-restart path as malformed
            // input.
            if (leadAcctID == -1) {
                // Show Toaster
                throw Exception()
            }

            // The outcome arrives asynchronously through submitResultLiveData, observed in
            // onCreate.
            viewModel.submitLeadData(
                eventID,
                regionID,
                posterAcctID,
                posterBoothNumber,
                deviceGuid,
                deviceName,
                leadAcctID,
                bundleScanType,
                uuid,
                scanDate
            )

        } catch (e: Exception) {
            val message = getString(R.string.lr_invalid_qr_code_error)
            // The toast colour comes from the event's navBgColor string.
            val toastTextColor: Int = Color.parseColor(configInfo2.navBgColor)
            showCustomToast(toastTextColor, message)

            // Restarts the camera four seconds after a rejected scan, on the main thread; kept in
            // timers so onStop cancels it.
            timers.add(Completable
                .timer(
                    4, TimeUnit.SECONDS, AndroidSchedulers.mainThread()
                ).subscribe { startScanner() })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory and leadScannerUtil are set
        // before anything uses them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Binds the @BindView fields, which both observers below write to.
        setContentAndBind(R.layout.activity_lead_scanner)

        // The view model is scoped to this activity, so its LiveData and loaded data survive
        // configuration changes.
        viewModel = ViewModelProvider(this, viewModelFactory).get(LeadScannerViewModel::class.java)

        // Get device identities
        deviceGuid = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        deviceName = DeviceInfo.getDeviceName()

        // Handles the scanner data request: ERROR shows an alert, SUCCESS stores the data, fills
        // the screen and starts the camera, and other states are ignored.
        viewModel.scannerDataLiveData.observe(this, IndexedLeadEditObserver(7) {

            when (it.status) {
                Status.ERROR -> {
                    onBeforeContent()
                    showAlert("Alert", it.error?.message)
                }
                Status.SUCCESS -> {
                    onBeforeContent()

                    // Stored before the views are filled because startScanner and handleResult
                    // rely on it being non-null.
                    scanData = it.data!! as LeadScannerData

                    // Setup Views
                    cacheManager.displayImageWithListener(
                        ivLogo,
                        scanData?.logoUri,
                        DelegatingCallback(this, 13)
                    )

                    tvTitle.text = scanData?.title
                    tvName.text = scanData?.name

                    // Position and organization rows are hidden when empty rather than left blank.
                    if (scanData?.position.isNullOrEmpty()) {
                        tvPosition.visibility = View.GONE

                    } else {
                        tvPosition.visibility = View.VISIBLE
                        tvPosition.text = scanData?.position
                    }

                    if (scanData?.organization.isNullOrEmpty()) {
                        tvOrganization.visibility = View.GONE
                    } else {
                        tvOrganization.visibility = View.VISIBLE
                        tvOrganization.text = scanData?.organization
                    }

                    // Without menu JSON the secondary menu container is collapsed to zero height.
                    if (scanData!!.secondaryMenuJson.isNullOrEmpty()) {
                        ViewUtils.setHeight(0, secondaryMenuLayout)
                    } else {
                        val btnState =
                            MenuButtonState(this)
                        btnState.conference = scanData!!.conference
                        btnState.posterData = scanData!!.accountDetails
                        btnState.dataSourceHandler = scanData!!.tileScreenAnalytics

                        val jsonString = scanData!!.secondaryMenuJson

                        // build the menu
                        val builder: SecondaryMenuBuilder = SecondaryMenuBuilder()
                        builder.activity = this
                        builder.imageLoaderHelper = cacheManager
                        builder.conference = scanData!!.conference

                        val gson = Gson()
                        // The menu JSON is parsed, edited and serialized again before it reaches
                        // the builder.
                        val menuJson: SecondaryMenuJson = gson.fromJson(jsonString, SecondaryMenuJson::class.java)

                        for (item in menuJson.hsMenuBtns) {
                            // The first button whose accessibility label equals the instructions
                            // string, ignoring case, becomes a popup whose body is the configured
                            // instructions text; break leaves any later match unchanged.
                            if (item.accessibilityLabel.equals(resources.getString(R.string.instructions), ignoreCase = true)) {
                                item.popUpStyle = 1

                                item.popUpTitle = item.accessibilityLabel
                                item.popUpBody =
                                    configInfo2.getVelriVik().texts.instructions
                                break
                            }
                        }

                        builder.menuJson =
                            gson.toJson(menuJson)
                        builder.menuBackground = secondaryMenuBackground
                        builder.container = secondaryMenuLayout
                        builder.menuLayout = secondaryMenuIconLayout
                        builder.menuButtonState = btnState

                        builder.build().show()
                    }

                    // background colour
                    separatorView.background =
                        ColorDrawable(Color.parseColor(scanData!!.conference.config.navBgColor))

                    //Scanner
                    startScanner()
                }

                else -> {
                    // NA
                }
            }
        })

        // Handles submission results: LOADING shows progress, ERROR shows a fixed-message alert,
        // SUCCESS confirms or opens the profile.
        viewModel.submitResultLiveData.observe(this, IndexedLeadEditObserver(8) {
            when (it.status) {
                Status.LOADING -> {
                    onPostInit()
                }

                // No camera restart is scheduled in this branch; the camera stays stopped from
                // handleResult.
                Status.ERROR -> {
                    onBeforeContent()
                    // Alert Dialog
                    val builder = AlertDialog.Builder(this)
                    builder.setTitle("Alert")
                    builder.setMessage("This badge’s QR Code data is not available at this time. Choose ‘Refresh Schedule’ when connected to the Internet")
                    builder.setPositiveButton(
                        getString(R.string.button_ok),
                        ClearDrawingConfirmListener(this, 1)
                    )
                    builder.show()
                }

                Status.SUCCESS -> {
                    onBeforeContent()

                    // The data is cast to LeadSubmitData, and appUser is required to be non-null.
                    val result: LeadSubmitData? = it.data as LeadSubmitData?

                    val appUser = result?.appUser!!

                    // Continuous scan: show a confirmation dialog and restart the scanner
                    if (scanData!!.continuousScan) {

                        val config = scanData!!.conference.config

                        val userCheckinDialog =
                            UserCheckinDialog(this)
                        userCheckinDialog.context = this
                        userCheckinDialog.imageUrl = appUser.profilePic
                        userCheckinDialog.userName = appUser.name
                        userCheckinDialog.userStatus = "Successfully Scanned"
                        userCheckinDialog.config = config

                        userCheckinDialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
                        userCheckinDialog.show()

                        // After two seconds the dialog is dismissed and the camera restarted;
                        // doOnDispose also dismisses it when onStop clears timers first, so the
                        // dialog never outlives the timer.
                        timers.add(Completable
                            .timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                            .doOnDispose { userCheckinDialog.dismiss() }
                            .subscribe {
                                userCheckinDialog.dismiss()
                                startScanner()
                            })
                    } else {
                        // Show attendee Info page
                        val i = Intent(this, LeadProfileActivity::class.java)
                        // The profile screen gets the lead's account ID; on return, onStart
                        // restarts the camera because scanData is already set.
                        i.putExtra("LeadAccountID", appUser.accountId)
                        startActivity(i)
                    }
                }

                else -> {
                }
            }
        })
    }

    /**
     * EventBus subscriber that shows the current time, formatted hh:mm:ss in the America/New_York
     * zone, as a message.
     */
    @Subscribe
    fun onEvent(event: TimeDisplayEvent) {
        val pattern = DateTimeFormatter.ofPattern("hh:mm:ss")
        val time = LocalTime.now(ZoneId.of("America/New_York")).format(pattern)
        DeviceInfo.showMessage(this, time)
    }

    /**
     * First start loads scanner data, whose SUCCESS handler starts the camera; later starts
     * restart the camera directly.
     */
    override fun onStart() {
        super.onStart()

        if (scanData != null) {
            // Start Scanning
            startScanner()

        } else {
            // Execute Api
            viewModel.getLeadScannerData()
        }
    }

    override fun onStop() {
        super.onStop()
        // clear cancels pending timers but keeps the container usable, so timers added after the
        // next onStart still work.
        timers.clear()
        mScannerView.stopCamera()
        mScannerView.setResultHandler(null)
    }
}
