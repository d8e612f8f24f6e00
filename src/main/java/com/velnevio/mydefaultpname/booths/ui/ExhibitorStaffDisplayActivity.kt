/*
 * Shows one exhibitor staff member's photo, name, title and bio, plus the booth they belong to.
 * onCreate finds the staff item in one of two ways: from a BoothData passed in the intent, or by
 * scanning every booth stored for the current event and client. It then fills the views and a
 * one-row exhibitor list. onResume runs after onCreate and copies the same staff item into a
 * ContactCard, then binds the contact buttons to it. staffItem and booth are the state shared
 * between the two methods; when no staff ID matches, the text views receive null values and
 * onResume binds nothing.
 */
package com.velnevio.mydefaultpname.booths.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.work.x_2
import com.bumptech.glide.Glide
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.UserRoleChecker
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.booths.BoothData
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem
import contacts.ContactCard
import app.db.SearchFilter
import app.dialogs.ItemClickHandler
import s5.EmailClickListener
import app.exhibitor.list.ContactClickListener
import app.exhibitor.list.ExhibitorListAdapter
import app.exhibitor.list.WebsiteClickListener
import app.util3.NameFormatter
import app.booths.ui.BoothKeywordRepo

/**
 * Screen for displaying information on a single member of an exhibitor's staff.
 */
class ExhibitorStaffDisplayActivity : BaseActivity() {

    /**
     * View references, assigned in onCreate; every later use either checks them for null or
     * asserts that they are non-null.
     */
    var exhibitorList: ListView? = null
    var userIcon: ImageView? = null
    var userName: TextView? = null
    var userTitle: TextView? = null
    var bioText: TextView? = null

    /**
     * Set in onCreate from the requested staff ID and read again in onResume; stays null when no
     * staff member has that ID.
     */
    var staffItem: BoothStaffItem? = null
    var dataStore: BoothKeywordRepo? = null
    var booth: BoothData? = null
    override fun setupViews() {
        menuHelper = x_2.m(16, conference2)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exhibitor_staff_display)

        dataStore = BoothKeywordRepo(getApplicationContext())

        if (getIntent().getSerializableExtra("booth") != null) {
            booth = getIntent().getSerializableExtra("booth") as BoothData
            // A missing boothstaffid extra falls back to DEFAULT_INT, which is 0.
            val staffID = getIntent().getIntExtra("boothstaffid", DEFAULT_INT)
            // The first staff member with the requested ID wins, because the loop breaks as soon
            // as it finds one.
            for (staffItem in booth!!.staff) {
                if (staffItem.id == staffID) {
                    this.staffItem = staffItem
                    break
                }
            }
        } else {
            // On this path the intent must carry extras, or the non-null assertion throws.
            val staffID = getIntent().getExtras()!!.getInt("boothstaffid", DEFAULT_INT)
            val filter = SearchFilter()
            filter.putCourseField("appEventID", conference2.getEventId())
            filter.putCourseField("appClientID", conference2.getClientId())
            // Only booths matching the current conference's event ID and client ID are searched.
            val boothList = dataStore!!.queryList(filter) as List<BoothData>

            // There is no early exit, so every booth is scanned; if several staff entries share
            // the ID, the last match sets both booth and staffItem.
            for (boothInfo in boothList) {
                val staffList = boothInfo.staff
                if (staffList != null && !staffList.isEmpty()) {
                    for (staffInfo in staffList) {
                        if (staffInfo.id == staffID) {
                            booth = boothInfo
                            staffItem = staffInfo
                        }
                    }
                }
            }
        }

        userIcon = findViewById(R.id.user_icon) as ImageView
        userName = findViewById(R.id.user_name) as TextView
        userTitle = findViewById(R.id.user_title) as TextView
        bioText = findViewById(R.id.bio_tv) as TextView
        exhibitorList = findViewById(R.id.exhibitor_list) as ListView

        // Int.MIN_VALUE is Glide's original-size marker, so the photo is loaded without being
        // scaled to a target size.
        Glide.with(this)
                .load(staffItem?.photoLocation)
                .override(Int.MIN_VALUE, Int.MIN_VALUE)
                .into(userIcon!!)

        val fName = staffItem?.firstName
        val name = "$fName ${staffItem?.lastName}"
        val userName = userName
        if (userName != null) {

            // Combines the first and last name with the pronouns, using the name view's current
            // text size.
            userName!!.text = NameFormatter.formatNameWithPronouns(name, staffItem?.pronouns, this.userName!!.textSize)
        }

        val userTitle = userTitle
        if (userTitle != null) {

            userTitle!!.text = staffItem?.position
        }

        if (bioText != null) {

            bioText!!.setText(staffItem?.biographyText)
        }

        if (booth != null) {

            if (exhibitorList != null) {

                exhibitorList!!.visibility = View.VISIBLE
            }

            // The adapter receives exactly one booth, the one that holds the staff member; when no
            // booth was found, the list is hidden instead.
            val exList = listOf(booth)
            val exAdapter = ExhibitorListAdapter(this, exList, dataStore, 2, cacheManager, conference2.getConfig().showExBooths(), conference2.getConfig().hideExLogos(), conference2)

            if (exhibitorList != null) {

                exhibitorList!!.adapter = exAdapter
            }

            if (exhibitorList != null) {

                exhibitorList!!.onItemClickListener = ItemClickHandler(this, 1)
            }
        } else {

            if (exhibitorList != null) {

                exhibitorList!!.visibility = View.GONE
            }
        }

    }

    public override fun onResume() {
        super.onResume()

        // The role and boost settings are read, but the contact options below are set up for every user.
        UserRoleChecker.validRoleIds
        EventScribeApplication.getAccountDetails().role
        configInfo2.getEventJson().boostSettings

        // Nothing below is bound if no staff item matched the requested ID in onCreate.
        val item = staffItem ?: return
        // Rebuilt on each resume from the staff item's current fields.
        val info = ContactCard()
        info.firstName = item.firstName
        info.lastName = item.lastName
        info.bio = item.biographyText
        info.officePhone = item.telephoneOffice
        info.cellPhone = item.telephoneOffice
        info.organization = item.organization
        info.position = item.position
        info.email = item.email

        // Each lookup is cast to LinearLayout, so the layout must provide these IDs as
        // LinearLayouts or the cast throws.
        val website = findViewById(R.id.expocontact_website) as LinearLayout
        website.setOnClickListener(WebsiteClickListener(this))

        val ask = findViewById(R.id.expocontact_question) as LinearLayout
        ask.setOnClickListener(ContactClickListener(info, this, 0))

        val info2 = findViewById(R.id.expocontact_getInfo) as LinearLayout
        info2.setOnClickListener(ContactClickListener(info, this, 1))

        val email = findViewById(R.id.expocontact_email) as LinearLayout
        // Contact buttons are rebound on every resume, each listener sharing the same ContactCard
        // built from the staff item.
        email.setOnClickListener(EmailClickListener(info, 1))

        val share = findViewById(R.id.expocontact_forward) as LinearLayout
        share.setOnClickListener(WebsiteClickListener(info, this))
    }

    companion object {

        /**
         * Fallback staff ID, used when the intent has no boothstaffid.
         */
        const val DEFAULT_INT = 0
    }
}
