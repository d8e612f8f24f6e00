/*
 * Reads the booth passed in the launching intent, queries the stored speakers for that booth in
 * the current event, and shows the first one found: logo, company name, booth number, an HTML
 * contact block and a biography. onCreate sets the lateinit speaker and view fields only when the
 * query returns at least one row. Otherwise it shows a toast and finishes. onResume then builds a
 * ContactCard from that speaker and attaches it to the contact action rows, so it depends on
 * onCreate having set speaker first.
 */
package com.velnevio.mydefaultpname.booths.speakers

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.work.x_2

import s5.AppInfoDao
import s5.BoothSpeakerClickListener
import s5.BoothSpeakerImageClickListener
import s5.EmailClickListener

import com.bumptech.glide.c_2
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.UserRoleChecker
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.booths.BoothData

import contacts.ContactCard

import app.db.SearchFilter

import app.feed.ui.DisplayOptions

import app.util.StringUtils
/**
 * Shows the contact details of a booth's speaker.
 */
class BoothSpeakerDisplayActivity : BaseActivity() {
    /**
     * Set from the "booth" Serializable extra in onCreate; the cast throws if that extra is absent
     * or holds another type.
     */
    lateinit var booth: BoothData

    /**
     * Holds the first row of the booth query; onResume reads it, so it has to be set before the
     * activity resumes.
     */
    lateinit var speaker: BoothSpeakerData

    lateinit var dataSource: AppInfoDao

    lateinit var logoView: ImageView
    lateinit var companyNameView: TextView
    lateinit var boothNumberView: TextView
    lateinit var contactView: TextView
    lateinit var lineView: View
    lateinit var bioView: TextView

    companion object {
        /**
         * Serves as the AppInfoDao's second constructor argument, the index of the speaker that is
         * shown, and the EmailClickListener's second argument.
         */
        const val ZERO_VALUE = 0

        /**
         * Adds the text plus an HTML line break, so each call becomes one line once Html.fromHtml
         * renders it; for example "Chicago" becomes "Chicago<br/>", while empty text adds nothing.
         */
        @JvmStatic
        fun appendIfNotEmpty(
            newText: String,
            outputText: StringBuilder
        ) {
            if (StringUtils.isNotEmpty(newText)) {
                outputText.append("$newText<br/>")
            }
        }
    }

    public override fun setupViews() {
        menuHelper = x_2.m(16, conference)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.exhibitor_speaker_display)

        booth = intent.getSerializableExtra("booth") as BoothData

        dataSource = AppInfoDao(applicationContext, ZERO_VALUE)

        // The filter holds two keys, the current event id and this booth's id, so only speakers of
        // this booth at this event are returned.
        val searchFilter = SearchFilter()
        searchFilter.putCourseField("appEventID", conference2.eventId)
        searchFilter.putCourseField("boothID", booth.boothID)

        // Only the first row is shown; any further speakers for the booth are ignored.
        val boothSpeakers: List<BoothSpeakerData> = dataSource.queryList(searchFilter) as List<BoothSpeakerData>

