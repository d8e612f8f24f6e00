/*
 * Runs a multi-page profile editor, rebuilding each configured page into one scrolling layout of
 * labelled single-select spinners, ribbon pickers and checkbox lists. onCreate loads ribbons,
 * categories and tracks from config, and the saved ribbon, category and track ids from the account
 * or the saved state, then calls showPage. Back navigation and the next and back listeners move
 * between pages by calling showPage again. The id lists survive recreation through
 * onSaveInstanceState, and saveProfile writes them with the companion share flags to the account,
 * the local database and the sync.
 */
package com.velnevio.mydefaultpname.attendees.profileEditor

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import com.bumptech.glide.Glide
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.EventScribeApplication
import com.velnevio.mydefaultpname.account.AccountDetails
import com.velnevio.mydefaultpname.account.AccountSyncer
import com.velnevio.mydefaultpname.appusers.AppUser
import com.velnevio.mydefaultpname.appusers.AppUserDataManager
import com.velnevio.mydefaultpname.attendees.profileEditor.Subpage.SubpageType
import com.velnevio.mydefaultpname.base.BaseActivity
import com.velnevio.mydefaultpname.config.categories.Categories
import com.velnevio.mydefaultpname.config.ribbons.Ribbon
import com.velnevio.mydefaultpname.config.ribbons.RibbonConfigData
import com.velnevio.mydefaultpname.config.tracks.Tracks
import com.google.android.material.card.MaterialCardView
import app.presenter.adapter.AttendeeSpinnerAdapter
import app.dao.EventEntityDao
import databinding.ProfileEditorBinding
import app.log.ErrorLogger
import app.intents.openAttendeeProfile
import app.intents.queueEventLoad
import app.db.DatabaseHelper
import app.db.SearchFilter
import app.util.StringUtils
import app.ui.touch.ViewUtils
import java.sql.SQLException
import java.util.Locale
import kotlin.LazyThreadSafetyMode
import app.helpers.DeviceInfo

class ProfileEditorActivity : BaseActivity() {

  /**
   * These flags are static, so every instance shares them while the process lives, but
   * onSaveInstanceState does not store them. In showPage they become the spinner defaults once the
   * account's isShareProfileEntered is true, which saveProfile sets.
   */
  companion object {
    // share settings chosen in the editor; written back to the account on save
    @JvmField
    var defaultShareCompaniesFlag: String = "0"
    @JvmField
    var defaultShareFlag: String = "0"
    @JvmField
    var defaultShareFavFlag: String = "0"
  }

  /**
   * Read in onCreate from the "justFinish" intent extra; it is false when the extra is absent.
   */
  var justFinish: Boolean = false

  /**
   * LazyThreadSafetyMode.NONE skips locking, so the first access must come from the main thread;
   * onCreate makes it through setContentView.
   */
  val binding by lazy(LazyThreadSafetyMode.NONE) { ProfileEditorBinding.inflate(layoutInflater) }
  lateinit var ribbonConfigData: RibbonConfigData
  lateinit var profileEditorData: ProfileEditorData
  var categories: Categories? = null
  var tracks: Tracks? = null

  /**
   * Index 0 of each list is the placeholder from init, and the config ribbons are appended after
   * it in onCreate. showPage keeps index 0 selected when no saved ribbon matches.
   */
  val funRibbons: MutableList<Ribbon>
  val professionalRibbons: MutableList<Ribbon>
  val exclusiveRibbons: MutableList<Ribbon>

  init {
    // every ribbon list starts with the same placeholder entry
    val placeholder = Ribbon(-1, "", "title")
    // All three lists hold the same placeholder instance.
    funRibbons = mutableListOf(placeholder)
    professionalRibbons = mutableListOf(placeholder)
    exclusiveRibbons = mutableListOf(placeholder)
  }

