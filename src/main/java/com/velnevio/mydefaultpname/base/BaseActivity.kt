package com.velnevio.mydefaultpname.base

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.SystemClock
import android.text.Html
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.LifecycleOwner
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf

import butterknife.ButterKnife

import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType
import com.velnevio.mydefaultpname.apps.AppInfo
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadlist.LeadListMenuConfig
import com.velnevio.mydefaultpname.background.BackgroundServiceWorkManager
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.config.ConfigInfo
import com.velnevio.mydefaultpname.popups.PopupActivity
import com.velnevio.mydefaultpname.qrcodes.ScanResultHolder
import com.velnevio.mydefaultpname.settings.SettingsInfo

import analytics.TimeTrackingRunnable
import app.banner.BannerImageLoader
import loaders.DefaultBannerLoader
import image.cache.FileCache
import image.cache.ImageLoaderFactory
import app.dao.EventEntityDao
import app.db.DatabaseHelper
import app.dialogs.ThemedDialog
import events.ConfigUpdatedEvent
import events.DismissDialogEvent
import events.ShowProgressEvent
import app.ui.ConferenceHelper
import app.security.handlePhotoActivityResult
import app.image2.ImageLoaderManager
import app.dialog.DialogDismissListener
import app.log.ErrorLogger
import app.image.uri.BaseMenuActivity
import prefs.PreferenceStore
import app.qrcode.ScanOption
import app.util.StringUtils
import androidx.lifecycle.ViewModelProvider
import app.work.AnalyticsTracker

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.SubscriberExceptionEvent

