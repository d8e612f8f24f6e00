/*
 * Shows one app user's profile for the current event. onCreate finds the user by the "appUserId"
 * intent extra and the event id. It then fills the header fields, up to two icon menus built from
 * config, the social links, the bio, the ribbons and the custom profile fields, hiding views
 * according to config flags and the account role. The record and data manager that onCreate stores
 * are used later by onMessage (contacts, e-mail, message dialog) and by the share menu item, so
 * those handlers depend on onCreate having found a record.
 */
package com.velnevio.mydefaultpname.appusers.ui

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.media.session.g_2
import android.text.Html
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.work.x_2
import app.db.SearchFilter
import app.intents.openShareable
import app.listeners.MenuButtonState
import app.schedule.MessageListener
import app.schedule.SecondaryMenuBuilder
import app.ui.callbacks.DelegatingCallback
import app.util.Contact
import app.work.SocialGridBuilder
import ads.AdBannerBuilder
import com.bumptech.glide.Glide
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.UserRoleChecker
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDataManager
import com.velnevio.mydefaultpname.appusers.AppUserProfile
import com.velnevio.mydefaultpname.appusers.AppUserShareable
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.config.BoostSettings
import com.nostra13.universalimageloader.core.c_2
import com.twitter.sdk.android.tweetui.l_2
import contacts.ContactSaver
import app.util3.NameFormatter
import app.feed.ui.DisplayOptions
import kotlinx.coroutines.launch
import app.log.ErrorLogger
import app.ui.util.MenuItemFactory
import sort.SortComparator
import app.util.StringUtils
import tasks.ContactSaveTask
import prefs.PreferenceStore
import app.ui.touch.ViewUtils
/**
 * As a MessageListener this activity supplies onMessage, which handles the identifier strings
 * below. The activity is also passed as menuJsonHolder and as the DelegatingCallback target to the
 * button state of both menus.
 */
class AppUserDetailsActivity: BaseActivity(), MessageListener {
    /**
     * Every view field stays null until onCreate binds it after setContentView. Later code
     * dereferences these fields with !!, so none of them may be used before that binding.
     */
    private var appUserPic: ImageView? = null
    private var nameTxt: TextView? = null
    private var positionTxt: TextView? = null
    private var orgTxt: TextView? = null
    private var cityStateTxt: TextView? = null
    private var countryTxt: TextView? = null
    private var cellPhoneTxt: TextView? = null
    private var officePhoneTxt: TextView? = null
    private var emailTxt: TextView? = null
    private var secondaryMenuIcons: LinearLayout? = null
    private var secondaryMenuBackground: ImageView? = null
    private var secondaryMenu: RelativeLayout? = null
    private var customFieldsLayout: LinearLayout? = null
    private var socialGrid: TableLayout? = null
    private var bioWebView: WebView? = null
    private var tertiaryMenu: RelativeLayout? = null
    private var tertiaryMenuBackground: ImageView? = null
    private var tertiaryMenuIcons: LinearLayout? = null
    private var ribbonLayout: LinearLayout? = null

    /**
     * Created in onCreate from the application context. It serves both the lookup of appUser and
     * the updateRecord call after a contact save.
     */
    var appUseraub: AppUserDataManager? = null
    /**
     * Read from the event JSON in onCreate. Its boostAppUserRoles list decides whether the
     * meeting-planner menu is built.
     */
    private var boostSettings: BoostSettings? = null

    /**
     * Holds the record that findFirst matched in onCreate. onMessage and the share item read it
     * afterwards.
     */
    var appUser: AppUser? = null
    /**
     * Filled in onCreate before the ribbon coroutine launches; the coroutine compares each entry
     * with ribbon ids.
     */
    private var ribbonIds = mutableListOf<String>()

    override val navTitle: String
        get() = ""