  /**
   * states
   */
  var ribbonIds: MutableList<String> = ArrayList()
  /**
   * Holds the ribbon ids that onSaveInstanceState and saveProfile persist, seeded from ribbonIds
   * in onCreate. showPage copies it and never removes from it.
   */
  val ribbons: ArrayList<String> = arrayListOf()
  /**
   * A per-page working copy of ribbons. Each ribbon selector takes the first id it can match out
   * of it, so two selectors on one page never preselect the same saved ribbon.
   */
  var pendingRibbons: ArrayList<String> = ArrayList()
  var trackIds: MutableList<String> = mutableListOf()
  var categoryIds: MutableList<String> = mutableListOf()

  /**
   * Cleared at the start of showPage, so it only pairs the current page's spinners with their
   * labels.
   */
  val singleSelectSpinners = ArrayList<Pair<Spinner, TextView>>()


  /**
   * Must be a valid index into profileEditorData.pages, because showPage indexes the list with it
   * directly.
   */
  var pageIndex: Int = 0
  val pageIndexKey = "currentPageIndex"
  val ribbonIdsKey = "selectedRibbons"
  val categoryIdsKey = "selectedCategories"
  val trackIdsKey = "selectedTracks"


  override fun setupViews() { /*Not used*/
  }

  /**
   * Rebuilds the whole screen for one page: colours, step text, buttons, instructions and one
   * block of views per subpage. It is called again on every navigation, so all per-page state is
   * reset here rather than kept between pages.
   */
  fun showPage(pageIndex: Int) {
    singleSelectSpinners.clear()

    this.pageIndex = pageIndex
    // An index outside the pages list throws here, including a stale index restored from a bundle.
    val page = profileEditorData.pages[pageIndex]
    binding.mainLayout.background = ColorDrawable(DeviceInfo.parseColorOrDefault(Color.WHITE, page.bgHexColor))

    val pageCount = profileEditorData.pages.size + 1

    // interface colours - toolbar
    val bgColor = DeviceInfo.parseColorOrDefault(Color.BLACK, page.headingBgHexColor)
    val titleColor = DeviceInfo.parseColorOrDefault(Color.WHITE, page.headingFgHexColor)
    val colors = intArrayOf(bgColor, titleColor)
    val states = arrayOf(
      intArrayOf(android.R.attr.state_checked),
      intArrayOf(-android.R.attr.state_checked)
    )
    ColorDrawable(bgColor)
    ColorStateList(states, colors)
    window.statusBarColor = bgColor
    binding.toolbar.background = ColorDrawable(bgColor)
    binding.toolbar.children.forEach { v ->
      (v as? TextView)?.setTextColor(titleColor)
      (v as? ImageView)?.let { com.bumptech.glide.e_2.D(it, titleColor) }
    }

    // The step shown is offset by two. With 3 pages, pageCount is 4, page 0 shows "2 of 4" and the
    // last page (index 2) shows "4 of 4".
    binding.stepTV.text = getString(R.string.steps_of, pageIndex + 2, pageCount)
    binding.title.text = page.title

    val onLastPage = pageIndex == profileEditorData.pages.size - 1

    // previous button
    binding.backTV.setOnClickListener(ProfileEditorActionListener(pageIndex, this))

    // next/finish button
    if (onLastPage) {
      binding.nextTV.text = getString(R.string.finish)
    } else {
      binding.nextTV.text = getString(R.string.next)
    }
    binding.nextTV.setOnClickListener(ProfileEditorActionListener(this, pageIndex, 1))

    // instruction setup
    if (page.instructions.isNullOrBlank()) {
      ViewUtils.setZeroSize(binding.instruction)
    } else {
      // The same instruction view is reused across pages. A page that blanked it with setZeroSize
      // leaves it zero-sized, so its size is restored before showing text.
      binding.instruction.updateLayoutParams {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
      }
      binding.instruction.setTextColor(DeviceInfo.parseColorOrDefault(Color.BLACK, page.instructionsFgHexColor))
      binding.instruction.text = Html.fromHtml(page.instructions)
    }

    pendingRibbons = ArrayList(ribbons) // copy

    // clear out old fields from previous page
    binding.subPageLayout.removeAllViews()

    // iterate through the page's items to be displayed
    page.subpages.forEach { item ->
      val labelRoot = layoutInflater.inflate(
        R.layout.attendee_spinner_label,
        binding.subPageLayout,
        false
      )
      val iV = labelRoot.findViewById<ImageView>(R.id.iV)
      val tV = labelRoot.findViewById<TextView>(R.id.tV)

      // Glide loads the image asynchronously into the view; the tint applied just below is set on
      // the view itself.
      Glide.with(this)
        .load(item.itemImageUrl)
        .into(iV)
      val color = DeviceInfo.parseColorOrDefault(Color.BLACK, item.hexColor)
      iV.imageTintList = ColorStateList.valueOf(color)
      tV.text = Html.fromHtml(item.titleText)
      tV.setTextColor(color)
      // add label/image combo to our layout
      binding.subPageLayout.addView(labelRoot)

      when (item.type) {
        SubpageType.SINGLE_SELECT -> {
          // One spinner, label and description are added per instance, so an instanceCount of 3
          // shows the same question three times; 0 or less adds none.
          val count = item.instanceCount
          if (count >= 1) {
            for (i in 1..count) {
              val spinnerRoot = layoutInflater.inflate(
                R.layout.attendee_spinner_layout2,
                binding.subPageLayout,
                false
              )
              val spinner = spinnerRoot.findViewById<Spinner>(R.id.single_select_spinner)
              val labelText = spinnerRoot.findViewById<TextView>(R.id.labels)
              labelText.text = item.itemText
              singleSelectSpinners.add(Pair(spinner, labelText))

              val dropDownKey = item.spinnerKey
              val spinnerValues = item.spinnerValues
              val values = ArrayList<String>()
              // A non-empty value list gets a blank entry at position 0. With values [A, B], the
              // positions are 0 = blank, 1 = A, 2 = B.
              if (!spinnerValues.isNullOrEmpty()) {
                values.add("")
                for (value in spinnerValues) {
                  values.add(value.label)
                }
              }

              val adapter = AttendeeSpinnerAdapter(
                this,
                R.layout.spinner_item,
                values
              )
              spinner.adapter = adapter
              spinner.selectedItemPosition

              when (dropDownKey) {
                "shareInfoWithAttendees" -> {
                  // The account's own flag is used only while the share profile has never been
                  // entered and the flag is non-empty; otherwise the companion value is used.
                  val defaultValue =
                    if (!EventScribeApplication.accountDetails.isShareProfileEntered && StringUtils.isNotEmpty(EventScribeApplication.accountDetails.accountShareFlag)) {
                      EventScribeApplication.accountDetails.accountShareFlag!!
                    } else {
                      defaultShareFlag
                    }
                  // "" selects the blank entry and "1" selects position 1. Any other value,
                  // including the default "0", selects position 2.
                  when (defaultValue) {
                    "" -> spinner.setSelection(0)
                    "1" -> spinner.setSelection(1)
                    else -> spinner.setSelection(2)
                  }
                }

                "shareInfoWithExhibitors" -> {
                  val defaultValue =
                    if (!EventScribeApplication.accountDetails.isShareProfileEntered && StringUtils.isNotEmpty(EventScribeApplication.accountDetails.accountShareCompaniesFlag)) {
                      EventScribeApplication.accountDetails.accountShareCompaniesFlag!!
                    } else {
                      defaultShareCompaniesFlag
                    }
                  when (defaultValue) {
                    "" -> spinner.setSelection(0)
                    "1" -> spinner.setSelection(1)
                    else -> spinner.setSelection(2)
                  }
                }

                "shareFavesWithAttendeees" -> {
                  val defaultValue =
                    if (!EventScribeApplication.accountDetails.isShareProfileEntered && StringUtils.isNotEmpty(EventScribeApplication.accountDetails.accountShareFavFlag)) {
                      EventScribeApplication.accountDetails.accountShareFavFlag!!
                    } else {
                      defaultShareFavFlag
                    }
                  when (defaultValue) {
                    "" -> spinner.setSelection(0)
                    "1" -> spinner.setSelection(1)
                    else -> spinner.setSelection(2)
                  }
                }
              }
              // Keys other than the three matched above keep the adapter's initial selection; the
              // listener is attached only after preselection.
              spinner.onItemSelectedListener =
                ProfileOptionSelectListener(
                  dropDownKey,
                  0
                )

              binding.subPageLayout.addView(spinnerRoot)

              val textView = layoutInflater.inflate(
                R.layout.attendee_profile_textview,
                binding.subPageLayout,
                false
              ) as TextView
              textView.setTextColor(Color.BLACK)
              textView.text = item.spinnerDescription
              binding.subPageLayout.addView(textView)
            }
          }
        }

        SubpageType.IMAGE_SELECTION -> {
          // The first matching word wins, so a key containing both "fun" and "exclusive" gets the
          // fun ribbons. A key matching none gets an empty list.
          val ribbonSet = when {
            item.spinnerKey.toLowerCase(Locale.ROOT).contains("fun") -> funRibbons
            item.spinnerKey.toLowerCase(Locale.ROOT).contains("professional") -> professionalRibbons
            item.spinnerKey.toLowerCase(Locale.ROOT).contains("exclusive") -> exclusiveRibbons
            else -> emptyList<Ribbon>()
          }
          val count = item.instanceCount
          if (count >= 1) {
            for (i in 1..count) {
              val ribbonRoot = layoutInflater.inflate(
                R.layout.ribbon_selector,
                binding.subPageLayout,
                false
              ) as MaterialCardView
              val ribbonBtn = ribbonRoot.findViewById<ImageButton>(R.id.btn)
              val ribbonSpinner = ribbonRoot.findViewById<Spinner>(R.id.sp)

              // The card fill uses the page's heading foreground colour, and the outline uses the
              // item's image background colour, both transparent when unparsable.
              ribbonRoot.setCardBackgroundColor(DeviceInfo.parseColorOrDefault(Color.TRANSPARENT, page.headingFgHexColor))
              val strokeColor = ColorStateList.valueOf(DeviceInfo.parseColorOrDefault(Color.TRANSPARENT, item.itemImageBackgroundColor))
              ribbonRoot.setStrokeColor(strokeColor)
              ribbonRoot.radius = 8.0f

              ribbonBtn.background = ResourcesCompat.getDrawable(resources, R.drawable.ic_action_next_item, null)
              ribbonSpinner.background = ResourcesCompat.getDrawable(resources, R.drawable.ic_transparent, null)

              // constrain this spinner to only display the correct ribbon categories
              val filteredRibbons = ribbonSet.toMutableList()
              val spinnerHeader = getString(R.string.select_data, item.itemText)
              // The adapter gets a copy of the set, while the selection and touch listeners below
              // get the shared set itself.
              val adapter = RibbonSpinnerAdapter(this, filteredRibbons, spinnerHeader)
              ribbonSpinner.adapter = adapter
              ribbonSpinner.prompt = spinnerHeader
              // preselect the first saved ribbon that belongs to this set and consume it
              var initIndex = 0
              try {
                // The outer loop walks saved ids in order, so the earliest saved id belonging to
                // this set wins. The found index counts the placeholder at 0, so real ribbons
                // start at 1. The labelled break leaves both loops right after remove, so the
                // iteration never continues over the changed list.
                search@ for (ribbonId in pendingRibbons) {
                  for (index in ribbonSet.indices) {
                    if (ribbonId.toInt() == ribbonSet[index].getIdAlias()) {
                      pendingRibbons.remove(ribbonId)
                      initIndex = index
                      break@search
                    }
                  }
                }
              } catch (error: Exception) {
                // A non-numeric id makes toInt throw; the search ends there, and initIndex keeps
                // its value so far.
                ErrorLogger.error()
              }
              // With saved ids ["40","12"] and a fun set [placeholder, id 12], the second id
              // matches at index 1. That index is selected and "12" leaves pendingRibbons for the
              // next selector.
              ribbonSpinner.setSelection(initIndex)

              val ribbonListener = RibbonSelectionListener(
                ribbonSet,
                initIndex,
                ribbonRoot,
                page,
                ribbonBtn,
                this,
                ribbonSpinner
              )
              ribbonSpinner.onItemSelectedListener = ribbonListener
              ribbonSpinner.setOnTouchListener(
                RibbonSpinnerTouchListener(
                  ribbonSet,
                  adapter,
                  this
                )
              )

              binding.subPageLayout.addView(ribbonRoot)
            }
          }
        }

        SubpageType.MULTIPLE_SELECT -> {
          // For categories and tracks this is the activity's own list, the same object that
          // onSaveInstanceState and saveProfile join. The fallback list is not kept anywhere.
          val currentSelections = when {
            item.spinnerKey.toLowerCase(Locale.ROOT)
              .contains("categories") -> categoryIds
            item.spinnerKey.toLowerCase(Locale.ROOT).contains("tracks") -> trackIds
            else -> ArrayList<String>()
          }
          // Only entries with profileFlag 1 are offered, each checked when its id string is in the
          // saved list. If categories or tracks is null, no checkboxes are added.
          val details = when {
            item.spinnerKey.toLowerCase(Locale.ROOT)
              .contains("categories") -> categories?.filter { it.profileFlag == 1 }
              ?.map { Triple(it.id, it.title, categoryIds.contains(it.id.toString())) }
            item.spinnerKey.toLowerCase(Locale.ROOT)
              .contains("tracks") -> tracks?.filter { it.profileFlag == 1 }
              ?.map { Triple(it.id, it.title, trackIds.contains(it.id.toString())) }
            else -> emptyList()
          }

          details?.forEachIndexed { index, data ->
            val (itemId, title, isChecked) = data
            val checkBox = layoutInflater.inflate(
              R.layout.attendee_profile_checkbox2,
              binding.subPageLayout,
              false
            ) as CheckBox
            checkBox.text = title
            // The tag uses "category" plus the position for track lists as well.
            checkBox.tag = "category$index"
            // The listener is set before isChecked, so checking a saved entry here already reaches
            // the listener with a checked state.
            checkBox.setOnCheckedChangeListener(
              SubpageCheckListener(
                item,
                currentSelections,
                itemId,
                this
              )
            )
            checkBox.isChecked = isChecked
            binding.subPageLayout.addView(checkBox)
          }
        }

        else -> {
        }
      }
      // inserting space between the label items
      val view = View(this)
      // Layout params are in pixels, so the spacer is 100 px tall at any density.
      view.layoutParams = LinearLayout.LayoutParams(0, 100)
      binding.subPageLayout.addView(view)
    }
  }

