/*
 * Shows the details of one person in the current conference. onCreate loads the single row that
 * matches the "whoId" extra and the conference's event id, and wraps it in a share payload. It
 * then fills the photo, name, position, organization, location, country, bio and custom-field
 * views from that row, and builds the secondary menu when presenterJson is set. setupViews sets
 * the menu title and the ad banner. onMessage saves the person as a device contact through a
 * background task, and both it and the who property depend on the whoData set in onCreate.
 */
package com.velnevio.mydefaultpname.whoswho.ui

import android.graphics.Color
import android.os.Bundle
import android.support.v4.media.session.g_2
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.work.x_2

import app.view.ViewStyler

import labels.LabelProvider

import contacts.ContactSaver

import app.util.Contact

import ads.AdBannerBuilder

import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.whoswho.WhoData
import com.velnevio.mydefaultpname.whoswho.WhoShareable

import app.schedule.MessageListener
import app.schedule.SecondaryMenuBuilder

import app.listeners.MenuButtonState

import app.feed.ui.DisplayOptions

import h9.SearchSuggestionHelper
import h9.WhoSharePayload

import app.util.StringBuilderUtils
import java.sql.SQLException

import app.util.StringUtils
import tasks.ContactSaveTask

class WhoDetailsActivity : BaseActivity(), MessageListener {
  private var whoData: WhoData? = null
  private var suggestionHelper: SearchSuggestionHelper? = null
  private var sharePayload: WhoSharePayload? = null
  private var labelProvider: LabelProvider? = null

  /** The person shown; the secondary menu's bookmark toggles it. */
  val who: WhoData
    get() = whoData!!
  override fun onCreate(savedInstanceState: Bundle?) {
    // labelProvider is set before super.onCreate, so it already exists if the base class calls
    // setupViews during its own onCreate; setupViews dereferences it with !!.
    labelProvider = LabelProvider(configInfo2.labels)
    super.onCreate(savedInstanceState)
    setContentView(R.layout.who_view)

    val helper = SearchSuggestionHelper(applicationContext, conference)
    suggestionHelper = helper
    val whoId = intent.getStringExtra("whoId")
    val helperConference = helper.conference
    val whoDao = helper.dao
    var payload: WhoSharePayload? = null
    try {
      val queryBuilder = whoDao.queryBuilder()
      queryBuilder.where().eq("id", whoId).and().eq("appEventID", helperConference.eventId)
      val list = whoDao.query(queryBuilder.prepare())
      // Exactly one row must match the id and event; zero or several rows throw SQLException,
      // which the empty catch absorbs, so payload stays null.
      if (list.size == 0 || list.size > 1) {
        throw SQLException("Invalid number of rows returned: " + list.size + ".  Should be one")
      }
      payload = WhoSharePayload(list[0] as WhoData, helperConference)
    } catch (e: SQLException) {
    }
    sharePayload = payload
    whoData = payload!!.whoData

    val bioPict = findViewById<View>(R.id.bio_pic) as ImageView
    val bioProgress = findViewById<View>(R.id.progressBar) as ProgressBar
    // The photo is loaded only when whoPhoto is non-empty; otherwise both the image and its
    // progress bar are removed from the layout.
    if (StringUtils.isNotEmpty(whoData!!.whoPhoto)) {
      val displayOps = com.nostra13.universalimageloader.core.c_2()
      displayOps.e = true
      displayOps.d = true
      displayOps.i = com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(g_2.i(12f), 0)
      displayOps.c = true
      // The photo's file name is appended to a fixed base path, and the progress bar is passed
      // along with the display options.
      cacheManager.imageLoader.displayImage("http://www.photo-host.example/Uploads/gallery/photos/" + whoData!!.whoPhoto, bioPict, com.nostra13.universalimageloader.core.c_2(displayOps).toDisplayImageOptions(), DisplayOptions(bioProgress, 28))
    } else {
      bioPict.visibility = View.GONE
      bioProgress.visibility = View.GONE
    }

    val name = findViewById<View>(R.id.name) as TextView
    val data = whoData!!
    // Only non-empty parts are added, so first "Ann", middle "B", last "Lee", suffix "Jr" and
    // credentials "PhD" give "Ann B. Lee Jr, PhD". An empty first name leaves a leading space, as
    // in " Lee".
    val nameBuilder = StringBuilder()
    if (StringUtils.isNotEmpty(data.whoFN)) {
      nameBuilder.append(data.whoFN)
    }
    if (StringUtils.isNotEmpty(data.whoMI)) {
      nameBuilder.append(' ')
      nameBuilder.append(data.whoMI)
      nameBuilder.append('.')
    }
    if (StringUtils.isNotEmpty(data.whoLN)) {
      nameBuilder.append(' ')
      nameBuilder.append(data.whoLN)
    }
    if (StringUtils.isNotEmpty(data.whoSU)) {
      nameBuilder.append(' ')
      nameBuilder.append(data.whoSU)
      // The comma is added only when credentials follow, so a bare suffix reads "Lee Jr" with no
      // trailing comma.
      if (StringUtils.isNotEmpty(data.whoCR)) {
        nameBuilder.append(",")
      }
    }
    if (StringUtils.isNotEmpty(data.whoCR)) {
      nameBuilder.append(' ')
      nameBuilder.append(data.whoCR)
    }
    name.text = nameBuilder.toString()

    val position = findViewById<View>(R.id.position) as TextView
    g_2.E(position, whoData!!.whoPO, whoData!!.whoPO, View.GONE)

    val organization = findViewById<View>(R.id.organization) as TextView
    organization.text = whoData!!.whoORG

    val cityTv = findViewById<View>(R.id.city_state_tv) as TextView
    val cityState = com.bumptech.glide.c_2.h(whoData!!.whoCity, whoData!!.whoST)
    g_2.E(cityTv, cityState, cityState, View.GONE)

    val country = findViewById<View>(R.id.country_tv) as TextView
    // The country is hidden for "United States" or "US"; any other value goes through the same
    // helper call used for position and city.
    if ("United States" == whoData!!.whoCountry || "US" == whoData!!.whoCountry) {
      country.visibility = View.GONE
    } else {
      g_2.E(country, whoData!!.whoCountry, whoData!!.whoCountry, View.GONE)
    }

    // The menu is built only when presenterJson is non-empty, but its items come from the
    // conference's whoJson.
    if (StringUtils.isNotEmpty(configInfo2.presenterJson)) {
      val listener = MenuButtonState(this)
      listener.conference = conference
      listener.presentation = DisplayOptions(this, 3)
      listener.menuJsonHolder = this
      listener.tag = whoData!!.whoLI
      listener.posterData = EventScribeApplication.getAccountDetails()
      // Sharing reuses the payload loaded above, so sharePayload must be non-null by this point.
      listener.shareable = WhoShareable(sharePayload!!)

      val menuBackground = findViewById<View>(R.id.secondary_menu_background_iv) as ImageView
      val menuHolder = findViewById<View>(R.id.secondary_menu_icons) as LinearLayout
      val secondaryMenu = findViewById<View>(R.id.secondary_menu) as RelativeLayout

      val secondaryMenuBuilder = SecondaryMenuBuilder()

      secondaryMenuBuilder.activity = this
      secondaryMenuBuilder.imageLoaderHelper = cacheManager
      secondaryMenuBuilder.conference = conference
      secondaryMenuBuilder.menuJson = conference2.config.whoJson
      secondaryMenuBuilder.menuBackground = menuBackground
      secondaryMenuBuilder.container = secondaryMenu
      secondaryMenuBuilder.menuLayout = menuHolder
      secondaryMenuBuilder.menuButtonState = listener
      secondaryMenuBuilder.build().show()
    }


    val bio = findViewById<View>(R.id.bio) as TextView
    // The bio is stored as HTML and is rendered as styled text rather than shown raw.
    bio.text = Html.fromHtml(whoData!!.whoBio)

    val customHolder = findViewById<View>(R.id.custom_fields_ll) as LinearLayout
    // Each custom field string gets its own white TextView, appended in list order below the bio.
    for (temp in whoData!!.whoWhosCustomFields) {
      val customTv = TextView(this)
      customTv.text = temp
      customTv.setTextColor(Color.WHITE)
      customHolder.addView(customTv)
    }
  }

