/*
 * Builds and runs the app's settings screen: a sectioned list of rows that can be tapped or
 * toggled, shown in a RecyclerView. onCreate reads the mode from the launching intent and loads
 * the stored device settings before the base class is set up. filterItems builds the rows for that
 * mode, and showResults turns them into an adapter plus a parallel list of section headers.
 * onItemClick finds the tapped row by its label text and starts a dialog, activity, service,
 * background work or database change. The EventBus subscribers react to download and account
 * results posted elsewhere and move their UI work to the main thread.
 */
package com.velnevio.mydefaultpname.settings

import ads.AdBannerBuilder
import android.app.AlertDialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.x_2
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.AboutAppActivity
import com.velnevio.mydefaultpname.ContainerLoadActivity
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.AccountUpdaterWorkService
import com.velnevio.mydefaultpname.account.AccountHelper
import com.velnevio.mydefaultpname.account.AccountPlaceholder
import com.velnevio.mydefaultpname.account.BasicProfileActivity
import com.velnevio.mydefaultpname.account.EmptyAccountHolder
import com.velnevio.mydefaultpname.account.LogoutPopupActivity
import com.velnevio.mydefaultpname.account.StringPair
import com.velnevio.mydefaultpname.actionbar.fragments.MessageDialogFragment
import com.velnevio.mydefaultpname.actionbar.fragments.TaskCallbacks
import com.velnevio.mydefaultpname.actionbar.fragments.TaskFragment
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadscanner.ButtonClickListener
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity
import com.velnevio.mydefaultpname.container.ContainerDownloadService
import com.velnevio.mydefaultpname.managecontent.SearchContentActivity
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter
import com.velnevio.mydefaultpname.sync.SyncData
import com.velnevio.mydefaultpname.tasks.TaskData
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData
import com.twitter.sdk.android.tweetui.l_2
import app.dao.EventEntityDao
import app.db.DatabaseHelper
import app.db.SearchFilter
import app.helpers.DeviceInfo
import events.ContainerDownloadFailEvent
import events.ContainerDownloadSuccessEvent
import app.feed.ui.DisplayOptions
import app.intents.openAttendeeProfile
import app.intents.openUrl
import app.intents.syncInBackground
import settings.ChoiceListener
import items.DialogButtonListener
import settings.DividerDecoration
import settings.ItemBinder
import settings.ItemFormatter
import settings.TextBinder
import settings.SettingsClickListener
import settings.SettingItem
import settings.UiRunnable
import app.recycler.sections.SectionHeaderDecoration
import app.recycler.sections.SectionItem
import app.recycler.sections.ViewHolderConfig
import java.util.ArrayList
import java.util.HashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

 /**
  * Settings list activity; it gets rows through the BaseRecyclerActivity hooks and receives
  * TaskCallbacks from the TaskFragment that the internet-check row adds.
  */
 open class SettingsActivity : BaseRecyclerActivity<SettingItem>(), TaskCallbacks {
     companion object {
 /**
  * The settingsOption value that selects the full settings list; any other value selects the short
  * list built in the else branch of filterItems.
  */
 const  val defaultOption = 0
    }
     /**
      * Read from the "settingsOption" intent extra in onCreate, defaulting to 0. The value 1 also
      * switches setupViews to the event banner.
      */
     var settingsOption = 0

     /**
      * Holds the TaskFragment found or created under the tag "asyncFragment" when the
      * internet-check row is tapped.
      */
     var asyncTaskFragment: TaskFragment? = null
    /**
     * Built in onCreate and used only to write settingsInfo2 back after the menu-mode rows flip
     * isContainerJsonTesting.
     */
    lateinit var settingsSaver: EventEntityDao

     /**
      * Loaded in onCreate. The non-null assertion there makes the activity fail at startup if
      * DeviceInfo.loadSettings returns null.
      */
     lateinit var settingsInfo2: SettingsInfo

     lateinit var rowAdapter: RecyclerAdapter

     /**
      * The toggle rows are kept as fields. In the default branch of filterItems all four are
      * rebuilt on every call, even when their row is not added; the short branch assigns only
      * hdSlidesItem.
      */
     lateinit var cellLargeFilesItem: SettingItem
     lateinit var saveAudioItem: SettingItem
     lateinit var autoPlayItem: SettingItem
     lateinit var hdSlidesItem: SettingItem
     /**
      * Stays null unless accountDetails.accountShareFlag was non-null when filterItems built the
      * full list.
      */
     var shareInfoItem: SettingItem? = null

     init {
        BitmapFactory.Options()
    }

     /**
      * Sets up the menu helper and its title, then builds the ad banner for the current mode.
      */
     override fun setupViews() {
        this.menuHelper = x_2.m(22, conference2)
        this.menuHelper.title = resources.getString(R.string.settings)

        //ADBANNER
        if (settingsOption == 1) {
            bannerLoader = AdBannerBuilder(EventScribeApplication.containerInfo, cacheManager).build("Event")

        } else {
            bannerLoader = AdBannerBuilder(this.appInfo, this.contextHelper, this.cacheManager, getDataLoader()).build("Default")

        }
    }

     override val navTitle: String
        get() = "Settings"

     /**
      * The constraint is never read because usesTextFilter returns false; the rows depend only on
      * settingsOption, the config flags and the account state at call time.
      */
     override fun filterItems(constraint: CharSequence): List<SettingItem> {

        val settingsRows: MutableList<SettingItem>
        var curSection = ""
        var nextSection: String
        // Mode 0 builds the full list under the Content Management, Account Management and
        // Licenses sections. Any other mode builds a fixed four-row list.
        if (settingsOption == defaultOption) {

            settingsRows = ArrayList<SettingItem>()

            // The manage-content row is always first. Its tap is matched in onItemClick by the
            // manage_content label.
            settingsRows.add(
                SettingItem(
                   R.drawable.manage_content_setting_icon,
                   "Content Management:",
                   getString(R.string.manage_content)
                )
            )

            curSection = "Content Management:"
            val useCellLargeFilesLabel = getString(R.string.use_cell_large_files)


            // The switch starts on only when settingsInfo exists and isWifiOnly is false. A null
            // settingsInfo shows the switch off.
            cellLargeFilesItem = SettingItem(
                curSection,
                useCellLargeFilesLabel,
               R.drawable.phone_setting_icon,
                (settingsInfo != null && !settingsInfo!!.isWifiOnly),
                SettingsClickListener(this, 6)
            )

            val titleSaveAudioFiles = getString(R.string.save_audio_files)

            // The switch state reflects isSaveAudioFiles and falls back to off when accountDetails
            // is null.
            saveAudioItem = SettingItem(
                curSection,
                titleSaveAudioFiles,
               R.drawable.download_setting_icon ,
                (EventScribeApplication.accountDetails != null
                        && EventScribeApplication.accountDetails.isSaveAudioFiles),
                SettingsClickListener(this, 3)
            )

            val autoPlayPresenterAudio = getString(R.string.autoplay_premium_content)

            autoPlayItem = SettingItem(
                curSection,
                autoPlayPresenterAudio,
               R.drawable.gemiconmanualsynch,
                (EventScribeApplication.accountDetails != null
                        && EventScribeApplication.accountDetails.isAutoPlayAudio),
                SettingsClickListener(this, 4)
            )
            val titleHDSlides = getString(R.string.download_hd_slides)

            // The switch starts from isRetinaSlidesWhenAvailable. It is only added below when
            // slide downloads are enabled and presentations exist.
            hdSlidesItem = SettingItem(
                curSection,
                titleHDSlides,
               R.drawable.download_setting_icon,
                (settingsInfo != null && settingsInfo!!.isRetinaSlidesWhenAvailable),
                SettingsClickListener(this, 5)
            )
            val saveFavsToCalendar = SettingItem(
               R.drawable.calendar_setting_icon,
                curSection,
                getString(R.string.save_favs_calendar)
            )
            getString(R.string.reset_scavenger_hunt)
            // The calendar row is left out when the config suppresses calendar sync, so its tap
            // branch in onItemClick can't be reached in this mode.
            if (!configInfo2.suppressCalSync()) {
                settingsRows.add(saveFavsToCalendar)
            }
            if (com.bumptech.glide.d_2.l()) {
                settingsRows.add(cellLargeFilesItem)
            }
            if (app.util.StringUtils.isTrue(configInfo2.slideDownloads)
                && configInfo2.hasPresentations()
            ) {
                settingsRows.add(hdSlidesItem)
            }

            // The poster-size row needs both posters in the config and showPosterImages to parse
            // as true.
            if (EventScribeApplication.configInfo.hasPosters()
                && app.util.StringUtils.isTrue(EventScribeApplication.configInfo.showPosterImages)
            ) {
                settingsRows.add(
                    SettingItem(
                      R.drawable.gemiconpostersize ,
                        curSection,
                        getString(R.string.poster_size)
                    )
                )
            }
            // The save-audio and autoplay switches are added as a pair when either session audio
            // or poster audio is enabled.
            if (configInfo2.showAudio()
                || app.util.StringUtils.isTrue(configInfo2.posterAudio)
            ) {
                settingsRows.add(saveAudioItem)
                settingsRows.add(autoPlayItem)
            }

            //ACCOUNT
            EventScribeApplication.accountDetails.accountEmail
            val shareYourInfoTitle = getString(R.string.share_your_info_settings_label)
            // Rows built from here on carry the Account Management section, so getSectionItems
            // starts a new header before the first of them that is added.
            curSection = "Account Management:"


            // The share switch is built only when a share flag exists. It starts on only for the
            // exact string "1", so any other value, such as "0", shows it off.
            if (EventScribeApplication.accountDetails.accountShareFlag != null) {
                shareInfoItem = SettingItem(
                    curSection,
                    shareYourInfoTitle,
                   R.drawable.share_setting_icon, "1" == EventScribeApplication.accountDetails.accountShareFlag,
                    SettingsClickListener(this, 2)
                )
            }
            val updateRegistrationItem = SettingItem(
                R.drawable.edit_profile_setting_icon,
                curSection,
                getString(R.string.update_my_registration)
            )
            val editProfileItem = SettingItem(
                R.drawable.edit_profile_setting_icon,
                curSection,
                getString(R.string.edit_profile_settings_label)
            )
            val deleteItem = SettingItem(
                R.drawable.delete_user_account,
                curSection,
                getString(R.string.delete_user_account_setting_label)
            )
            val logoutItem = SettingItem(
                R.drawable.logout_setting_icon,
                curSection,
                getString(R.string.logout_setting_label)
            )

            // The update-registration row depends on the app's eventCreateAccStyle flag, and the
            // non-null assertion requires getAppInfo to return a value.
            if (app.util.StringUtils.isTrue(this.getAppInfo()!!.eventCreateAccStyle)) {
                settingsRows.add(updateRegistrationItem)
            }
            // Share and edit-profile rows need the event to have app users and the account to hold
            // one of the configured access levels.
            if (this.configInfo2.hasAppUsers() && EventScribeApplication.accountDetails
                .hasAppUserAccess(this.configInfo2.appUserAccessLevels)
            ) {
                // the share item only exists when the account has a share flag
                shareInfoItem?.let { settingsRows.add(it) }
                settingsRows.add(editProfileItem)
            }
            // Delete and logout rows are added in full mode whatever the config flags say.
            settingsRows.add(deleteItem)
            settingsRows.add(logoutItem)



            //LICENSE
            nextSection = "Licenses:"

            // The licenses row carries its own section label, so it gets a separate header after
            // the account rows.
            settingsRows.add(
                SettingItem(
                   R.drawable.license_setting_icon,
                    nextSection,
                    getString(R.string.licenses)
                )
            )
        } else {



            // In the short list the HD-slides switch reads settingsInfo2 directly; settingsInfo2
            // is always set in onCreate before this can run.
            hdSlidesItem = SettingItem(
                "Content Management:",
                getString(R.string.download_hd_slides),
               R.drawable.download_setting_icon,
                settingsInfo2.isRetinaSlidesWhenAvailable, SettingsClickListener(this, 5))



            val updateEventList = getString(R.string.update_event_list)
            val updateEventListItem = SettingItem(R.drawable.phone_setting_icon, "Content Management:", updateEventList)

            val synchToCalendar = getString(R.string.save_favs_calendar)
            val saveFavsToCalendar = SettingItem(
                R.drawable.calendar_setting_icon,
                "Account Management:",
                synchToCalendar
            )

            val menuOptionSetup: String
            // The row label depends on the current menu mode: with isContainerJsonTesting true it
            // offers use_normal_menu, otherwise use_alternate_menu. onItemClick matches that label
            // to decide which way to flip the flag.
            val menuOption = if (settingsInfo2.isContainerJsonTesting) {
                menuOptionSetup = getString(R.string.use_normal_menu)
                SettingItem(R.drawable.gemmoreinfo, "Account Management:", menuOptionSetup)
            } else {
                menuOptionSetup = getString(R.string.use_alternate_menu)
                SettingItem(R.drawable.gemiconabout, "Account Management:", menuOptionSetup)
            }

            //Order settings rows
            settingsRows = ArrayList()
            settingsRows.add(hdSlidesItem)
            settingsRows.add(updateEventListItem)
            settingsRows.add(saveFavsToCalendar)
            settingsRows.add(menuOption)
        }
        return settingsRows
    }

    var isLoading = false

    override fun shouldShowBookmark(): Boolean = false

    /**
     * Returning false keeps the text filter out of this screen, which is why filterItems ignores
     * its constraint.
     */
    override fun usesTextFilter(): Boolean = false

     /**
      * Rebuilds the adapter from scratch on each call. settingRows keeps the same list, because
      * onItemClick looks up the tapped row by adapter position.
      */
     override fun showResults(rows: List<SettingItem>) {
        this.settingRows = rows

        val sectionBinder = TextBinder()
        val subtitleBinder = ItemFormatter()
        val dividerBinder = ItemBinder()
         val holderConfig = ViewHolderConfig()
         holderConfig.items = rows
         holderConfig.sectionBinder = sectionBinder
         // Row clicks are sent to this activity's onItemClick.
         holderConfig.itemClickListener = this
         holderConfig.layoutId = R.layout.settings_recycler_row
         holderConfig.subtitleBinder = subtitleBinder
         holderConfig.dividerBinder = dividerBinder

        this.rowAdapter = RecyclerAdapter(
           this,
           holderConfig
        )
        // The header items are built from the same rows in the same order, so header flags line up
        // with adapter positions.
        headerDecoration.items = getSectionItems(rows)

        this.recyclerView.adapter = rowAdapter
    }

     // A row starts a new header when its section differs from the previous row's.
     private fun getSectionItems(intermediateList: List<SettingItem>
                            ): List<SectionItem>   {
        // Example: titles ["Content Management:", "Content Management:", "Account Management:"]
        // give header flags true, false, true, because only a change from the previous title
        // starts a header.
        val result = ArrayList<SectionItem>(intermediateList.size)
        var currentSection = ""
        for (index in intermediateList.indices) {
            val section = intermediateList[index].title
               if (app.util.StringUtils.isNotEmpty(section)) {
            result.add(
                SectionItem(
                    section,
                    currentSection != section
                )
            )
            currentSection = section
        } else {
            // An empty title gives an empty section. It is flagged as new only when the row before
            // it had a non-empty title, and two empty rows in a row share one flag.
            result.add(SectionItem("", currentSection != section))
            currentSection = ""
        }
    }

    return result
}
   /**
    * A second EventEntityDao, created in onCreate with a different argument than settingsSaver.
    */
   lateinit var dbHelper: EventEntityDao
     lateinit var settingRows: List<SettingItem>


     /**
      * Assigned just before it is shown in the update-event-list and account-key branches of
      * onItemClick; reading it before either has run throws.
      */
     lateinit var progressDialog3: MessageDialogFragment
     lateinit var headerDecoration: SectionHeaderDecoration


     /**
      * settingsOption and settingsInfo2 are assigned before super.onCreate, so anything the base
      * class runs during its own onCreate sees them set.
      */
     override fun onCreate(savedInstanceState: Bundle?) {
        //Get Intent
        val myIntent = intent
        settingsOption = myIntent.getIntExtra("settingsOption", defaultOption)

        settingsInfo2 = DeviceInfo.loadSettings(this)!!
         if (settingsOption == defaultOption) {
             // The hamburger-label split runs only in the full-list mode, and its result is not
             // kept.
             configInfo2.getHamburgerLabels().split("@@@")
         }


        super.onCreate(savedInstanceState)

        // The search layout and recycler exist only after super.onCreate, so the view setup from
        // here on must stay below that call.
        defaultSearchLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white))

         dbHelper = EventEntityDao(this, 3)

        settingsSaver = EventEntityDao(this, 17)

        setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))

        // Headers use the setting_recycler_header_height dimension, with black and white as the
        // two colors passed.
        this.headerDecoration = SectionHeaderDecoration(
              resources.getDimensionPixelSize(R.dimen.setting_recycler_header_height),
              Color.BLACK,
              Color.WHITE,
              false
          )

        // The header decoration is added before the gray divider decoration, so it is drawn first
        // for each frame.
        this.recyclerView.addItemDecoration(headerDecoration)
          val dividerDrawable = DividerDecoration()
          dividerDrawable.divider = ContextCompat.getDrawable(EventScribeApplication.instance, R.drawable.divider_gray)
          this.recyclerView.addItemDecoration(dividerDrawable)

    }

    /**
     * Runs on the posting thread by default. At priority 1 it receives the event before
     * lower-priority subscribers, and for type -100 it cancels further delivery before moving the
     * UI work to the main thread.
     */
    @Subscribe(priority = 1)
    open fun onEvent(e: ContainerDownloadFailEvent) {
        if (e.type == -100) {
            EventBus.getDefault().cancelEventDelivery(e)
            this@SettingsActivity.runOnUiThread(UiRunnable(this, 3))
        }
    }


    @Subscribe(priority = 1)
     open fun onEvent(g: ContainerDownloadSuccessEvent) {
        if (g.type == -100) {
            EventBus.getDefault().cancelEventDelivery(g)
            this@SettingsActivity.runOnUiThread(UiRunnable(this, 2))
        }
    }

     /**
      * No thread mode is set, so this runs on the posting thread, and the UI work is handed to
      * runOnUiThread.
      */
     @Subscribe(priority = 1)
     open fun onEvent(l: EmptyAccountHolder) {
        // do UI thread stuff here
        this@SettingsActivity.runOnUiThread(UiRunnable(this, 0))
    }

     @Subscribe(priority = 1)
     open fun onEvent(j: AccountPlaceholder) {
        // do UI thread stuff here
        runOnUiThread(UiRunnable(this, 1))
    }

     /**
      * ThreadMode.MAIN delivers on the main thread, so the dialog can be built here directly. The
      * event's first value becomes the title and its second the message.
      */
     @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
     open fun onEvent(b: StringPair) {
        val builder = AlertDialog.Builder(this)
        val dialog = builder.create()
        dialog.setTitle(b.first)
        dialog.setMessage(b.second)
        // The dialog can't be cancelled, so it closes only through its single "Ok" button.
        dialog.setCancelable(false)

        // create "positive" button
        dialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            "Ok",
            DialogButtonListener(this,0)
        )

        dialog.show()
    }

     /**
      * Shows a fixed, non-cancelable failure dialog whenever an AccountHelper event is posted,
      * whatever the event holds.
      */
     @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
     open fun onEvent(a: AccountHelper) {
        val builder = AlertDialog.Builder(this)
        val dialog = builder.create()
        dialog.setTitle("Account Delete Failed")
        dialog.setMessage("Unexpected Error Occured.")
        dialog.setCancelable(false)

        // create "positive" button
        dialog.setButton(
            AlertDialog.BUTTON_POSITIVE,
            "Ok",
            ButtonClickListener(2)
        )

        dialog.show()
    }

    /**
     * The action is chosen by comparing the row text with localized string resources in order, so
     * the first matching label wins. The account-key comparison comes after all fixed labels and
     * is only reached if no earlier label matched.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val option = settingRows.get(position).text

        if (option == getString(R.string.update_event_list)) {
            //Start Download Data

            val intent = Intent(EventScribeApplication.instance, ContainerDownloadService::class.java)
            // Started through ContextCompat.startForegroundService so the download service can run
            // as a foreground service on newer Android versions; the downloading dialog is shown
            // at once.
            ContextCompat.startForegroundService(EventScribeApplication.instance, intent)

            progressDialog3 = MessageDialogFragment.newInstance(getString(R.string.downloading))
            progressDialog3.show(supportFragmentManager, "dialog")
        } else if (option == getString(R.string.use_alternate_menu)) {

            // Turns on the alternate menu, saves it through settingsSaver, then relaunches
            // ContainerLoadActivity with NEW_TASK and CLEAR_TOP so the app reloads in the new
            // mode.
            settingsInfo2.isContainerJsonTesting = true
            settingsSaver.updateRecord(settingsInfo2)
            val i = Intent(this, ContainerLoadActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(i)
        } else if (option == getString(R.string.use_normal_menu)) {

            // The reverse toggle: clears the flag, saves it, and relaunches the same way.
            settingsInfo2.isContainerJsonTesting = false
            settingsSaver.updateRecord(settingsInfo2)
            val i = Intent(this, ContainerLoadActivity::class.java)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(i)
        } else if (option == getString(R.string.rate_app)) {
            try {
                val marketIntent = Intent(Intent.ACTION_VIEW)
                // The store link depends on Build.MANUFACTURER; every other manufacturer gets a
                // market: URI built from the package name.
                if ("Amazon" == Build.MANUFACTURER) {
                    marketIntent.data = Uri
                        .parse("http://www.amazon.com/gp/mas/dl/android?p=" + this.packageName)
                } else {
                    marketIntent.data = Uri
                        .parse("market://details?id=" + this.packageName)
                }
                // startActivity throws ActivityNotFoundException when nothing handles the URI; the
                // catch below turns that into an error message instead of a crash.
                startActivity(marketIntent)
            } catch (ex: Exception) {
                android.support.v4.media.session.g_2.F(
                    this, "Android Market Error", resources
                        .getString(R.string.market_error)
                )
            }
        } else if (option == getString(R.string.save_favs_calendar)) {
            // The checked item comes from settingsInfo2.calendarFavsOption, so values 0, 1 and 2
            // check no_save, save and save_and_alert in that order.
            val items = arrayOf<CharSequence>(
                getString(R.string.no_save),
                getString(R.string.save),
                getString(R.string.save_and_alert)
            )
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.save_favs_calendar))
            builder.setSingleChoiceItems(
                items,
                settingsInfo2.calendarFavsOption,
                ChoiceListener(this,0)
            )
            builder.show()
        } else if (option == getString(R.string.about_the_app)) {
            val acceptedTermsIntent = Intent(this, AboutAppActivity::class.java)
            startActivity(acceptedTermsIntent)
        } else if (option == getString(R.string.licenses)) {
            // Opens the licenses page through openUrl.
            openUrl(this, "https://www.vendorsite.example/licenses")
        } else if (option == getString(R.string.edit_profile_settings_label)) {
            openAttendeeProfile(this, true)
        } else if (option == getString(R.string.logout_setting_label)) {

            // The logout popup gets the account's appEventID as the "eventId" extra and asks for
            // confirmation there.
            val eventId = EventScribeApplication.accountDetails.appEventID

            // make a new popup to confirm log out
            val intent5 = Intent(this, LogoutPopupActivity::class.java)
            intent5.putExtra("eventId", eventId)
            startActivity(intent5)
        } else if (option == getString(R.string.send_app_usage)) {
            // Builds a ReportingData SyncData whose postData is a single string of positional
            // fields, so the order of the additions below must not change.
            android.widget.Toast.makeText(this, "Sending...", android.widget.Toast.LENGTH_LONG).show()

            val accountDetails = EventScribeApplication.accountDetails
            val cs = SyncData()
            cs.appClientID = accountDetails.appClientID
            cs.appEventID = accountDetails.appEventID
            cs.dataId = "No ID for Reporting Data"
            cs.dataType = "ReportingData"

            val dh = DatabaseHelper.getInstance(EventScribeApplication.instance)
            val dop = DisplayOptions(accountDetails, 5)

            val strings = ArrayList<String>()

            // The first six fields are account identifiers and names, starting with accountEventID
            // and accountClientID.
            strings.add(accountDetails.accountEventID)


            strings.add(accountDetails.accountClientID)
            strings.add(accountDetails.accountID)
            strings.add(accountDetails.accountFirstName)
            strings.add(accountDetails.accountLastName)
            strings.add(accountDetails.accountEmail)

            val eventEntityDao = EventEntityDao(EventScribeApplication.instance, 13)
            val searchFilter = SearchFilter()
            searchFilter.searchOption = 100
            searchFilter.date = "id DESC"
            // Reads the notes with searchOption 100, sorted newest first by "id DESC".
            val notes = eventEntityDao.queryList(searchFilter)

            // The notes are joined with HTML line breaks, and any "@@@" inside them becomes a
            // space so they can't add extra fields to the "@@@"-joined payload.
            var notifications = TextUtils.join("<br/>", notes)
            notifications = notifications.replace("@@@", " ")

            strings.add(notifications)

            strings.add("" + dop.countViews("SlideViewsData"))

            strings.add("" + dop.countSlideDownloads())

            strings.add("" + dop.countViews("PresentationViewsData"))

            strings.add("-1")

            strings.add(android.os.Build.VERSION.RELEASE.toString() + "")
            strings.add("" + dop.countPosterDownloads())

            strings.add("Android")
            // "1" means the device reports PHONE_TYPE_NONE (no telephony radio); any other phone
            // type gives "2".
            strings.add(if ((EventScribeApplication.instance
                    .getSystemService(android.content.Context.TELEPHONY_SERVICE) as android.telephony.TelephonyManager)
                    .phoneType == android.telephony.TelephonyManager.PHONE_TYPE_NONE
            )
                "1"
            else
                "2")
            strings.add(android.os.Build.MANUFACTURER)
            strings.add("" + dop.countLargeFiles())
            strings.add(android.os.Build.VERSION.SDK_INT.toString() + "")

            strings.add("" + dop.countViews("ExhibitorViewsData"))

            // Counts posters that match the display filters and that posterDownloaded reports as
            // downloaded for the current account.
            var posterDownloads = 0
            val posterDao = DatabaseHelper.getInstance(EventScribeApplication.instance).getDao(PosterData::class.java)
            val map = dop.getFilters()
            var posterList: List<PosterData>? = null
            try {

                val tempQb = posterDao.queryBuilder()
                val where = tempQb.where()
                where.isNotNull("posterID")
                for (key in map.keys) {
                    where.and().eq(key, map[key])
                }
                posterList = tempQb.query()
            } catch (e: java.sql.SQLException) {
            }

            // posterList is still null if the query above threw SQLException, because that
            // exception is swallowed.
            for (pd in posterList!!) {
                if (pd.posterDownloaded(dop.details as AccountDetails, ""))
                    posterDownloads++
            }
            strings.add(posterDownloads.toString())

            var posterFavorites = 0
            val posterDao2 = DatabaseHelper.getInstance(EventScribeApplication.instance).getDao(PosterData::class.java)

            val map2 = dop.getFilters()

            // Adds bookmarked = "1" to the filters, so only bookmarked posters are counted.
            map2["bookmarked"] = "1"
            var posterList2: List<PosterData>? = null
            try {


                val tempQb = posterDao2.queryBuilder()
                val where = tempQb.where()
                where.isNotNull("posterID")
                for (key in map2.keys) {
                    where.and().eq(key, map2[key])
                }
                posterList2 = tempQb.query()
            } catch (e: java.sql.SQLException) {
            }

            posterFavorites = posterList2!!.size
            strings.add(posterFavorites.toString())

            // Counts filtered posters whose notes column is non-null and not empty.
            var posterNotes = 0
            val posterDao3 = DatabaseHelper.getInstance(EventScribeApplication.instance).getDao(PosterData::class.java)
            val map3 = dop.getFilters()
            var posterList3: List<PosterData>? = null
            try {
                val tempQb = posterDao3.queryBuilder()
                val where = tempQb.where()
                where.isNotNull("posterID")
                for (key in map3.keys) {
                    where.and().eq(key, map3[key])
                }
                where.and().ne("notes", "").and().isNotNull("notes")


                posterList3 = tempQb.query()
            } catch (e: java.sql.SQLException) {
            }

            posterNotes = posterList3!!.size

            strings.add(posterNotes.toString())

            strings.add("" + dop.countViews("PosterViewsData"))

            strings.add("")

            strings.add("" + dop.countViews("MainScreenAdClicks"))

            // With, say, 26 fields, the payload becomes field1@@@field2@@@…@@@field26, and the
            // empty string added before the ad-click count still takes one position.
            cs.postData = TextUtils.join("@@@", strings)

            // Sent in the background, with the two messages given for success and failure.
            syncInBackground(this.applicationContext, cs,
                "Usage Data has been sent", "Usage Data could not be sent at this time.")
        } else if (option == getString(R.string.email_tech_support)) {
            // The subject is built from the short app name, and the HTML body starts with blank
            // lines followed by name, account, client and event IDs and the event name, before
            // everything is handed to l_2.y.
            val subject = "Tech Support Email - " + getString(R.string.app_name_short)
            val recipient = arrayOf("support@vendorsite.example")
            val firstname = EventScribeApplication.accountDetails.accountFirstName
            val lastname = EventScribeApplication.accountDetails.accountLastName
            val accountID = EventScribeApplication.accountDetails.accountID
            val clientID = EventScribeApplication.accountDetails.appClientID
            val eventID = EventScribeApplication.accountDetails
                .appEventID
            val eventName = conference2.app.eventName
            val message = "<br/><br/><br/><br/><br/>Name: " + firstname + " " + lastname + " <br/>Account ID: " +
                    accountID + " <br/>Client ID: " + clientID + " <br/>Event ID: " +
                    eventID + " <br/>Event Name: " + eventName

            l_2.y(this, subject, message, recipient)
        } else if (option == getString(R.string.check_internet)) {
            // TEST INTERNET CONNECTION
            val fm = supportFragmentManager

            // Check to see if we have retained the worker fragment.
            asyncTaskFragment = fm.findFragmentByTag("asyncFragment") as TaskFragment?

            // If not retained (or first time running), we need to create it.
            if (asyncTaskFragment == null) {
                // A TaskFragment is created and added only when none is found under the
                // "asyncFragment" tag, so repeated taps or a recreated activity reuse the retained
                // one instead of adding duplicates.
                asyncTaskFragment = TaskFragment()

                val ft = fm.beginTransaction()
                ft.add(asyncTaskFragment!!, "asyncFragment")
                ft.commit()

            }
        } else if (option == getString(R.string.update_my_registration)) {
            // Opens the basic profile with "justFinish" set to true.
            val i = Intent(this, BasicProfileActivity::class.java)
            i.putExtra("justFinish", true)
            startActivity(i)
        } else if (option == getString(R.string.manage_content)) {
            // Passes the current event's id as "eventIdExtra" so the content search is limited to
            // this event.
            val eventId = conference2.eventId
            val i = Intent(this, SearchContentActivity::class.java)

            i.putExtra("eventIdExtra", eventId)
            startActivity(i)
        } else if (option == getString(R.string.reset_scavenger_hunt)) {
            // Resets every scavenger-hunt task for the current event and deletes its achievement
            // record, then shows a toast when done.
            val applicationContext = this.applicationContext
            val achievementEntityDao = DatabaseHelper.getInstance(applicationContext).getDao(AchievementData::class.java)
            applicationContext.applicationContext

            val eventEntityDao = EventEntityDao(this.applicationContext, 28)

            val searchFilter = SearchFilter()
            searchFilter.putCourseField("appEventID", conference2.eventId)
            // Each task gets scanned = "0" and is saved before its achievement is removed.
            for (boothData in eventEntityDao.queryList(searchFilter) as List<TaskData>) {
                boothData.scanned = "0"
                eventEntityDao.updateRecord(boothData)

                if (boothData.achievement != null) {
                    // Need to delete the achievement record as well.
                    try {
                        val achievement = boothData.achievement
                        // A failing achievement delete is swallowed, so the loop goes on and the
                        // toast is still shown.
                        achievementEntityDao.delete(achievement)
                    } catch (e: java.sql.SQLException) {
                    }

                }
            }

            DeviceInfo.showToast(this, getString(R.string.scavenger_hunt_has_reset))
        } else if (option == getString(R.string.poster_size)) {
            val items = arrayOf<CharSequence>(
                getString(R.string.medium),
                getString(R.string.large),
                getString(R.string.jumbo)
            )
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.poster_size))

            var index = 0
            val qual = EventScribeApplication.accountDetails.posterQuality

            // Maps the stored posterQuality to the checked item: "2400" checks large (1), "3200"
            // checks jumbo (2), and any other value, including null, checks medium (0).
            if ("2400" == qual) {
                index = 1
            } else if ("3200" == qual) {
                index = 2
            }

            builder.setSingleChoiceItems(items, index, ChoiceListener(this,1)
            )
            builder.show()
        } else if (EventScribeApplication.accountDetails != null
            && option == EventScribeApplication.accountDetails.accountKey
        ) {
            // Reached when the tapped row's text equals the account's accountKey. A non-cancelable
            // updating dialog is shown while the account update runs as work.
            progressDialog3 = MessageDialogFragment.newInstance(getString(R.string.updating_account))
            progressDialog3.show(supportFragmentManager, "dialog")
            progressDialog3.isCancelable = false

            //Start service in background
            val workBuilder = OneTimeWorkRequest.Builder(AccountUpdaterWorkService::class.java)

            // The work receives the account's client, event and account IDs as input data.
            val inputMap = HashMap<String, Any?>()
            inputMap["accountClientID"] = EventScribeApplication.accountDetails.accountClientID
            inputMap["accountEventID"] = EventScribeApplication.accountDetails.accountEventID
            inputMap["accountID"] = EventScribeApplication.accountDetails.accountID
            val inputData = Data.Builder().putAll(inputMap).build()
            workBuilder.setInputData(inputData)

            val accountUpdaterWorkRequest: OneTimeWorkRequest = workBuilder.build()
            // Unique work named "AccountUpdater" with APPEND_OR_REPLACE: a new request is chained
            // after pending work of that name, or replaces it if the earlier chain failed or was
            // cancelled.
            WorkManager.getInstance(this).enqueueUniqueWork("AccountUpdater", ExistingWorkPolicy.APPEND_OR_REPLACE, accountUpdaterWorkRequest)
        } else if (option == getString(R.string.delete_user_account_setting_label)) {
            // Deletion needs confirmation: Cancel goes to ButtonClickListener(3) and Delete to
            // DialogButtonListener(this, 1), and the dialog can't be dismissed any other way.
            val builder = AlertDialog.Builder(this)
            val dialog = builder.create()
            dialog.setTitle("Delete Account")
            dialog.setMessage("You are requesting to permanently delete your account. Tap 'Delete' and we'll start the erasure process. Please note that account deletion may take up to 30 days.")
            dialog.setCancelable(false)

            dialog.setButton(
                AlertDialog.BUTTON_NEGATIVE,
                "Cancel",
                ButtonClickListener(3)
            )
            dialog.setButton(
                AlertDialog.BUTTON_POSITIVE,
                "Delete",
                DialogButtonListener(this,1)
            )
            dialog.show()
        }
    }

}