    /**
     * Sets two fields inherited from BaseActivity: menuHelper, built from the conference, and
     * bannerLoader, an ad banner built for the "People" section.
     */
    override fun setupViews() {
        menuHelper = x_2.m(15, conference)

        bannerLoader = AdBannerBuilder(appInfo, contextHelper, cacheManager, dataLoader).build("People")
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById calls below, or they would find no views.
        setContentView(R.layout.app_user_view)

        appUserPic = findViewById(R.id.app_user_pic)
        nameTxt = findViewById(R.id.name_txt)
        positionTxt = findViewById(R.id.position_txt)
        orgTxt = findViewById(R.id.org_txt)
        cityStateTxt = findViewById(R.id.city_state_txt)
        countryTxt = findViewById(R.id.country_txt)
        cellPhoneTxt = findViewById(R.id.cell_phone_txt)
        officePhoneTxt = findViewById(R.id.office_phone_txt)
        emailTxt = findViewById(R.id.email_txt)
        secondaryMenuIcons = findViewById(R.id.secondary_menu_icons)
        secondaryMenuBackground = findViewById(R.id.secondary_menu_background_iv)
        secondaryMenu = findViewById(R.id.secondary_menu)
        customFieldsLayout = findViewById(R.id.custom_fields_ll)
        socialGrid = findViewById(R.id.social_grid)
        bioWebView = findViewById(R.id.bio_wv)
        tertiaryMenu = findViewById(R.id.tertiary_menu)
        tertiaryMenuBackground = findViewById(R.id.tertiary_menu_background_iv)
        tertiaryMenuIcons = findViewById(R.id.tertiary_menu_icons)
        ribbonLayout = findViewById(R.id.ribbon_layout)

        appUseraub = AppUserDataManager(applicationContext)
        boostSettings = configInfo2.getEventJson().boostSettings

        configInfo?.ribbonData

        val sp = intent

        // The caller passes the user's account id under the extra key "appUserId".
        val aid = sp.getStringExtra("appUserId")

        //set appuser
        val sf = SearchFilter()
        sf.putCourseField("accountID", aid)
        sf.putCourseField("appEventID", conference2.eventId)
        appUser = appUseraub!!.findFirst(sf) as AppUser?

        // set appUserPic
        if (StringUtils.isNotEmpty(appUser?.photo) && (configInfo2.appUserImageFlag == ("2") || configInfo2.appUserImageFlag == ("1"))) {
            val displayOptionsBuilder = c_2()
            displayOptionsBuilder.e = true
            displayOptionsBuilder.d = true
            displayOptionsBuilder.c = true
            val cachebSpeakerPortrait = c_2(displayOptionsBuilder)
            cacheManager.imageLoader.displayImage(appUser?.photo, appUserPic, cachebSpeakerPortrait.toDisplayImageOptions(), DisplayOptions(28))
        } else {
            appUserPic!!.visibility = View.GONE
        }


        // ribbonIDs is a comma-separated list. Entries are trimmed and blank ones dropped, then each
        // is later parsed with toInt and compared to ribbon ids. A null value gives an
        // empty list.
        ribbonIds = if (appUser!!.ribbonIDs != null)
                    // For example, "3, 12,,5" becomes ["3", "12", "5"], and " , " becomes an empty
                    // list.
                    appUser!!.ribbonIDs.split(",").map { it.trim() }.filter { it.isNotEmpty() }.toMutableList()
                else
                    mutableListOf()

        // set name txt
        nameTxt!!.text = NameFormatter.formatNameWithPronouns("${appUser?.firstName} ${appUser?.lastName}",
                appUser?.pronouns, nameTxt!!.textSize)

        // set position txt
        g_2.E(positionTxt, appUser?.position, appUser?.position, 8)

        // set org txt
        g_2.E(orgTxt, appUser?.organization, appUser?.organization, 8)

        // set city & state txt
        val cityState = com.bumptech.glide.c_2.h(appUser?.city, appUser?.state)
        g_2.E(cityStateTxt, cityState, cityState, 8)

        // set country txt
        if (appUser?.country == "United States") {
            countryTxt!!.visibility = View.GONE
        } else {
            g_2.E(countryTxt, appUser?.country, appUser?.country, 8)
        }

        // set cell phone txt
        g_2.E(cellPhoneTxt, appUser?.cellPhone, "Cell Phone: " + appUser?.cellPhone, 8)

        // set office phone txt
        g_2.E(officePhoneTxt, appUser?.officePhone, "Office Phone: " + appUser?.officePhone, 8)

        // This runs after the phone views are filled, so the hide flag decides their final
        // visibility whatever their content.
        if (configInfo2.hideAppUserPhone()) {
            cellPhoneTxt!!.visibility = View.GONE
            officePhoneTxt!!.visibility = View.GONE
        }

        // email address
        if (!configInfo2.hideAppUserEmail() && (EventScribeApplication.getAccountDetails().role != "7")) {
            emailTxt!!.text = appUser?.email
        } else {
            emailTxt!!.visibility = View.GONE
        }

        // set secondary menu
        if (StringUtils.isNotEmpty(configInfo2.appUserJson)) {
            val menuFac = MenuItemFactory(UserRoleChecker(EventScribeApplication.getAccountDetails().role, boostSettings), 8)
            val adapter = MenuButtonState(this)
            adapter.conference = conference
            adapter.presentation = DelegatingCallback(this, 12)
            adapter.menuJsonHolder = this
            adapter.posterData = EventScribeApplication.getAccountDetails()
            // Only this menu gets the user's LinkedIn value as its tag.
            adapter.tag = appUser?.linkedIn
            adapter.shareable = AppUserShareable(appUser, getAppInfo()!!.eventName)
            // The second argument is false here and true for the meeting-planner menu. This menu
            // also honours the phone-hiding flag, which the other menu passes as false.
            adapter.displayOptions = menuFac.fromAppUser(appUser, false, configInfo2.hideAppUserEmail(), configInfo2.hideAppUserPhone())

            val secondaryMenuBuilder = SecondaryMenuBuilder()
            secondaryMenuBuilder.apply {
                activity = this@AppUserDetailsActivity
                imageLoaderHelper = cacheManager
                conference = this@AppUserDetailsActivity.conference
                menuJson = configInfo2.appUserJson
                menuBackground = secondaryMenuBackground
                container = secondaryMenu
                menuLayout = secondaryMenuIcons
                this.menuButtonState = adapter
                dataLoaded = true
            }

            // build() is called only after every property is assigned, and show() is called right
            // after it.
            secondaryMenuBuilder.build().show()
        }

        // The meeting-planner menu JSON is used only when the signed-in role appears in
        // boostAppUserRoles. Otherwise mp is empty and the tertiary menu collapses below.
        val mp = if (boostSettings!!.boostAppUserRoles.contains(EventScribeApplication.getAccountDetails().role)) {
                    configInfo2.meetingPlannerAppUserSecondaryMenuJson
                }else{
                    ""
                }

        if (StringUtils.isNotEmpty(mp)) {

            val menuFac = MenuItemFactory(UserRoleChecker(EventScribeApplication.getAccountDetails().role, boostSettings), 8)

            val adapter = MenuButtonState(this)

            with(adapter) {
                conference = this@AppUserDetailsActivity.conference
                presentation = DelegatingCallback(this@AppUserDetailsActivity, 12)
                menuJsonHolder = this@AppUserDetailsActivity
                posterData = EventScribeApplication.getAccountDetails()
                shareable = AppUserShareable(appUser, getAppInfo()!!.eventName)
                displayOptions = menuFac.fromAppUser(appUser, true, configInfo2.hideAppUserEmail(), false)
            }

            val secondaryMenuBuilder = SecondaryMenuBuilder()

            with(secondaryMenuBuilder) {
                activity = this@AppUserDetailsActivity
                imageLoaderHelper = cacheManager
                conference = this@AppUserDetailsActivity.conference
                menuJson = mp
                menuBackground = tertiaryMenuBackground
                container = tertiaryMenu
                menuLayout = tertiaryMenuIcons
                this.menuButtonState = adapter
                dataLoaded = true
                // Unlike the secondary menu, this builder sets hasDefaultBg and draws into the
                // tertiary menu views.
                hasDefaultBg = true
            }

            val builder = secondaryMenuBuilder.build()

            builder.show()

        } else {
            // The tertiary menu is collapsed to zero height rather than set to GONE.
            ViewUtils.setHeight(0, tertiaryMenu)
        }


        // set social grid

        if (appUser!!.facebook.isNotEmpty() || appUser!!.twitter.isNotEmpty() || appUser!!.blog.isNotEmpty() || appUser!!.website.isNotEmpty() || appUser!!.linkedIn.isNotEmpty()) {

            with(SocialGridBuilder()) {
                activity = this@AppUserDetailsActivity
                linkedIn = appUser!!.linkedIn
                twitter = appUser!!.twitter
                facebook = appUser!!.facebook
                website = appUser!!.website
                blog = appUser!!.blog
                build(socialGrid, 4)
            }

        } else {
            socialGrid!!.visibility = View.GONE
        }


        // set Bio
        if (StringUtils.isNotEmpty(appUser?.bio)) {
            var fontSize = 14
            if (resources.getBoolean(R.bool.islarge) || (resources.getBoolean(R.bool.isxl))) {
                fontSize = 24
            }

            if (appUser!!.bio.isEmpty()) {
                bioWebView!!.visibility = View.GONE
            } else {
                x_2.s(bioWebView, appUser!!.bio, fontSize)

            }
        }

        try {
            // lifecycleScope runs on the main dispatcher, so the inflation and addView calls below
            // happen on the UI thread. The coroutine is cancelled when the activity is destroyed.
            lifecycleScope.launch {
                // Ribbons are added group by group: fun, then exclusive, then professional, each
                // group sorted with its own comparator. Within a group, order follows the sorted
                // ribbon list, not ribbonIds. For example, with ribbonIds ["5", "2"] and fun
                // ribbons sorted as ids 2 then 5, ribbon 2 appears first. A repeated id in
                // ribbonIds adds the same image twice.
                val l = configInfo2.ribbonData
                        .funRibbons
                        .sortedWith(SortComparator(4))
                // A null ribbonIDs value or the exact string "0" skips all three groups and
                // shrinks the layout to zero size.
                if (appUser!!.ribbonIDs != null
                        && appUser!!.ribbonIDs != "0") {
                    for (r in l) {
                        val id = r.id
                        val path = r.imageUrl
                        for (ribbon in ribbonIds) {
                            if (ribbon.toInt() == id) {
                                // The view is inflated with attachToRoot false so it takes the
                                // layout's parameters, then added explicitly below with 30 px of
                                // bottom padding.
                                val imageView = layoutInflater.inflate(R.layout.app_user_ribbon, ribbonLayout, false) as ImageView

                                Glide.with(this@AppUserDetailsActivity)
                                        .load(path)
                                        .into(imageView)
                                imageView.setPadding(0, 0, 0, 30)

                                ribbonLayout!!.addView(imageView)
                            }
                        }
                    }

                    // The exclusive ribbons are checked only inside the same non-null, not-"0"
                    // branch as the fun ribbons.
                    val l2 = configInfo2.ribbonData
                            .exclusiveRibbons
                            .sortedWith(SortComparator(6))
                    if (appUser!!.ribbonIDs != null
                            && appUser!!.ribbonIDs != "0") {
                        for (r in l2) {
                            val id = r.id
                            val path = r.imageUrl
                            for (ribbon in ribbonIds) {
                                if (ribbon.toInt() == id) {
                                    val imageView = layoutInflater.inflate(R.layout.app_user_ribbon, ribbonLayout, false) as ImageView

                                    Glide.with(this@AppUserDetailsActivity)
                                            .load(path)
                                            .into(imageView)
                                    imageView.setPadding(0, 0, 0, 30)

                                    ribbonLayout!!.addView(imageView)
                                }
                            }
                        }

                        // The professional ribbons are matched the same way, using their own sort
                        // order.
                        val l3 = configInfo2.ribbonData
                                .professionalRibbons
                                .sortedWith(SortComparator(5))
                        if (appUser!!.ribbonIDs != null) {
                            for (r in l3) {
                                val id = r.id
                                val path = r.imageUrl


                                for (ribbon in ribbonIds) {
                                    if (ribbon.toInt() == id) {
                                        val imageView = layoutInflater.inflate(R.layout.app_user_ribbon, ribbonLayout, false) as ImageView

                                        Glide.with(this@AppUserDetailsActivity)
                                                .load(path)
                                                .into(imageView)
                                        imageView.setPadding(0, 0, 0, 30)

                                        ribbonLayout!!.addView(imageView)
                                    }
                                }
                            }
                        }
                        // If none of the three groups matched any id, the empty ribbon layout is
                        // hidden.
                        val max = ribbonLayout?.childCount!!
                        if (max <= 0) {
                            ribbonLayout?.visibility = View.GONE
                        }
                    } else {
                        ribbonLayout?.visibility = View.GONE
                    }
                } else {
                    ViewUtils.setZeroSize(ribbonLayout)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.error()
        }

            //CUSTOM FIELDS
        val eventJson = configInfo2.eventJson
        // Profiles are visited in their configured order. A profile named "custom1" through
        // "custom10" adds its label and then its value lines, but only when that field on the user
        // is non-empty. Null profiles, blank names and other names add nothing.
        if (eventJson != null) {
            if (eventJson.appUserJson != null) {
                if (eventJson.appUserJson.profiles != null) {
                    for (i in eventJson.appUserJson.profiles.indices) {
                        val currentAppUserProfile = eventJson.appUserJson.profiles[i] as AppUserProfile?
                        if (currentAppUserProfile != null) {
                            if (StringUtils.isNotEmpty(currentAppUserProfile.getName())) {
                                when (currentAppUserProfile.getName().toString()) {
                                    "custom1" -> if (appUser!!.custom1.isNotEmpty()) {
                                        addFieldLabel(currentAppUserProfile.getLabel())
                                        addMultiLineField(appUser!!.custom1)
                                    }
                                    "custom2" -> if (appUser!!.custom2.isNotEmpty()) {
                                        addFieldLabel(currentAppUserProfile.getLabel())
                                        addMultiLineField(appUser!!.custom2)
                                    }
                                    "custom3" -> if (appUser!!.custom3.isNotEmpty()) {
                                        addFieldLabel(currentAppUserProfile.getLabel())
                                        addMultiLineField(appUser!!.custom3)
                                    }
                                    "custom4" -> if (appUser!!.custom4.isNotEmpty()) {
                                        addFieldLabel(currentAppUserProfile.getLabel())
                                        addMultiLineField(appUser!!.custom4)
                                    }
                                    "custom5" -> if (appUser!!.custom5.isNotEmpty()) {
                                        addFieldLabel(currentAppUserProfile.getLabel())
                                        addMultiLineField(appUser!!.custom5)
                                    }
                                    "custom6" -> if (appUser!!.custom6.isNotEmpty()) {
                                        addFieldLabel(currentAppUserProfile.getLabel())
                                        addMultiLineField(appUser!!.custom6)
                                    }
                                    "custom7" -> if (appUser!!.custom7.isNotEmpty()) {
                                        addFieldLabel(currentAppUserProfile.getLabel())
                                        addMultiLineField(appUser!!.custom7)
                                    }
                                    "custom8" -> if (appUser!!.custom8.isNotEmpty()) {
                                        addFieldLabel(currentAppUserProfile.getLabel())
                                        addMultiLineField(appUser!!.custom8)
                                    }
                                    "custom9" -> if (appUser!!.custom9.isNotEmpty()) {
                                        addFieldLabel(currentAppUserProfile.getLabel())
                                        addMultiLineField(appUser!!.custom9)
                                    }
                                    "custom10" -> if (appUser!!.custom10.isNotEmpty()) {
                                        addFieldLabel(currentAppUserProfile.getLabel())
                                        addMultiLineField(appUser!!.custom10)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
        private fun addMultiLineField(string: String) {
            val values = string.split("@@@".toRegex()).toTypedArray()
            for (i in values.indices) {
                val value = values[i]
                val valueTextView = TextView(this)
                valueTextView.setTextColor(resources.getColor(R.color.white))
                valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.standard_text))
                valueTextView.text = Html.fromHtml(value)

                val space = resources.getDimensionPixelSize(R.dimen.spacer)

                if (i == values.size - 1) {
                    valueTextView.setPadding(space * 3, space * 2, 0, space * 4)
                } else {
                    valueTextView.setPadding(space * 3, space * 2, 0, 0)
                }

                customFieldsLayout!!.addView(valueTextView)
            }
        }

        /**
         * Adds a single label view rendered as bold HTML with a trailing colon, so "Department"
         * shows as a bold "Department:". It is always added just before the matching value lines.
         */
        private fun addFieldLabel(string: String) {
            val valueTextView = TextView(this)
            valueTextView.setTextColor(resources.getColor(R.color.white))
            valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.standard_text))
            val label = String.format("<b>%s:</b>", string)
            valueTextView.text = Html.fromHtml(label)
            customFieldsLayout!!.addView(valueTextView)
        }

        /**
         * Dispatches on the identifier string. Identifiers other than "39", "36" and "19" do
         * nothing.
         */
        override fun onMessage(identifier: String) {
            when (identifier) {
                "39" -> {
                    var photo = ""

                    // Once a save succeeds, addedToContacts is set to "1" and written back through
                    // appUseraub. Any later press then shows the "already added" toast.
                    if (!StringUtils.isTrue(appUser!!.addedToContacts)) {

                        // Hidden phones and e-mail are passed as empty strings, so the saved
                        // contact follows the same config flags as the screen.
                        val cellPhone = if (configInfo2.hideAppUserPhone()) "" else appUser!!.cellPhone
                        val officePhone = if (configInfo2.hideAppUserPhone()) "" else appUser!!.officePhone
                        val email = if (configInfo2.hideAppUserEmail()) "" else appUser!!.email

                        // The photo is dropped only when the flag is exactly "0". The on-screen
                        // photo, by contrast, needs "1" or "2".
                        photo = if ("0" == configInfo2.appUserImageFlag) "" else appUser!!.photo

                        val name = "${appUser!!.firstName} ${appUser!!.lastName}"
                        val cityState = appUser!!.cityState
                        val contact = Contact(name,
                                 cellPhone,
                                  officePhone, photo,
                                 email,
                                 cityState, appUser!!.organization,
                                 appUser!!.position,
                                 if (configInfo2.isPronounShown) appUser!!.pronouns else "")

                        // An exception thrown while starting the task is reported here; the task
                        // shows the save's outcome and, once saved, the flag is persisted.
                        try {
                            ContactSaveTask().apply {
                                saver = ContactSaver(contact, 1)
                                photoUrl = photo
                                onSaved = Runnable {
                                    appUser!!.addedToContacts = "1"
                                    appUseraub!!.updateRecord(appUser)
                                }
                            }.execute()
                        } catch (e: Exception) {
                            Toast.makeText(this, "Contact could not be added.", Toast.LENGTH_LONG).show()
                        }
                    } else {
                        Toast.makeText(this, "Contact has already been added.", Toast.LENGTH_SHORT).show()
                    }
                }

                "36" -> if (configInfo2.hideAppUserEmail()) {
                    Toast.makeText(this, "This feature is not available.", Toast.LENGTH_SHORT).show()
                } else if (!StringUtils.isNotEmpty(appUser!!.email)) {
                    Toast.makeText(this, "Cannot send e-mail to user with no address", Toast.LENGTH_SHORT).show()
                } else {
                    l_2.y(this, "", "", arrayOf(appUser!!.email))
                }

                "19" -> if (StringUtils.isTrue(EventScribeApplication.getAccountDetails().accountShareFlag)) {

                    val inflater = layoutInflater
                    val alertLayout = inflater.inflate(R.layout.message_dialog, null)

                    val send = alertLayout.findViewById<View>(R.id.message_dialog_btn_send) as Button
                    val close = alertLayout.findViewById<View>(R.id.message_dialog_btn_close) as ImageView
                    val message = alertLayout.findViewById<View>(R.id.message_dialog_edit_text) as EditText

                    val alert = AlertDialog.Builder(this)
                    alert.setView(alertLayout)
                    // show() returns the dialog. The close button dismisses it, and its window
                    // background is made transparent after it is shown.
                    val messageDialog = alert.show()

                    close.setOnClickListener { messageDialog.dismiss() }

                    // Send passes the typed text, the stored preference under "gcmRegistrationId"
                    // plus the event id, and this activity to sendUserMessage. Only the close
                    // button dismisses the dialog.
                    send.setOnClickListener { appUser!!.sendUserMessage(message.text.toString(), PreferenceStore.getString("gcmRegistrationId" + conference2.eventId), this@AppUserDetailsActivity) }

                    val bt = messageDialog.window
                    bt?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                } else {
                    showAlert(title = null, message = getString(R.string.cannot_send_anonymous_message))}
            }
        }

        /**
         * The share item builds the same AppUserShareable as the menus, from the user and the
         * event name. Every other item is left to the base class.
         */
        override fun onOptionsItemSelected(item: MenuItem): Boolean {
            val handled = when (item.itemId) {
                R.id.share -> {
                    openShareable(this, AppUserShareable(appUser, getAppInfo()!!.eventName))
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }
            return handled
        }

}
