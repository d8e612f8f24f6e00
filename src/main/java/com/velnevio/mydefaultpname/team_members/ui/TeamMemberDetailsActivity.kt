/*
 * Shows one team member's profile: onCreate loads the member record from AppInfoDao by event id
 * and the intent's teamMemberId, then fills the bound views with photo, name, position,
 * organization, bio, phones, email and social links. The signed-in account's role decides which
 * phone and email details appear and whether a secondary menu is built, and a ContactCard stripped
 * by that same rule is handed to the menu. onMessage answers event "39" by saving the member as a
 * device contact through ContactSaveTask, then marks the record as added and stores it. Both
 * onMessage and mayShowContact read teamMember and boostSettings, which are assigned only inside
 * onCreate.
 */
package com.velnevio.mydefaultpname.team_members.ui

import android.os.Bundle
import android.support.v4.media.session.g_2
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TextView
import android.widget.Toast
import androidx.work.x_2
import butterknife.BindView
import contacts.ContactSaver
import ads.AdBannerBuilder
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.UserRoleChecker
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.config.BoostSettings
import com.velnevio.mydefaultpname.team_members.TeamMember
import app.schedule.MessageListener
import app.schedule.SecondaryMenuBuilder
import app.listeners.MenuButtonState
import app.util.Contact
import app.work.SocialGridBuilder
import app.dao.EventEntityDao
import app.db.SearchFilter
import tasks.ContactSaveTask
import app.util.StringUtils
import app.ui.touch.ViewUtils
import contacts.ContactCard
import sync.data.DatabaseHelper
import app.booths.ui.BoothSyncSender
import image.cache.ImageOptions
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware
import s5.AppInfoDao
import java.util.Locale

/**
 * Implements MessageListener so menu actions reach onMessage as event id strings.
 */
open class TeamMemberDetailsActivity : BaseActivity(), MessageListener {
    /**
     * Assigned in onCreate from the event JSON before mayShowContact is first called there; any
     * earlier read throws because it is lateinit.
     */
    lateinit var boostSettings: BoostSettings

    @BindView(R.id.twitter_handle_txt)
    lateinit var twitterHandle: TextView

    @BindView(R.id.cell_phone_txt)
    lateinit var cellPhone: TextView

    @BindView(R.id.office_phone_txt)
    lateinit var officePhone: TextView

    @BindView(R.id.email_txt)
    lateinit var email: TextView

    @BindView(R.id.position_txt)
    lateinit var position: TextView

    @BindView(R.id.org_txt)
    lateinit var organization: TextView

    @BindView(R.id.name_txt)
    lateinit var name: TextView

    @BindView(R.id.team_member_pic)
    lateinit var teamMemberPic: ImageView

    @BindView(R.id.bio_wv)
    lateinit var biography: WebView

    @BindView(R.id.tertiary_menu_background_iv)
    lateinit var tertiaryMenuBackground: ImageView

    @BindView(R.id.tertiary_menu)
    var tertiaryMenuLayout: RelativeLayout? = null

    @BindView(R.id.tertiary_menu_icons)
    var tertiaryMenuIconLayout: LinearLayout? = null

    @BindView(R.id.social_grid)
    lateinit var socialGrid: TableLayout

    /**
     * Set once in onCreate from the database lookup and later updated in place by the contact-save
     * callback.
     */
    lateinit var teamMember: TeamMember
    /**
     * Created in onCreate before the lookup; the same instance stores the updated record after a
     * contact save.
     */
    lateinit var appInfoDao: AppInfoDao

    /** Role "6" and the phone-boost roles may see a member's phone numbers and email. */
    private fun mayShowContact(role: String?): Boolean =
        role == "6" || boostSettings.boostTeamMemberPhoneRoles.contains(role)

    final override fun setupViews() {
        menuHelper = x_2.m(16, conference2)
        menuHelper.title = configInfo2.teamMemberLabel
        bannerLoader = AdBannerBuilder(appInfo, contextHelper, cacheManager, dataLoader)
            .build("Default")
    }