/**
 * Class to place any common code or configuration elements across all the classes in the
 * application.
 *
 */
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Time at which the activity was last resumed
     */
    var resumeTime: Long = 0

    lateinit var cacheManager: ImageLoaderManager

    /**
     * Data helper initialized in the onCreate method for the activity
     */
    lateinit var dataHelper: DatabaseHelper
    /**
     * Loads the banner image shown when the activity resumes
     */
    @JvmField
    var bannerLoader: BannerImageLoader = DefaultBannerLoader(27)

    /**
     * Data access object created in the onCreate method
     */
    lateinit var contextHelper: EventEntityDao

    /**
     * App info
     */
    @JvmField
    var appInfo: AppInfo? = null
    fun getAppInfo(): AppInfo? {
        if (appInfo == null) {
            appInfo = EventScribeApplication.getAppInfo()
        }
        return appInfo
    }

    /**
     * Config Info
     *
     */
    var configInfo: ConfigInfo? = null

    open fun getActionBarOwner(): LifecycleOwner? = null

    val configInfoSync: ConfigInfo?
        get() {
            if (configInfo == null) {
                configInfo = EventScribeApplication.getConfigInfo()
            }
            return configInfo
        }

    /** The config as subclasses read it; it throws when no config is loaded. */
    val configInfo2: ConfigInfo
        get() = configInfoSync!!

    /** The same config, under the names other screens read it by. */
    fun getEventInfo(): ConfigInfo = configInfo2
    fun getAppSettings(): ConfigInfo = configInfo2
    fun getConfig(): ConfigInfo = configInfo2

    /**
     * Settings info
     *
     */
    var settingsInfo: SettingsInfo? = null
    val settingsInfoSync: SettingsInfo?
        get() {
            if (settingsInfo == null) {
                settingsInfo = EventScribeApplication.getSettingsInfo()
            }
            return settingsInfo
        }

    /**
     * Conference wrapper class
     */
    var conference: Conference? = null
        get() {
            if (field == null) {
                field = Conference(
                        EventScribeApplication.getAccountDetails(), configInfoSync, getAppInfo(),
                        settingsInfoSync
                )
            }

            return field
        }

    /** The conference as subclasses read it. */
    val conference2: Conference
        get() = conference!!

    /**
     * This runs during construction, which reads the conference getter before onCreate.
     */
    @JvmField
    var menuHelper: BaseMenuActivity = LeadListMenuConfig(8, conference)

    @JvmField
    var dataLoader: AnalyticsTracker? = null
    fun getDataLoader(): AnalyticsTracker? {
        // The tracker is created lazily from the conference eventId. It throws if the conference
        // is null.
        if (dataLoader == null) {
            dataLoader = AnalyticsTracker(
                20,
                EventEntityDao(applicationContext, 13),
                conference!!.eventId
            )
        }

        return dataLoader
    }

    @JvmField
    var contentView: View? = null

    var permissionHandler: ScanOption = ConferenceHelper()

    open fun getToolbarController(): ViewModelProvider.Factory? = null
    open fun getFragmentLifecycle(): ViewModelStoreOwner? = null

    /**
     * True only when lead JSON and the lead retrieval menu are both non-empty and a lead retrieval
     * config exists. If configInfoSync is null, the !! throws.
     */
    val velriVikEnabled: Boolean
        get() = (EventScribeApplication.getAccountDetails().leadJson != null
                && !EventScribeApplication.getAccountDetails().leadJson.isEmpty()
                && configInfoSync!!.velriVikMenu != null
                && !configInfoSync!!.velriVikMenu.isEmpty()
                && configInfoSync!!.velriVik != null)

    open fun onBeforeContent() {}

    /** Makes the screen's toolbar its action bar; the screen's menu styles it. */
    fun setupToolbar(toolbar: Toolbar?) {
        setSupportActionBar(toolbar)
    }

    /**
     * Runs the handler right away when all permissions are granted, otherwise requests them.
     */
    fun checkPermissions(permissions: Array<String>, handler: ScanOption) {
        // The handler is stored before any request is made, because onRequestPermissionsResult
        // reads it back from permissionHandler to match the request code and run or refresh it.
        permissionHandler = handler
        // The first missing permission triggers one request for the whole array and stops the
        // loop. execute() runs right away only when every permission is already granted, and an
        // empty array counts as all granted.
        for (p in permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, handler.priority)
                return
            }
        }
        handler.execute2()
    }

    open val navTitle: String
        get() = menuHelper.title

    /**
     * Sets the title of the ActionBar, colored with the configured navigation foreground color
     */
    fun setActionBarTitle(title: CharSequence) {
        if (supportActionBar != null) {
            // The title is parsed as HTML before coloring. The span covers the whole text.
            val coloredTitles = SpannableString(Html.fromHtml(title.toString()))
            if (configInfoSync != null && StringUtils.isNotEmpty(configInfoSync!!.navFgColor)) {
                coloredTitles.setSpan(ForegroundColorSpan(Color.parseColor(configInfoSync!!.navFgColor)), 0, coloredTitles.length, 0)
            }
            supportActionBar!!.title = coloredTitles
        }
    }

    /**
     * Sets the content view of the activity and initializes the Butterknife
     * dependency injection library
     * @param layoutResId the content view to use
     */
    fun setContentAndBind(layoutResId: Int) {
        setContentView(layoutResId)
        ButterKnife.bind(this)
    }

    fun setupSearchField(etSearch: EditText, text: CharSequence?) {
        //The display of the 'search' and 'cancel' icons
        if (text == null || text == "") {
            etSearch.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this, R.drawable.ic_btn_search),
                null, null, null
            )
        } else {
            etSearch.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this, R.drawable.ic_btn_search),
                null,
                ContextCompat.getDrawable(this, R.drawable.ic_close),
                null
            )
        }

        //Set clear text button listener
        if (text != null && text != "") {
            etSearch.setOnTouchListener(ClearOrZoomTouchListener(etSearch, 0))
        }
    }

    /**
     * Shows a alert dialog
     * @param title the title of the dialog
     * @param message the message of the alert dialog
     */
    fun showAlert(title: String?, message: String?) {
        val builder = AlertDialog.Builder(this)

        if (title != null) {
            builder.setTitle(title)
        }

        if (message != null) {
            builder.setMessage(message)
        }

        builder.setPositiveButton(getString(R.string.button_ok), DialogDismissListener(2))
        builder.show()
    }

    /**
     * Show an alert dialog with camera disabled message
     */
    fun showCameraDisabledDialog() {
        val alertDialog = AlertDialog.Builder(this).create()
        alertDialog.setTitle(getString(R.string.camera_disabled_title))
        alertDialog.setMessage(getString(R.string.camera_disabled_body))
        alertDialog.setCancelable(false)
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.yes), OpenSettingsClickListener(this))
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.no), DialogDismissListener(3))
        alertDialog.setIcon(android.R.drawable.ic_menu_camera)
        alertDialog.show()
    }

    /** Starts the PopupActivity to display a message.
     * @param text The string contains the message to display
     */
    fun showPopup(text: String) {
        val intent = PopupActivity.createIntent(this, null, text)
        startActivity(intent)
    }

    open fun onPostInit() {}

    /** Displays a custom toast message.
     *
     * @param color Color specifying background of toast
     * @param text String describing result
     */
    fun showCustomToast(color: Int, text: String) {
        val inflater = layoutInflater
        val layout = inflater.inflate(R.layout.custom_toast,
                findViewById<ViewGroup>(R.id.custom_toast_container))
        val toastCard = layout.rootView as CardView
        toastCard.setCardBackgroundColor(color)
        val toastText = layout.findViewById<TextView>(butterknife.R.id.text)!!
        // This throws if configInfoSync is null or if navFgColor cannot be parsed.
        toastText.setTextColor(Color.parseColor(configInfoSync!!.navFgColor))
        toastText.text = text
        val toast = Toast(this)
        toast.setGravity(Gravity.CENTER, 0, 40)
        toast.duration = Toast.LENGTH_SHORT
        toast.view = layout
        toast.show()

    }

    /**
     * Inflates the layout resource and sets the resulting view as the content view.
     * @param layoutResID The layout resource id to instantiate the view
     */
    override fun setContentView(layoutResID: Int) {
        // The layout is inflated with a null parent, so layout params on its root are not applied.
        // The result goes through setContentView(View) to add the navigation container.
        val view = LayoutInflater.from(this).inflate(layoutResID, null)
        setContentView(view)
    }

    /**
     * Sets the content view, keeps it in the instance member contentView
     * and adds the navigation container to it
     * @param view the view to use as content
     */
    override fun setContentView(view: View) {
        // All three content setters end here or in the overload below, so contentView is always
        // set and the navigation container is always added.
        super.setContentView(view)
        contentView = view
        addNavContainer()
    }

    /**
     * Sets the content view with the given layout params, keeps it in the instance member
     * contentView and adds the navigation container to it
     * @param view the view to use as content
     * @param params the layout params of the view
     */
    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)
        contentView = view
        addNavContainer()
    }

    /**
     * Adds an empty container for the navigation fragment to the content view.
     */
    fun addNavContainer() {
        val navContainer = FrameLayout(this)
        navContainer.id = R.id.navContainerId
        // The navigation container is appended to the content view when that view is a ViewGroup.
        // Otherwise it goes into the window's android.R.id.content.
        if (contentView is ViewGroup) {
            (contentView as ViewGroup).addView(navContainer)
        } else {
            if (findViewById<View>(android.R.id.content) != null) {
                (findViewById<View>(android.R.id.content) as ViewGroup).addView(
                    navContainer
                )
            }
        }
    }

    fun resetAppState() {
        // This stores "-1" under the key "-1" and then clears the application cache.
        PreferenceStore.saveLoaded("-1", "-1")

        EventScribeApplication.clearCache()
    }

    fun runOnMainThread() {
        runOnUiThread(DatabaseErrorRunnable(this))
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 6 is handed to handlePhotoActivityResult; any other
        // request code or a cancelled result is ignored here.
        if (resultCode == Activity.RESULT_OK && requestCode == 6) {
            handlePhotoActivityResult(this, requestCode, conference!!, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        cacheManager = ImageLoaderFactory.getFactory(0)
        dataHelper = DatabaseHelper.getInstance(this)
        contextHelper = EventEntityDao(applicationContext, 15)

        if (configInfoSync != null) {
            if (StringUtils.isNotEmpty(configInfoSync!!.navFgColor)) {
                val window = window

                // This flag is required for the statusBarColor and navigationBarColor values below
                // to take effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

                try {
                    // The status and navigation bars take the nav background color only when the
                    // foreground color is exactly white. A color string parseColor cannot read is
                    // logged and leaves the bars unchanged.
                    if (Color.parseColor(configInfoSync!!.navFgColor) == Color.WHITE && StringUtils.isNotEmpty(
                            configInfoSync!!.navBgColor
                        )
                    ) {
                        window.statusBarColor = Color.parseColor(configInfoSync!!.navBgColor)
                        window.navigationBarColor = Color.parseColor(configInfoSync!!.navBgColor)
                    }
                } catch (e: IllegalArgumentException) {
                    ErrorLogger.error()
                }

            }
        }

        //Registers itself with the eventbus class
        EventBus.getDefault().register(this)
        // setupViews runs last, after the event bus registration, so a subclass can already rely
        // on the helpers and config that were set up above.
        setupViews()
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (menuHelper.shouldShowMenu()) {
            menuInflater.inflate(menuHelper.menuResId, menu)

            // The resource color is the fallback and is used when the config has no navFgColor.
            var menuFgColor = getColor(R.color.ios_actionbar_button)
            if (configInfoSync != null && StringUtils.isNotEmpty(configInfoSync!!.navFgColor)) {
                menuFgColor = Color.parseColor(configInfoSync!!.navFgColor)
            }

            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)

                val icon = item.icon
                if (icon != null) {
                    // mutate() keeps the tint on this icon only and stops it from spreading to
                    // other users of the same drawable. SRC_IN gives the icon a solid foreground
                    // color while keeping its shape.
                    icon.mutate().setColorFilter(menuFgColor, PorterDuff.Mode.SRC_IN)
                    item.icon = icon
                }

                val colorString = SpannableString(item.title)
                colorString.setSpan(ForegroundColorSpan(menuFgColor), 0, colorString.length, 0)
                item.title = colorString
            }

            menuHelper.prepareMenu(menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // onStop usually unregisters first, and this unregister happens in the same way.
        // dataHelper is assumed to have been set in onCreate; if it was not, reading it throws here.
        EventBus.getDefault().unregister(this)
        dataHelper.releaseDatabase()
        progressDialog?.dismiss()
        progressDialog = null
        contentView = null
    }

    /**
     * Stores the updated config when it belongs to the current event
     * @param event the event to be caught
     */
    @Subscribe
    fun onEvent(event: ConfigUpdatedEvent?) {
        if (event != null && event.configInfo != null) {
            // An updated config is applied only when its appEventID matches the current one. It
            // updates both the application-wide copy and this activity's cached copy, so
            // configInfoSync returns it from now on.
            if (configInfoSync != null && configInfoSync!!.appEventID.equals(event.configInfo.appEventID)) {
                EventScribeApplication.configInfo = event.configInfo
                configInfo = event.configInfo
            }
        }
    }

    override fun onLowMemory() {
        FileCache.clearAll()
        super.onLowMemory()
    }

    final override fun onSupportNavigateUp(): Boolean {
        onBackPressed()

        return true
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var returnVal = true
        if (menuHelper.shouldShowMenu()) {
            if (menuHelper.onItemSelected(this, item)) {
                val fm = supportFragmentManager
                // When the menu helper handles the item, any navigation fragment that is showing
                // is removed. The method still returns true.
                if (fm.findFragmentByTag(FragmentType.NAVIGATION_FRAG.getName()) != null) {
                    val ft = fm.beginTransaction()
                    ft.remove(supportFragmentManager.findFragmentByTag(FragmentType.NAVIGATION_FRAG.getName())!!)
                    ft.commit()
                }

            } else {
                returnVal = super.onOptionsItemSelected(item)
            }

        } else {
            returnVal = super.onOptionsItemSelected(item)
        }

        return returnVal
    }

    public override fun onPause() {
        super.onPause()

        if (EventScribeApplication.getAppInfo() != null) {
            val screenName = javaClass.simpleName
            val startTime = resumeTime
            // elapsedRealtime is used at both ends, so the duration does not jump when the wall
            // clock changes. For example, a resume at 10000 ms and a pause at 12500 ms gives 2500
            // ms.
            val endTime = SystemClock.elapsedRealtime()
            val eventID = EventScribeApplication.getAppInfo().eventID
            val clientID = EventScribeApplication.getAppInfo().clientID

            val timeTrackingRunnable = TimeTrackingRunnable()
            timeTrackingRunnable.screenName = screenName
            timeTrackingRunnable.duration = endTime - startTime
            timeTrackingRunnable.context = this
            timeTrackingRunnable.eventID = eventID
            timeTrackingRunnable.clientID = clientID
            // Tracking runs on a new thread so that onPause does not wait on it. A new thread is
            // started on every pause while AppInfo is present.
            val timeTrackingThread = Thread(timeTrackingRunnable)
            timeTrackingThread.start()
        }
    }

    final override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only results for the request code taken from the current handler's priority are handled
        // here. Any other code goes to super, so a handler replaced between the request and the
        // result never sees the old result.
        if (requestCode == permissionHandler.priority) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.size >= 1) {
                for (result in grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        permissionHandler.refresh()
                        return
                    }
                }

                permissionHandler.execute2()
            } else {
                permissionHandler.refresh()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * This method must call through to its super method otherwise the activity will not resume
     */
    public override fun onResume() {
        if (supportActionBar != null) {
            setActionBarTitle(navTitle)

            if (configInfoSync != null && StringUtils.isNotEmpty(configInfoSync!!.navBgColor)) {
                supportActionBar!!.setBackgroundDrawable(
                    ColorDrawable(
                        Color.parseColor(configInfoSync!!.navBgColor)
                    )
                )
            }

            // The up arrow is tinted with the config foreground color when one is set. Otherwise
            // it falls back to the AppInfo color.
            val upArrow = ContextCompat.getDrawable(this, com.velnevio.csievents.R.drawable.abc_ic_ab_back_material)
            if (configInfoSync != null && StringUtils.isNotEmpty(configInfoSync!!.navFgColor)) {
                upArrow!!.setColorFilter(
                    Color.parseColor(configInfoSync!!.navFgColor),
                    PorterDuff.Mode.SRC_ATOP
                )
            } else if (getAppInfo() != null) {
                upArrow!!.setColorFilter(getAppInfo()!!.navFgColor, PorterDuff.Mode.SRC_ATOP)
            }
            supportActionBar!!.setHomeAsUpIndicator(upArrow)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.show()
        }
        // The action bar is styled before super.onResume(). resumeTime is set afterwards and is
        // later subtracted in onPause to get the time spent on screen.
        super.onResume()
        resumeTime = SystemClock.elapsedRealtime()

        bannerLoader.loadInto(findViewById<View>(R.id.banner) as ImageView?)
    }

    public override fun onStart() {

        super.onStart()
        // onStop unregisters this activity from the event bus, so it registers again on each
        // start. The isRegistered check prevents a second registration right after onCreate has
        // already registered it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Background work is queued only when the config has a non-empty appEventID, which is
        // passed to the worker as "eventIdExtra".
        if (configInfoSync != null && StringUtils.isNotEmpty(configInfoSync!!.appEventID)) {
            val builder = OneTimeWorkRequest.Builder(BackgroundServiceWorkManager::class.java)
            builder
                .setInputData(
                    workDataOf(
                        "eventIdExtra" to configInfoSync!!.appEventID
                    )
                )
            val workRequest = builder.build()
            // Unique work named "BackgroundService" with APPEND_OR_REPLACE adds each new request
            // after any pending one instead of replacing it, so every onStart with an event id
            // enqueues another run; a failed or cancelled chain is replaced by a new one.
            WorkManager.getInstance(applicationContext)
                .enqueueUniqueWork(
                    "BackgroundService",
                    ExistingWorkPolicy.APPEND_OR_REPLACE,
                    workRequest
                )
        }
    }

    public override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

    }

    final override fun onTrimMemory(level: Int) {

        // The file cache is cleared only at the two running-low levels. Other trim levels just
        // pass through to super.
        if (level == android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL
            || level == android.content.ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
        ) {
            FileCache.clearAll()
        }

        super.onTrimMemory(level)
    }

    @Subscribe
    fun onEvent(event: DismissDialogEvent?) {
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
        }
    }

    @Subscribe
    fun onEvent(error: SubscriberExceptionEvent) {
        val t = error.throwable
    }

    @Subscribe(priority = 1)
    open fun onEvent(holder: ScanResultHolder) {
        // With priority 1 this subscriber is called before default-priority subscribers, and
        // cancelling delivery stops them from receiving the same holder.
        EventBus.getDefault().cancelEventDelivery(holder)

        runOnUiThread(androidx.work.k_2(this, 4, holder, false))
    }

    @Subscribe
    fun onEvent(eventShowProgressEvent: ShowProgressEvent) {
        val message = getString(R.string.refresh_schedule_message)

        onBeforeContent()
        val progressDialog = ThemedDialog(this)
        // A gravity value of 1 matches Gravity.CENTER_HORIZONTAL.
        val lp = progressDialog.window!!.attributes
        lp.gravity = 1
        progressDialog.window!!.attributes = lp
        progressDialog.setTitle(null)
        progressDialog.setCancelable(false)
        progressDialog.setOnCancelListener(null)
        val dialogLayout = LayoutInflater.from(this).inflate(R.layout.progressbar_layout, null)

        val progressTextView = dialogLayout.findViewById<View>(R.id.text_progress_bar) as TextView
        progressTextView.text = message

        progressDialog.setContentView(dialogLayout)
        // The dialog is kept in a field so that a later DismissDialogEvent can close it.
        this.progressDialog = progressDialog
        this.progressDialog!!.show()

    }

    var progressDialog: ThemedDialog? = null

    abstract fun setupViews()
}
