/*
 * Shows one poster presenter's profile as the non-selectable header of a list, and opens a
 * poster's detail view when one of the list rows below it is tapped. onAttach takes the conference
 * from the host PosterSpeakerBiosActivity, and onCreateView reads it with non-null assertions. The
 * Android lifecycle runs onAttach first, so conference is set by the time onCreateView needs it.
 * onCreateView fills the header, then adds a secondary and a tertiary menu when their JSON gates
 * pass. onMessage answers the identifier "39" by saving the presenter as a device contact, and
 * queryPosters builds the database filter for this presenter's posters.
 */
package agenda

import android.app.Activity
import android.os.Bundle
import android.support.v4.media.session.g_2
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TableLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.ListFragment

import app.actions.ActionHandler

import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.UserRoleChecker
import com.velnevio.mydefaultpname.conference.Conference
import com.velnevio.mydefaultpname.posters.PosterData
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerBiosActivity
import com.velnevio.mydefaultpname.presenters.PosterPresenterData
import com.velnevio.mydefaultpname.presenters.PosterPresenterShareable
import com.makeramen.roundedimageview.RoundedImageView

import com.nostra13.universalimageloader.core.c_2

import contacts.ContactSaver

import app.db.SearchFilter

import app.feed.ui.DisplayOptions

import image.cache.ImageLoaderFactory

import app.intents.openPosterDetail

import app.listeners.MenuButtonState

import app.ui.util.MenuItemFactory

import app.util.Contact

import app.util3.NameFormatter

import app.schedule.MessageListener
import app.schedule.SecondaryMenuBuilder

import app.work.SocialGridBuilder

import tasks.ContactSaveTask

import app.util.StringUtils
import app.ui.touch.ViewUtils
/**
 * A fragment for displaying a poster
 * presenter's personal information
 *
 */
class PresenterBioFragment(val presenterData: PosterPresenterData?) : ListFragment(), MessageListener {
    /**
     * One loader from the factory, used for the header photo and handed to both menu builders.
     */
    val imageLoader = ImageLoaderFactory.getFactory(0)
    /**
     * Null until onAttach runs; onCreateView and queryPosters dereference it with !!, so calling
     * either earlier throws.
     */
    var conference: Conference? = null