  /**
   * Stores the edited share settings and selections on the account and syncs it.
   */
  fun saveProfile() {
    val acct = EventScribeApplication.accountDetails
    // conference2 and the two numbered DAOs come from outside this file and are passed through as
    // they are.
    val db = sync.data.DatabaseHelper(applicationContext, conference2)
    val syncer = AccountSyncer(
      db, EventEntityDao(applicationContext, 26),
      EventEntityDao(applicationContext, 25)
    )
    val attendeeProfilesList = AppUserDataManager(this)

    // Looks up this account's user record for the current event; when none matches, the
    // updateRecord step is skipped.
    val filter = SearchFilter().apply {
      putCourseField("appEventID", conference2.eventId)
      putCourseField("accountID", acct.accountID)
    }

    (attendeeProfilesList.findFirst(filter) as AppUser?)?.let {
      attendeeProfilesList.updateRecord(it)
    }

    val accountDetailsDao =
      DatabaseHelper.getInstance(this).getDao(AccountDetails::class.java)
    // Setting isShareProfileEntered makes later showPage calls take the share defaults from the
    // companion flags instead of the account.
    acct.isShareProfileEntered = true
    acct.isShareProfilePosted = true
    // The share flags written are always the companion values, whatever the account held before.
    acct.accountShareCompaniesFlag = defaultShareCompaniesFlag
    acct.accountShareFlag = defaultShareFlag
    acct.accountShareFavFlag = defaultShareFavFlag
    // An empty list joins to "", and reading "" back with split gives one empty entry rather than
    // an empty list.
    acct.trackIDs = trackIds.joinToString(",")
    acct.categoryIDs = categoryIds.joinToString(",")
    acct.ribbonIDs = ribbons.joinToString(",")
    try {
      accountDetailsDao.update(acct)
    } catch (excep: SQLException) {
      // a failed local update does not stop the sync below
    }

    // The sync runs with the updated account object even when the local update above failed.
    syncer.syncAccount(acct, acct.accountSharePhoto)

    // queue an event load
    queueEventLoad(applicationContext, conference2.eventId)
  }

