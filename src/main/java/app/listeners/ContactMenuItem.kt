/*
 * Describes one contact or exhibitor menu button. Its description, icon, click listener, tint and
 * lock state are all chosen by the integer type code passed to the constructor, one of the
 * companion constants 0 to 28. Each override switches on that code and reads state inherited from
 * MenuButtonBuilder, such as dataSource, accountKey, presenter, exhibitor and boothData, so that
 * state has to be set before the button is queried. Codes outside the constants fall to the else
 * branches, which give the at-a-glance description, icon and GlanceClickListener. The companion
 * also holds two helpers that build HTML email text from conference account data.
 */
package app.listeners

import android.content.Context
import android.view.View
import contacts.ContactCard
import app.dialogs.ClickHandler
import app.util.StringUtils
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.reporting.ReportingException

class ContactMenuItem(buttonVersion: Int) : MenuButtonBuilder() {
    /**
     * Fixed for the life of the item. Any Int is accepted, but only the companion values select a
     * specific branch in the overrides below.
     */
    val type = buttonVersion

    /**
     * Returns a localized accessibility string, or null for CHECKIN and AWARDS, which have no
     * description.
     */
    override fun getContentDescription(context: Context) = when (type) {
        ABOUTTHEAPP -> context.resources.getString(R.string.about_the_app)
        ADDCONTACT -> context.resources.getString(R.string.add_contact)
        ALERT -> context.resources.getString(R.string.alerts)
        ALLTASK -> context.resources.getString(R.string.all_tasks)
        ASKQUESTION -> context.resources.getString(R.string.ask_question)
        CHECKIN -> null
        AWARDS -> null
        AUDIENCERESPONSE -> context.resources.getString(R.string.audience_response_system)
        AUTHORS -> context.resources.getString(R.string.authors)
        BACK -> context.getString(R.string.back)
        // The description follows dataSource.isBookmarked, the same flag that picks the bookmark
        // icon, the tint override and the tint, so all four stay in step.
        BOOKMARK -> if (dataSource.isBookmarked) context.resources.getString(R.string.star_yellow_button) else context.resources.getString(R.string.star_grey_button)
        BOOTHLIST -> context.resources.getString(R.string.booth_list)
        BROCHURE -> context.resources.getString(R.string.brochure)
        CATEGORIESCOEXHIBITOR -> context.resources.getString(R.string.co_exhibitor)
        COMPLETEDTASKS -> context.resources.getString(R.string.completed_tasks)
        WEBSITE -> context.resources.getString(R.string.website)
        // Only the accountKey values "slides" and "posters" get a description; any other key
        // yields an empty string. Example: "posters" gives download_all_posters here,
        // menu2icondlposters as the icon and FeedbackClickListener on click.
        DOWNLOADSLIDES -> when (accountKey) {
            "slides" -> context.resources.getString(R.string.download_all_slides)
            "posters" -> context.resources.getString(R.string.download_all_posters)
            else -> ""
        }

        EMAIL -> context.resources.getString(R.string.email)
        EVALUATIONS -> context.resources.getString(R.string.evaluation)
        ADDMEETING -> context.resources.getString(R.string.add_meeting_with_exhibitor)
        EXHIBITORCATEGORIES -> context.resources.getString(R.string.exhibitor_categories_desc)
        EXHIBITORS -> context.resources.getString(R.string.exhibitors)
        MAKECONTACTEXH -> context.resources.getString(R.string.make_contact_with_exhibitor)
        REQUESTINFORMATION -> context.resources.getString(R.string.request_information_from_exhibitor)
        EXPOHALL -> context.resources.getString(R.string.expo_hall)
        FACEBOOK -> context.resources.getString(R.string.facebook)
        MAPWITHBOOTHLOCATION -> context.resources.getString(R.string.locate_booth)
        EXHIBITORMAP -> context.resources.getString(R.string.exhibitor_floorplan)
        FORWARD -> context.resources.getString(R.string.forward_info)
        else -> context.resources.getString(R.string.at_a_glance)
    }