    public override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // The host must be a PosterSpeakerBiosActivity: any other activity fails the cast, and a
        // null result fails at the !! on the next line.
        val conferenceHolder = getActivity() as PosterSpeakerBiosActivity?
        conference = conferenceHolder!!.conference
        val role = conference?.account?.role
        val boostSettings = conference?.config?.eventJson?.boostSettings
    }

    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after the activity is created, so conference has already been set by onAttach.
        AccountAsyncTask(this, AccountAsyncTask.PRESENTER_BIO_FRAGMENT).execute()
    }

    /**
     * The header sits at position 0 and was added as not selectable, so list rows start at 1;
     * position 1 maps to posters[0].
     */
    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        // The first row of the list is the header view
        val bioPosterData = PosterSpeakerBiosActivity.sessionHelper!!.posters[position - 1] as PosterData
        openPosterDetail(l.context, bioPosterData)
    }

    /**
     * Builds the header from presenterData, attaches it to the list, then optionally builds the
     * two menus; presenterData and conference must both be non-null or the !! assertions throw.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Setup the header view for the listview
        val headerView: View = inflater.inflate(R.layout.speaker_bio_list_header, null)
        val headerPicIV: RoundedImageView = headerView.findViewById(R.id.bio_pic)
        // Get configuration info and set view parameters accordingly
        val configInfo = EventScribeApplication.getConfigInfo()
        // The photo appears only when the config flag is true and a photo name exists; both other
        // paths hide the view, so no empty image slot remains.
        if (StringUtils.isTrue(configInfo.showPosterPhotos)) {
            if (StringUtils.isNotEmpty(presenterData!!.photo)) {
                headerPicIV.setVisibility(View.VISIBLE)
                val builder = c_2()
                builder.e = true
                builder.d = true
                builder.c = true
                val options = c_2(builder)
                // The stored photo value is only a file name, appended to a fixed upload path.
                val imgPath = "http://www.photohost.example/Uploads/media/photos/" + presenterData.photo
                this.imageLoader.imageLoader.displayImage(
                    imgPath, headerPicIV,
                    options.toDisplayImageOptions(),
                    DisplayOptions(28)
                )
            } else {
                headerPicIV.setVisibility(View.GONE)
            }
        } else {
            headerPicIV.setVisibility(View.GONE)
        }

        val nameTV = headerView.findViewById<TextView>(R.id.name)
        // The view's current text size is passed in, so the formatted pronouns can be sized
        // relative to the name.
        val tempName =
            NameFormatter.formatNameWithPronouns(presenterData!!.fulln, presenterData.pronouns, nameTV.textSize).toString()
        g_2.E(nameTV, tempName, tempName, View.VISIBLE)

        val positionTV = headerView.findViewById<TextView>(R.id.position)
        val position = presenterData.pos
        g_2.E(positionTV, position, position, View.VISIBLE)

        val organizationTV = headerView.findViewById<TextView>(R.id.organization)
        // Organization is set directly, unlike the neighbouring fields that go through g_2.E.
        organizationTV.setText(presenterData.org)

        val cityStateTV = headerView.findViewById<TextView>(R.id.city_state_tv)
        val cityState = presenterData.cityState
        g_2.E(cityStateTV, cityState, cityState, View.VISIBLE)

        val countryTV = headerView.findViewById<TextView>(R.id.country_tv)
        // "United States" and "US" both hide the country line; only other values reach g_2.E.
        if ("United States" != presenterData.country) {
            if ("US" != presenterData.country) {
                val country = presenterData.country
                g_2.E(countryTV, country, country, View.GONE)
            } else {
                countryTV.setVisibility(View.GONE)
            }
        } else {
            countryTV.setVisibility(View.GONE)
        }

        val twitterTV = headerView.findViewById<TextView>(R.id.twitter_handler_tv)
        val twitterHandle = presenterData.twitter
        val twitterDisplayText = this.getString(R.string.twitter_handle)
        // The display text formats the string resource with the handle; for example, a resource of
        // "@%s" and a handle of "abc" give "@abc".
        g_2.C(
            twitterTV,
            twitterHandle,
            String.format(twitterDisplayText, presenterData.twitter)
        )

        val socialGrid = headerView.findViewById<TableLayout>(R.id.presenter_social_grid)
        // The badge column count comes from an integer resource, so it can vary by screen
        // configuration.
        val presenterBadgeCols = resources.getInteger(R.integer.presenter_social_badge_cols)
        val socialGridBuilder = SocialGridBuilder()
        socialGridBuilder.activity = getActivity()
        socialGridBuilder.linkedIn = presenterData.lin
        socialGridBuilder.twitter = presenterData.twitter
        socialGridBuilder.facebook = presenterData.fb
        socialGridBuilder.pinterest = presenterData.pint
        socialGridBuilder.website = presenterData.web
        socialGridBuilder.website2 = presenterData.web2
        // website3 and otherLink are set to null explicitly, because the presenter data supplies
        // only two websites and no other link.
        socialGridBuilder.website3 = null
        socialGridBuilder.instagram = presenterData.inst
        socialGridBuilder.youtube = presenterData.youtube
        socialGridBuilder.otherLink = null

        socialGridBuilder.build(
            socialGrid!!,
            presenterBadgeCols
        )

        // The notes view is kept but collapsed to zero height.
        ViewUtils.setHeight(0, headerView.findViewById<TextView>(R.id.ars_notes))

        // /presenter bio
        val bioTv = headerView.findViewById<TextView>(R.id.bio)
        // The bio is shown only when showPosterPresenters is true, and its text is parsed as HTML,
        // so markup in the bio renders as formatting.
        if (StringUtils.isTrue(configInfo.showPosterPresenters)) {
            bioTv.setVisibility(View.VISIBLE)
            bioTv.setText(Html.fromHtml(presenterData.bio))
        } else {
            bioTv.setVisibility(View.GONE)
        }

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root: View =
            inflater.inflate(R.layout.speaker_bio_frag, container, false)

        // Retrieve the list view from the root.
        val lv = root.findViewById<ListView>(android.R.id.list)
        // Set the list header to the view created above.
        lv.addHeaderView(headerView, null, false)

        // Dividers are removed on both properties so no line is drawn between the header and the
        // rows.
        lv.setDivider(null)
        lv.setDividerHeight(0)

        // Get configuration info from the configInfo object stored in
        // the Activity.
        val baseActivity = requireActivity() as PosterSpeakerBiosActivity
        val configInfo2 = baseActivity.configInfo2
        // The secondary menu needs non-empty presenterJson and a homeScreenVersion above 1; a
        // version of 1 skips it entirely.
        if (StringUtils.isNotEmpty(configInfo2.presenterJson)) {
            if (configInfo2.homeScreenVersion > 1) {
                val role = conference!!.account.role
                val boostSettings = conference!!.config.eventJson.boostSettings
                val userRole = UserRoleChecker(role, boostSettings)

                val menuItemFactory = MenuItemFactory(userRole, 8)

                val lin = presenterData.lin
                val twitter = presenterData.twitter
                val fb = presenterData.fb

                val menuState =
                    MenuButtonState(getActivity())
                menuState.conference = conference
                menuState.presentation =
                    ActionHandler(this, 2)
                menuState.posterPresenter = presenterData
                menuState.menuJsonHolder = this
                menuState.posterData =
                    if (conference != null) conference?.account else null

                // Both menus fill tag, imageBasePath and name with the LinkedIn, Twitter and
                // Facebook values the same way, so a change here should be mirrored in the
                // tertiary menu block.
                menuState.tag = lin
                menuState.imageBasePath = twitter
                menuState.name = fb

                val eventName: String = conference!!.app.eventName
                menuState.shareable = PosterPresenterShareable(presenterData, eventName)

                val displayOptions =
                    menuItemFactory.fromPresenterData(presenterData)
                menuState.displayOptions = displayOptions
                val menuBgIV = root.findViewById<ImageView>(R.id.secondary_menu_background_iv)
                val menuIconsLL = root.findViewById<LinearLayout>(R.id.secondary_menu_icons)
                val mainMenuRL = root.findViewById<RelativeLayout>(R.id.secondary_menu)
                val secondaryMenuBuilder = SecondaryMenuBuilder()
                secondaryMenuBuilder.activity = getActivity()
                secondaryMenuBuilder.imageLoaderHelper = this.imageLoader
                secondaryMenuBuilder.conference = conference
                // The menu is built from presenterJson, the same data the gate above checked.
                secondaryMenuBuilder.menuJson = configInfo2.presenterJson
                secondaryMenuBuilder.menuBackground = menuBgIV
                secondaryMenuBuilder.container = mainMenuRL
                secondaryMenuBuilder.menuLayout = menuIconsLL
                secondaryMenuBuilder.menuButtonState = menuState
                // build() only assembles the menu, and show() is what makes it appear.
                val menuBuilder = secondaryMenuBuilder.build()
                menuBuilder.show()
            }
        }

        // The tertiary menu is only offered to boost speaker roles
        val config = conference!!.config
        val role = conference!!.account.role
        // Only a role listed in boostSpeakerRoles gets the meeting-planner speaker menu JSON; any
        // other role gets no JSON, which collapses the tertiary menu below.
        val ti_json = if (conference!!.config.eventJson.boostSettings.boostSpeakerRoles.contains(role)) {
            config.meetingPlannerSpeakerSecondaryMenuJson
        } else {
            ""
        }

        val tiBgIV = root.findViewById<ImageView>(R.id.tertiary_menu_background_iv)
        val tiIconsLL = root.findViewById<LinearLayout>(R.id.tertiary_menu_icons)
        val tiMainRL = root.findViewById<RelativeLayout>(R.id.tertiary_menu)
        // With no JSON, the tertiary container is collapsed to zero height rather than removed, so
        // the layout keeps its structure.
        if (!StringUtils.isNotEmpty(ti_json)) {
            ViewUtils.setHeight(0, tiMainRL)
        } else {
            val menuState = MenuButtonState(getActivity())
            menuState.conference = conference
            menuState.presentation = ActionHandler(this, 2)
            menuState.posterPresenter = presenterData
            menuState.menuJsonHolder = this
            menuState.posterData = conference!!.account
            menuState.tag = presenterData.lin
            menuState.imageBasePath = presenterData.twitter
            menuState.name = presenterData.fb

            val eventName: String = conference!!.app.eventName
            menuState.shareable = PosterPresenterShareable(presenterData, eventName)

            val secondaryMenuBuilder = SecondaryMenuBuilder()
            secondaryMenuBuilder.activity = getActivity()
            secondaryMenuBuilder.imageLoaderHelper = this.imageLoader
            secondaryMenuBuilder.conference = conference
            secondaryMenuBuilder.menuJson = ti_json
            secondaryMenuBuilder.menuBackground = tiBgIV
            secondaryMenuBuilder.container = tiMainRL
            secondaryMenuBuilder.menuLayout = tiIconsLL
            secondaryMenuBuilder.menuButtonState = menuState
            // Only the tertiary menu asks for a default background; the secondary builder leaves
            // this flag unset.
            secondaryMenuBuilder.hasDefaultBg = true

            val menuBuilder = secondaryMenuBuilder.build()
            // Padding is added only when the tertiary menu is shown; for example, a
            // json_secondary_menu_height of 50 px gives 100 px of bottom padding.
            menuBuilder.show()

            // Bottom padding of twice the secondary menu height
            lv.setPadding(
                0,
                0,
                0,
                resources.getDimensionPixelSize(R.dimen.json_secondary_menu_height) * 2
            )
        }

        return root
    }

    /**
     * Only identifier "39" is handled, and every other message falls through to the empty branch.
     */
    override fun onMessage(identifier: String) {
        when (identifier) {
            "39" -> {
                // Without a presenter there is nothing to save, so the message is ignored.
                if (presenterData == null) return

                // The local copy lets the compiler treat the property as non-null for the rest of
                // the branch.
                val presenterData = presenterData
                // Once a presenter has been added, a second request only shows a toast and starts
                // no new save.
                if (presenterData.hasBeenAddedToContacts()) {
                    Toast.makeText(
                        getActivity(),
                        "Contact has already been added.",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // First and last names are joined by one space; for example, "Ana" and "Lee"
                    // give "Ana Lee", and a null part appears as the text null.
                    val name = "${presenterData.fn} ${presenterData.ln}"
                    val phoneNumber = presenterData.cellPhone
                    val photo = presenterData.photoUrl
                    val address = presenterData.cityState
                    val company = presenterData.org
                    val title = presenterData.pos

                    val contact =
                        Contact(name, phoneNumber, null, photo, null, address, company, title)
                    // The catch covers only building and starting the task on this thread; errors
                    // raised later inside the task do not reach it.
                    try {
                        val contactSaver = ContactSaver(contact, 1)
                        val task = ContactSaveTask()
                        task.saver = contactSaver
                        task.photoUrl = photo
                        // The task shows the outcome; the flag is set only once the background
                        // save has succeeded, so a failed save can be retried.
                        task.onSaved = Runnable {
                            presenterData.addedToContacts = "1"
                            PosterSpeakerBiosActivity.presenterRepository.presenterDao.update(presenterData)
                        }
                        task.execute()
                    } catch (e: Exception) {
                        Toast.makeText(
                            getActivity(),
                            "Contact could not be added.",
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * The helper is static, so callers such as the account task can query with just a fragment
     * reference.
     */
    companion object {
        /**
         * Retrieves the posters of the presenter shown by
         * the activity, sorted by title.
         */
        @JvmStatic
        fun queryPosters(fragment: PresenterBioFragment): List<*> {
            val filter = SearchFilter()
            // The ordering expression "posterTitleSorting COLLATE NOCASE" sorts titles without
            // regard to case, and it is stored in the filter's date field.
            filter.date = String.format("%s COLLATE NOCASE", "posterTitleSorting")
            // Three equality conditions are added: the activity's presenter name, the client id
            // and the event id. The activity's presenter and the fragment's conference must
            // already be set.
            filter.putCourseField(
                "posterPresenterName",
                PosterSpeakerBiosActivity.presenter!!.poster.posterPresenterName
            )
            filter.putCourseField(
                "appClientID",
                fragment.conference!!.clientId
            )
            filter.putCourseField(
                "appEventID",
                fragment.conference!!.account.appEventID
            )
            // Results come from the activity's shared cache and are returned untyped, so callers
            // must cast each element.
            val posters: List<*> = PosterSpeakerBiosActivity.appCache.queryList(filter)
            return posters
        }
    }
}