  override fun onBackPressed() {
    // Back on the first page saves and leaves, so edits are persisted on exit; on any later page
    // it only steps back without saving.
    when (pageIndex) {
      0 -> {
        saveProfile()
        openAttendeeProfile(this, false)
        finish()
      }
      else -> {
        showPage(pageIndex - 1)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)

    justFinish = intent.getBooleanExtra("justFinish", false)

    // Throws if the config has no ribbon data. The ribbons must be appended before showPage runs,
    // or the ribbon pickers would offer only the placeholder.
    ribbonConfigData = configInfo2.ribbonData!!

    funRibbons.addAll(ribbonConfigData.funRibbons)
    professionalRibbons.addAll(ribbonConfigData.professionalRibbons)
    exclusiveRibbons.addAll(ribbonConfigData.exclusiveRibbons)

    // Throws if the config has no profile editor data, which showPage needs for every page.
    profileEditorData = configInfo2?.profileEditorData!!

    categories = configInfo2?.categories
    tracks = configInfo2?.tracks

    // fetch the state.. derived from activity's lifetime
    if (savedInstanceState == null) {
      // load the params from the account
      ribbonIds = EventScribeApplication.accountDetails.ribbonIDs?.split(",")?.toMutableList() ?: ArrayList()
      categoryIds = EventScribeApplication.accountDetails.categoryIDs?.split(",")?.toMutableList() ?: ArrayList()
      trackIds = EventScribeApplication.accountDetails.trackIDs?.split(",")?.toMutableList() ?: ArrayList()
    } else {
      // State saved by onSaveInstanceState takes precedence over the account, so edits made before
      // recreation are kept.
      ribbonIds = savedInstanceState.getString(ribbonIdsKey)?.split(",")?.toMutableList() ?: ArrayList()
      categoryIds = savedInstanceState.getString(categoryIdsKey)?.split(",")?.toMutableList() ?: ArrayList()
      trackIds = savedInstanceState.getString(trackIdsKey)?.split(",")?.toMutableList() ?: ArrayList()
    }
    // Only ribbons, not ribbonIds, is what later pages and saveProfile read.
    ribbons.addAll(ribbonIds)

    // Falls back to the first page on a fresh start.
    val initIndex = savedInstanceState?.getInt(pageIndexKey, 0) ?: 0
    showPage(initIndex)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putInt(pageIndexKey, pageIndex)
    // Lists are stored as comma-joined strings and split again in onCreate. The companion share
    // flags are not stored here.
    outState.putString(ribbonIdsKey, ribbons.joinToString(","))
    outState.putString(categoryIdsKey, categoryIds.joinToString(","))
    outState.putString(trackIdsKey, trackIds.joinToString(","))
  }


}