    /**
     * Only event "39" is acted on; every other id is ignored.
     */
    final override fun onMessage(eventID: String) {
        if (eventID == "39") {
            if (StringUtils.isTrue(teamMember.addedToContacts)) {
                Toast.makeText(this, "Contact has already been added.", Toast.LENGTH_SHORT)
                    .show()
            } else {
                // A null first or last name is concatenated as the text "null".
                val name = teamMember.firstName + " " + teamMember.lastName
                // Phone numbers and email follow the same role rule as the menu contact card.
                val mayShowContact = mayShowContact(EventScribeApplication.getAccountDetails().role)
                val cellPhone = if (mayShowContact) teamMember.cellPhone else ""
                val officePhone = if (mayShowContact) teamMember.officePhone else ""
                val avatarUrl = teamMember.photo
                val email = if (mayShowContact) teamMember.email else ""
                // The saved contact always carries an empty website, even when the member has one.
                val website = ""
                val company = teamMember.organization
                val title = teamMember.position
                val contact = Contact(
                    name,
                    cellPhone,
                    officePhone,
                    avatarUrl,
                    email,
                    website,
                    company,
                    title
                )

                // The saver is built and the task started inside the try, so a failure at that
                // point shows an error; the flag is set only once the save has succeeded.
                try {
                    val contactSaver = ContactSaver(contact, 1)
                    ContactSaveTask().also {
                        it.saver = contactSaver
                        it.photoUrl = avatarUrl
                        // Setting the flag to "1" and storing it through appInfoDao keeps the
                        // added state in the database, so it survives leaving this screen.
                        it.onSaved = Runnable {
                            teamMember.addedToContacts = "1"
                            appInfoDao.updateRecord(teamMember)
                        }
                    }.execute()
                } catch (e: Exception) {
                    Toast.makeText(this, "Contact could not be added.", Toast.LENGTH_LONG)
                        .show()
                }
            }
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Layout binding must come first, because every @BindView field used below is filled by
        // this call.
        setContentAndBind(R.layout.team_member_view)

        appInfoDao = AppInfoDao(applicationContext, 4)

        // Pull in the record for this team member and set the field values
        val filter = SearchFilter().apply {
            putCourseField("appEventID", conference2.eventId)
            putCourseField("teamMemberID", intent.getStringExtra("teamMemberId"))
        }

        // The cast with as requires a record: a null result or a different type throws here and
        // ends onCreate.
        teamMember = appInfoDao.findFirst(filter) as TeamMember

        if (StringUtils.isNotEmpty(teamMember.photo)) {
            // The options are built from a fresh set with memory and disk caching both turned on.
            val displayImageOptions = DisplayImageOptions.Builder().also {
                it.cacheInMemory(true)
                it.cacheOnDisk(true)
            }.build()
            cacheManager.imageLoader.displayImage(
                teamMember.photo,
                ImageViewAware(teamMemberPic),
                displayImageOptions,
                null
            )
        } else {
            // With no photo URL the image view is removed from the layout rather than left blank.
            teamMemberPic.visibility = View.GONE
        }

        // Parts are joined only when non-empty; for first "Ann", middle "B", last "Lee",
        // credentials "MD" the result is "Ann B. Lee MD". With no first name the text starts with
        // a space, as in " B. Lee".
        val fullName = StringBuilder()
        if (StringUtils.isNotEmpty(teamMember.firstName)) {
            fullName.append(teamMember.firstName)
        }
        if (StringUtils.isNotEmpty(teamMember.middleName)) {
            fullName.append(' ')
            fullName.append(teamMember.middleName)
            fullName.append('.')
        }
        if (StringUtils.isNotEmpty(teamMember.lastName)) {
            fullName.append(' ')
            fullName.append(teamMember.lastName)
        }
        if (StringUtils.isNotEmpty(teamMember.credentials)) {
            fullName.append(' ')
            fullName.append(teamMember.credentials)
        }
        name.text = fullName.toString()

        g_2.E(
            position,
            teamMember.position,
            teamMember.position,
            View.GONE
        )

        organization.text = teamMember.organization

        // Large and extra-large screens get 24 instead of 12, and the chosen size is passed with
        // the bio to the web view call below.
        var textSize = 12
        if (resources.getBoolean(R.bool.islarge) || resources.getBoolean(R.bool.isxl)) {
            textSize = 24
        }
        x_2.s(biography, teamMember.bio, textSize)

        val role = EventScribeApplication.getAccountDetails().role
        // This assignment must stay before the mayShowContact call further down, which reads
        // boostSettings.
        boostSettings = configInfo2.eventJson.boostSettings
        // Only the phone-boost roles get the formatted cell number, and only if it is non-empty.
        // Role "6" alone takes the else branch here, unlike in mayShowContact.
        if (boostSettings.boostTeamMemberPhoneRoles.contains(role)) {
            if (StringUtils.isNotEmpty(teamMember.cellPhone)) {
                cellPhone.text =
                    String.format(getString(R.string.cell_phone_with_arg), teamMember.cellPhone)
            }
        } else {
            ViewUtils.setHeight(View.VISIBLE, cellPhone)
        }

        // Role "7" takes the setHeight path for the email view; every other role gets the member's
        // email as text.
        if ("7" == role) {
            ViewUtils.setHeight(View.VISIBLE, email)
        } else {
            email.text = teamMember.email
        }

        // Same role test as the cell phone, applied to the office number with its own format
        // string.
        if (boostSettings.boostTeamMemberPhoneRoles.contains(role)) {
            if (StringUtils.isNotEmpty(teamMember.officePhone)) {
                officePhone.text =
                    String.format(getString(R.string.office_phone_with_arg), teamMember.officePhone)
            }
        } else {
            ViewUtils.setHeight(View.VISIBLE, officePhone)
        }

        if (StringUtils.isNotEmpty(teamMember.twitter)) {
            twitterHandle.text =
                String.format(getString(R.string.twitter_handle_with_arg), teamMember.twitter)
        }

        // The column count for the social badges comes from an integer resource, so it can differ
        // by screen configuration.
        SocialGridBuilder().apply {
            activity = this@TeamMemberDetailsActivity
            linkedIn = teamMember.linkedIn
            twitter = teamMember.twitter
            facebook = teamMember.facebook
            website = teamMember.website
            blog = teamMember.blog
        }.build(socialGrid, resources.getInteger(R.integer.app_user_social_badge_cols))

        // The role checker's valid role ids are fetched but not used later in this method.
        val roleChecker: Any? = UserRoleChecker.validRoleIds

        // Copies every profile field into a ContactCard, which becomes the menu's display data
        // further down.
        val contactInfo = ContactCard().also {
            it.firstName = teamMember.firstName
            it.lastName = teamMember.lastName
            it.middleName = teamMember.middleName
            it.email = teamMember.email
            it.userType = teamMember.teamMemberType
            it.website = teamMember.website
            it.bio = teamMember.bio
            it.twitter = teamMember.twitter
            it.facebook = teamMember.facebook
            it.linkedIn = teamMember.linkedIn
            it.blog = teamMember.blog
            it.cellPhone = teamMember.cellPhone
            it.officePhone = teamMember.officePhone
            it.organization = teamMember.organization
            it.position = teamMember.position
            it.accountId = teamMember.accountId
        }

        val accountDetails = EventScribeApplication.getAccountDetails()
        // substring(0, 1) cannot fail because both names are checked non-empty first; "Ann" and
        // "lee" give "Message from Ann L:".
        contactInfo.myMessageHeader =
            if (StringUtils.isNotEmpty(accountDetails.accountFirstName) &&
                StringUtils.isNotEmpty(accountDetails.accountLastName)
            ) {
                "Message from " + accountDetails.accountFirstName + " " +
                    accountDetails.accountLastName.substring(0, 1).uppercase(Locale.getDefault()) + ":"
            } else {
                ""
            }

        // Strip phone numbers and email unless the role may see them.
        var s = EventScribeApplication.getAccountDetails().role
        // The card is cleared after it is built, so the menu receives the role-filtered card while
        // the member record keeps its values.
        if (!mayShowContact(s)) {
            contactInfo.apply {
                this.email = ""
                this.cellPhone = ""
                this.officePhone = ""
            }
        }

        // Set the menu button adapter and details.
        // Pulling from the registrant role, so we need to check.
        s = EventScribeApplication.getAccountDetails().role
        // Team member menu.
        val menuID: String? =
            if (configInfo2.eventJson.boostSettings.boostTeamMemberRoles.contains(s)) {
                // Only boostTeamMemberRoles get the meeting-planner secondary menu JSON; others
                // get "", which sends the code to the else branch below.
                configInfo2.meetingPlannerTeamMemberSecondaryMenuJson
            } else {
                ""
            }
        // Initialize the Menu.
        if (StringUtils.isNotEmpty(menuID)) {
            // The adapter gathers the conference, a sync sender built around this member, the
            // account details and the filtered contact card that the menu buttons act on.
            val adapter = MenuButtonState(this)
            adapter.conference = conference2
            adapter.presentation = BoothSyncSender(
                teamMember,
                25,
                appInfoDao,
                BoothSyncSender(
                    DatabaseHelper(applicationContext, conference2),
                    EventEntityDao(applicationContext, 26),
                    EventScribeApplication.getAccountDetails()
                )
            )
            // Passing the activity here also wires menu messages back to onMessage through
            // MessageListener.
            adapter.menuJsonHolder = this
            adapter.posterData = EventScribeApplication.getAccountDetails()
            // contactInfo already has phones and email removed for roles that may not see them.
            adapter.displayOptions = contactInfo

            // The menu is built and shown right away, with data marked as loaded and the default
            // background enabled.
            SecondaryMenuBuilder().also {
                it.activity = this
                it.imageLoaderHelper = cacheManager
                it.conference = conference2
                it.menuJson = menuID
                it.menuBackground = tertiaryMenuBackground
                it.container = tertiaryMenuLayout
                it.menuLayout = tertiaryMenuIconLayout
                it.menuButtonState = adapter
                it.dataLoaded = true
                it.hasDefaultBg = true
            }.build().show()
        } else {
            // Without a menu JSON the tertiary menu container goes through setHeight instead of
            // being built.
            ViewUtils.setHeight(View.VISIBLE, tertiaryMenuLayout)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