  /**
   * The title is read from the label provider that onCreate creates, and the banner is built under
   * the "Default" key.
   */
  public override fun setupViews() {
    menuHelper = x_2.m(16, conference)
    menuHelper!!.title = labelProvider!!.getLabel(24)

    val adBuilder = AdBannerBuilder(appInfo, contextHelper, cacheManager, dataLoader)
    bannerLoader = adBuilder.build("Default")
  }

  override fun onMessage(message: String) {
    // "39" asks to add this person to the device contacts
    if ("39" == message) {
      // addedToContacts guards against saving the same person twice, including across launches,
      // because onSaved persists it.
      if (whoData!!.addedToContacts) {
        Toast.makeText(this@WhoDetailsActivity, "Contact has already been added.", Toast.LENGTH_SHORT).show()
      } else {
        // The display name is the first and last name joined by a space; the middle initial,
        // suffix and credentials are left out.
        val contact = Contact(
            StringBuilderUtils.concat(whoData!!.whoFN, " ", whoData!!.whoLN),
            whoData!!.whoCell,
            null,
            whoData!!.whoPhoto,
            whoData!!.whoEmail,
            whoData!!.whoCity,
            whoData!!.whoORG,
            whoData!!.whoPO)

        try {
          val contactSaver = ContactSaver(contact, 1)
          val saveTask = ContactSaveTask()
          saveTask.saver = contactSaver
          saveTask.photoUrl = whoData!!.whoPhoto
          // Once the contact is saved, the flag is persisted so a repeat request shows "already
          // been added" instead of saving the contact again.
          saveTask.onSaved = Runnable {
            whoData!!.setAddedToContacts(true)
            suggestionHelper!!.update(whoData)
          }
          saveTask.execute()
        } catch (e: Exception) {
          Toast.makeText(this@WhoDetailsActivity, "Contact could not be added.", Toast.LENGTH_LONG).show()
        }
      }
    }
  }
}