    /**
     * Returns a drawable id per type; CHECKIN returns 0, and AWARDS returns a transparent
     * drawable.
     */
    override fun getIconResource() = when (type) {
        ABOUTTHEAPP -> R.drawable.menu2iconaboutapp
        ADDCONTACT -> R.drawable.menu2iconaddcontact
        ALERT -> R.drawable.menu2iconalerts
        ALLTASK -> R.drawable.menu2iconall
        ASKQUESTION -> R.drawable.menu2iconaskquestion
        CHECKIN -> 0
        AWARDS -> R.drawable.ic_transparent
        AUDIENCERESPONSE -> R.drawable.menu2ars
        AUTHORS -> R.drawable.menu2iconauthors
        BACK -> R.drawable.menu2iconback
        BOOKMARK -> if (dataSource.isBookmarked) R.drawable.menu2iconfavoriteyellow else R.drawable.menu2iconfavorite
        BOOTHLIST -> R.drawable.menu2iconboothlist
        BROCHURE -> R.drawable.menu2iconbrochure
        CATEGORIESCOEXHIBITOR -> R.drawable.home
        COMPLETEDTASKS -> R.drawable.scavengerhunt_complete
        // With no menuButton the website icon is used. Otherwise, a label equal to the
        // instructions string, compared ignoring case (for example "INSTRUCTIONS"), switches to
        // the request-info icon.
        WEBSITE -> when {
            menuButton == null -> R.drawable.menu2iconwebsite
            getLabel().equals(activity.getString(R.string.instructions), ignoreCase = true) -> R.drawable.menu2iconrequestinfo
            else -> R.drawable.menu2iconwebsite
        }

        // Any accountKey other than "slides" or "posters" ends on the home icon.
        DOWNLOADSLIDES -> when (accountKey) {
            "slides" -> R.drawable.menu2icondlpresentations
            "posters" -> R.drawable.menu2icondlposters
            else -> {
                ReportingException("Invalid extra token for secondary menu with value of: ${accountKey}")
                R.drawable.menu2iconhome
            }
        }

        EMAIL -> R.drawable.menu2iconemail
        EVALUATIONS -> R.drawable.menu2iconevaluation
        ADDMEETING -> R.drawable.menu2iconaddmeeting
        EXHIBITORCATEGORIES -> R.drawable.menu2categories
        EXHIBITORS -> R.drawable.menu2exhibitors
        MAKECONTACTEXH -> R.drawable.menu2iconmakecontact
        REQUESTINFORMATION -> R.drawable.menu2iconrequestinfo
        EXPOHALL -> R.drawable.menu2expohall
        FACEBOOK -> R.drawable.menu2iconfacebook
        MAPWITHBOOTHLOCATION -> R.drawable.menu2iconfindbooth
        EXHIBITORMAP -> R.drawable.menu2floorplan
        FORWARD -> R.drawable.menu2iconforward
        else -> R.drawable.menu2iconataglance
    }

    /**
     * Picks the click handler for the type. Most listeners receive this item so they can read its
     * inherited state, and ClickHandler also gets a numeric code. Only DOWNLOADSLIDES can yield
     * null, when accountKey is neither "slides" nor "posters".
     */
    override fun createDefaultClickListener(): View.OnClickListener? {
        return when (type) {
            ABOUTTHEAPP -> NavigationClickListener(0)
            ADDCONTACT -> ClickHandler(this, 10)
            ALERT -> ShowInfoClickListener()
            ALLTASK -> ConfigClickListener(this)
            ASKQUESTION -> PosterQuestionClickListener(this)
            CHECKIN -> ClickHandler(this, 11)
            AWARDS -> ClickHandler(this, 12)
            AUDIENCERESPONSE -> ClickHandler(this, 13)
            AUTHORS -> PresenterBiosClickListener(this)
            BACK -> NavigationClickListener(1)
            BOOKMARK -> BookmarkClickListener(this)
            BOOTHLIST -> ChatClickListener(this)
            BROCHURE -> BrochureClickListener(this)
            CATEGORIESCOEXHIBITOR -> CoExhibitorClickListener(this)
            COMPLETEDTASKS -> ChatSecondClickListener(this)
            WEBSITE -> PopupClickListener(this)
            DOWNLOADSLIDES -> when (accountKey) {
                        "slides" -> ShareClickListener()
                        "posters" -> FeedbackClickListener()
                        else -> null
            }

            EMAIL -> EmailClickListener(this)
            EVALUATIONS -> EvalClickListener(this)
            ADDMEETING -> ComingSoonClickListener()
            EXHIBITORCATEGORIES -> SupportClickListener(this)
            EXHIBITORS -> ExhibitorMapClickListener(this)
            MAKECONTACTEXH -> BoothSpeakerClickListener(this)
            REQUESTINFORMATION -> StaticActionClickListener(this)
            EXPOHALL -> ExhibitorMapClickListener2(this)
            FACEBOOK -> FacebookClickListener(this)
            MAPWITHBOOTHLOCATION -> ExhibitorMapToggleClickListener(this)
            EXHIBITORMAP -> OpenExhibitorMapClickListener(this)
            FORWARD -> EmailShareClickListener(this)
            else -> GlanceClickListener()
        }
    }

    /**
     * Only BOOKMARK decides the tint override itself, applying it while the item is bookmarked;
     * every other type defers to MenuButtonBuilder.
     */
    override fun shouldUseTintOverride(): Boolean {
        when(type) {
            BOOKMARK -> return dataSource.isBookmarked
        }

        return super.shouldUseTintOverride()
    }

    /**
     * Only BOOKMARK supplies its own colour, read through the EventScribeApplication.instance
     * resources; every other type uses the inherited value.
     */
    override fun getImageTintValue(): Int {
        when(type) {
            //Bookmark star tint follows the data source's theme colour
            BOOKMARK -> return EventScribeApplication.instance.resources.getColor(if(dataSource.usesBlueTheme()) R.color.blue_es else R.color.yellow_es)
        }

        return super.getImageTintValue()
    }