        if (boothSpeakers.isNotEmpty()) {
            speaker = boothSpeakers[ZERO_VALUE]

            logoView = findViewById(R.id.logo)
            companyNameView = findViewById(R.id.company_name)
            boothNumberView = findViewById(R.id.booth_number)
            contactView = findViewById(R.id.contact_scrollable_data)
            lineView = findViewById(R.id.line)
            bioView = findViewById(R.id.bio_tv)

            // Without a logo the image view is set to GONE, so its space collapses instead of
            // staying blank.
            if (booth.hasLogo()) {
                cacheManager!!.displayImageWithListener(logoView, booth.bitmapURL, DisplayOptions(28))
            } else {
                logoView.visibility = View.GONE
            }

            companyNameView.text = booth.getCompanyDisplayName(false)

            // INVISIBLE keeps the booth number's space in the layout, unlike the logo; a
            // companyBoothNumber of 214 shows "Booth 214".
            if (configInfo2.showExBooths()) {
                boothNumberView.text = "Booth " + booth.companyBoothNumber
            } else {
                boothNumberView.visibility = View.INVISIBLE
            }

            // Collects HTML lines in a fixed order: name, position, organization, address, then
            // phones; a speaker named "A. Lee" with no position starts as "<b>A. Lee</b><br/>" and
            // gets nothing for the position.
            val contactText = StringBuilder()

            //Add the name and title to the string builder if available
            val name = speaker.fullName
            if (StringUtils.isNotEmpty(name)) {
                contactText.append("<b>$name</b><br/>")
            }
            val position = speaker.position
            appendIfNotEmpty(position, contactText)

            //Add the organization if available
            val organization = speaker.organization
            appendIfNotEmpty(organization, contactText)

            //Add the city and state to the string builder if available
            val city = speaker.city
            val state = speaker.state
            // The combined value is added only when it is not empty.
            val address = c_2.h(city, state)
            appendIfNotEmpty(address, contactText)

            //Add the work phone if available
            if (StringUtils.isNotEmpty(speaker.workPhone)) {
                appendIfNotEmpty("Work Phone: ${speaker.workPhone}", contactText)
            }

            //Add the cell phone if available
            if (StringUtils.isNotEmpty(speaker.cellPhone)) {
                appendIfNotEmpty("Cell Phone: ${speaker.cellPhone}", contactText)
            }

            //Display the contact info in the contact box
            contactView.text = Html.fromHtml(contactText.toString())

            //If the speaker has a biography, show it in the bio area
            if (StringUtils.isNotEmpty(speaker.biography)) {
                bioView.text = Html.fromHtml(speaker.biography)
            } else {
                lineView.visibility = View.GONE
            }
        } else {
            // With no speaker rows none of the lateinit views or the speaker are assigned, and the
            // activity closes after the toast.
            Toast.makeText(
                this, "No Contact Available",
                Toast.LENGTH_LONG
            ).show()
            finish()
        }
    }

    /**
     * Rebuilds the contact card and every row listener each time the activity resumes, always from
     * the speaker chosen in onCreate.
     */
    override fun onResume() {
        super.onResume()
        val userRoles = UserRoleChecker.validRoleIds
        val userRole: String? = EventScribeApplication.accountDetails.role
        val isConciergeStaffContact = configInfo2.eventJson.boostSettings

        // The card copies the speaker's fields, so the listeners below share one snapshot of the
        // speaker.
        val contactInfo = ContactCard()
        contactInfo.firstName = speaker.firstName
        contactInfo.lastName = speaker.lastName
        contactInfo.bio = speaker.biography
        contactInfo.officePhone = speaker.workPhone
        contactInfo.cellPhone = speaker.cellPhone
        contactInfo.organization = speaker.organization
        contactInfo.position = speaker.position
        contactInfo.email = speaker.email

        // The website row's listener gets only the activity, not the contact card.
        findViewById<LinearLayout>(R.id.expocontact_website).setOnClickListener(
            BoothSpeakerClickListener(this)
        )

        // These two listeners are built from the same contact and differ only in their third
        // argument, Q here and INFO below.
        findViewById<LinearLayout>(R.id.expocontact_question)
            .setOnClickListener(BoothSpeakerImageClickListener(contactInfo, this, BoothSpeakerImageClickListener.INFOTYPE.Q))

        findViewById<LinearLayout>(R.id.expocontact_getInfo)
            .setOnClickListener(BoothSpeakerImageClickListener(contactInfo, this, BoothSpeakerImageClickListener.INFOTYPE.INFO))

        findViewById<LinearLayout>(R.id.expocontact_email).setOnClickListener(
            EmailClickListener(contactInfo, ZERO_VALUE)
        )

        // Uses the same listener type as the website row, but this constructor also receives the
        // contact card.
        findViewById<LinearLayout>(R.id.expocontact_forward).setOnClickListener(BoothSpeakerClickListener(contactInfo, this))
    }
}