    /**
     * Lock state for types whose availability depends on loaded data. Types not named here use the
     * inherited result, while EMAIL with no presenter, exhibitor or poster presenter is unlocked.
     */
    override fun isLocked(): Boolean {
        when(type) {
            // Locked when there is no presentation, or when its presentationData reports that
            // check-in is not possible.
            CHECKIN -> return presentation == null || !presentation.presentationData.canCheckIn()
            MAKECONTACTEXH -> {
                return exhibitor == null
            }
            FACEBOOK -> {
                // StringUtils.isNotEmpty is negated throughout, so a lock means the field is
                // empty; here an empty name locks the Facebook button.
                return !StringUtils.isNotEmpty(name)
            }
            CATEGORIESCOEXHIBITOR -> {
                return !boothData.hasCoExhibitors()
            }
            // Contacts are checked in the order presenter, exhibitor, posterPresenter, and only
            // the first one that is set decides. Example: a presenter with an email plus an
            // exhibitor with an empty email leaves the button unlocked, because the exhibitor is
            // never examined.
            EMAIL -> when {
                presenter != null -> return !(presenter.hasEmail())
                exhibitor != null -> return !StringUtils.isNotEmpty(exhibitor.email)
                posterPresenter != null -> return !StringUtils.isNotEmpty(posterPresenter.email)
                else -> return false
            }
            // Locked when boothData has no brochure file name.
            BROCHURE -> return !StringUtils.isNotEmpty(boothData.boothFile)
        }
        return super.isLocked()
    }


    /**
     * Type codes run contiguously from 0 to 28 and must match the value given to the constructor
     * for the intended branch to be chosen.
     */
    companion object {
        internal val ABOUTTHEAPP = 0
        internal val ADDCONTACT = 1
        internal val ALERT = 2
        internal val ALLTASK = 3
        internal val ASKQUESTION = 4
        internal val CHECKIN = 5
        internal val AWARDS = 6
        internal val AUDIENCERESPONSE = 7
        internal val AUTHORS = 8
        internal val BACK = 9
        internal val BOOKMARK = 10
        internal val BOOTHLIST = 11
        internal val BROCHURE = 12
        internal val CATEGORIESCOEXHIBITOR = 13
        internal val COMPLETEDTASKS = 14
        internal val WEBSITE = 15
        internal val DOWNLOADSLIDES = 16
        internal val EMAIL = 17
        internal val EVALUATIONS = 18
        internal val ADDMEETING = 19
        internal val EXHIBITORCATEGORIES = 20
        internal val EXHIBITORS = 21
        internal val MAKECONTACTEXH = 22
        internal val REQUESTINFORMATION = 23
        internal val EXPOHALL = 24
        internal val FACEBOOK = 25
        internal val MAPWITHBOOTHLOCATION = 26
        internal val EXHIBITORMAP = 27
        internal val FORWARD = 28

        //Listener Helper Methods
        @JvmStatic
        fun sendInfoRequestEmail(presenter: ContactCard?, context: Context, conference: Conference) {
            // Does nothing for a null presenter. Otherwise it passes the context, a one-element
            // recipient array holding the presenter's email, a subject naming the event, an HTML
            // body that uses <br/> breaks to list the account's first name, last name and email,
            // and a trailing null.
            if (presenter != null) {
                com.twitter.sdk.android.tweetui.l_2.e(context, arrayOf(presenter.email), "Information Request from the " + conference.app.eventName + " app",
                        "You have received an information request from the " + conference.app.eventName + " app<br/><br/>Attendee Name: " + conference.account.accountFirstName + " " + conference.account.accountLastName + "<br/>email: " + conference.account.accountEmail, null)
            }
        }

        /**
         * Send a question to a presenter using the email system.
         *
         * @param presenter
         * the person being emailed
         */
        @JvmStatic
        fun sendQuestionEmail(presenter: ContactCard?, context: Context,
                              conference: Conference) {
            // Same shape as sendInfoRequestEmail, but the body puts an italic placeholder line for
            // the question ahead of the attendee details, and the values are read through getter
            // calls.
            if (presenter != null) {
                com.twitter.sdk.android.tweetui.l_2.e(context, arrayOf(presenter.email),
                        "Question from the "
                                + conference.getApp().getEventName()
                                + " app",
                        "You have received a question from the "
                                + conference.getApp().getEventName()
                                + " app<br/><br/><i>Insert Question Here</i><br/><br/>Attendee Name: "
                                + conference.getAccount()
                                .getAccountFirstName()
                                + " "
                                + conference.getAccount()
                                .getAccountLastName()
                                + "<br/>email: "
                                + conference.getAccount().getAccountEmail(),
                        null)
            }
        }
    }
}
