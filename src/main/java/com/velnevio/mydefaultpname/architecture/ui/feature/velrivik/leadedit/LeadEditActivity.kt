/*
 * Lets the user edit a lead's contact, organization, location, social and bio details and its
 * photo, then saves them through LeadEditViewModel. onCreate subscribes to three LiveData streams
 * (screen data, states and save completion), then asks for the screen data of the lead account ID
 * passed in the launching intent. When screen data arrives, the header is styled, the fields and
 * the country and pronoun spinners are filled, and the state list for the chosen country is
 * requested; its result fills the state spinner. updateSaveButton compares the loaded lead with
 * the current inputs to show or hide Save. Saving copies the inputs into the lead, and when the
 * view model reports completion the activity returns the account ID and finishes.
 */
package com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit

import dagger.android.AndroidInjection
import app.presenter.adapter.AttendeeSpinnerAdapter
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import butterknife.BindView
import butterknife.BindViews
import butterknife.OnClick
import butterknife.ViewCollections
import com.velnevio.csievents.R
import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead
import result.Result.Status
import app.leads.LeadEditData
import com.velnevio.mydefaultpname.base.BaseActivity
import androidx.core.graphics.drawable.DrawableCompat
import app.util3.NameFormatter
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditClickListener as PhotoClickListener
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.ClearDrawingConfirmListener as PhotoOptionsClickListener
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditTextWatcher as FieldChangeWatcher
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.LeadEditFocusListener as PronounsFocusListener
import java.io.FileNotFoundException
import java.util.Objects
import app.attendee.SocialLinkFocusListener
import logging.Logger
import app.helpers.DeviceInfo as UserMessages
import app.view.ViewStyler
import app.util.StringUtils
import app.viewmodel.AppViewModelFactory

class LeadEditActivity : BaseActivity() {

  /**
   * Copied from the screen data so that a lead's pronoun value that is not already listed can be
   * written into slot 5 and shown by the spinner.
   */
  lateinit var pronounsList: MutableList<String>
  /**
   * Set only when screen data succeeds; updateSaveButton, onSaveBtnClick and the states observer
   * read it, so calling them before that throws UninitializedPropertyAccessException.
   */
  lateinit var lead: Lead
  /**
   * Working copy of the photo URL: compared with lead.photoURL to detect a change and written back
   * on save. Null or empty means the default photo is shown.
   */
  var photoUrl: String? = null

  @BindView(R.id.first_name_et) lateinit var first_name_et: EditText
  @BindView(R.id.last_name_et) lateinit var last_name_et: EditText
  @BindView(R.id.pronouns_et) lateinit var pronouns_et: EditText
  @BindView(R.id.position_et) lateinit var position_et: EditText
  @BindView(R.id.organization_et) lateinit var organization_et: EditText
  @BindView(R.id.organization_website_et) lateinit var organizationWebsite: EditText
  @BindView(R.id.city_et) lateinit var city_et: EditText
  @BindView(R.id.cell_phone_et) lateinit var cell_phone_et: EditText
  @BindView(R.id.office_phone_et) lateinit var office_phone_et: EditText
  @BindView(R.id.email_et) lateinit var email_et: EditText
  @BindView(R.id.twitter_et) lateinit var twitter: EditText
  @BindView(R.id.linkedin_et) lateinit var linkedIn: EditText
  @BindView(R.id.bio_et) lateinit var bio: EditText
  @BindView(R.id.country_et) lateinit var country_et: EditText
  @BindView(R.id.pronouns_Self_describe_et) lateinit var pronounsSelfDescribe: EditText
  @BindView(R.id.country_spinner) lateinit var countrySpinner: Spinner
  @BindView(R.id.pronouns_spinner) lateinit var pronounsSpinner: Spinner
  @BindView(R.id.loading) lateinit var loading: LinearLayout
  @BindView(R.id.state_hider_view) lateinit var stateHider: View

  @BindViews(
      R.id.contact_details_txt,
      R.id.personal_details_txt,
      R.id.organization_details_txt,
      R.id.location_details_txt,
      R.id.social_details_txt,
      R.id.bio_details_txt,
  ) lateinit var details: List<TextView>

  @BindView(R.id.state_et) lateinit var state_et: EditText
  @BindView(R.id.state_spinner) lateinit var stateSpinner: Spinner
  @BindViews(
      R.id.personal_details_iv,
      R.id.organization_details_iv,
      R.id.bio_details_iv,
      R.id.social_media_details_iv,
      R.id.location_details_iv,
      R.id.contact_details_iv,
  ) lateinit var icons: List<ImageView>

  @BindView(R.id.attendeePhotoIV) lateinit var attendeePhotoIV: ImageView
  @BindView(R.id.btnSave) lateinit var btnSave: TextView

  /**
   * Must be initialized before onCreate builds the view model from it; onCreate calls
   * AndroidInjection.inject first for that reason.
   */
  lateinit var viewModelFactory: AppViewModelFactory

  lateinit var viewModel: LeadEditViewModel
  var pronounsAdapter: AttendeeSpinnerAdapter? = null
  /**
   * Current state spinner entries, replaced each time the states stream succeeds.
   */
  var stateList: List<String> = mutableListOf()
  var countryList: List<String> = mutableListOf()
  /**
   * Each focus listener is built with the base profile URL of its network.
   */
  val twitterFocusListener = SocialLinkFocusListener("https://twitter.com/", 0)
  val linkedInFocusListener = SocialLinkFocusListener("https://www.linkedin.com/in/", 0)
  /**
   * Kept as a string to match lead.photoDeleteFlag. It is reset to "0" whenever a new photo is
   * picked, and any difference from the lead's value makes Save visible.
   */
  var photoDeleteFlag = "0"

  override fun setupViews() {}

  /**
   * Shows the loading overlay. The guard skips view work once the activity is finishing or
   * destroyed, since observer callbacks can still arrive then.
   */
  override fun onPostInit() {
    if (!isDestroyed && !isFinishing) {
      loading.isVisible = true
    }
  }

  override fun onBeforeContent() {
    if (!isDestroyed && !isFinishing) {
      // isInvisible hides the overlay but keeps its layout space, unlike isGone.
      loading.isInvisible = true
    }
  }

  /**
   * Text fields are compared after trimming, against the lead's value with null treated as "". For
   * example, a null lead.fn and a first-name field holding "  " count as unchanged. The photo URL
   * and delete flag are compared raw, so a null lead URL against "" counts as a change.
   */
  fun updateSaveButton() {
    val changedPhoto = lead.photoURL != photoUrl
    val changedFirstName = emptyIfNull(lead.fn) != first_name_et.trimmedText
    val changedLastName = emptyIfNull(lead.ln) != last_name_et.trimmedText
    val changedPronouns = emptyIfNull(lead.pronouns) != pronouns_et.trimmedText
    val changedPosition = emptyIfNull(lead.pos) != position_et.trimmedText
    val changedOrganization = emptyIfNull(lead.org) != organization_et.trimmedText
    val changedWebsite = emptyIfNull(lead.web) != organizationWebsite.trimmedText
    val changedCity = emptyIfNull(lead.city) != city_et.trimmedText
    val changedState = emptyIfNull(lead.state) != state_et.trimmedText
    val changedCountry = emptyIfNull(lead.country) != country_et.trimmedText
    val changedCellPhone = emptyIfNull(lead.cell) != cell_phone_et.trimmedText
    val changedOfficePhone = emptyIfNull(lead.office) != office_phone_et.trimmedText
    val changedEmail = emptyIfNull(lead.email) != email_et.trimmedText
    val changedTwitter = emptyIfNull(lead.twitter) != twitter.trimmedText
    val changedLinkedin = emptyIfNull(lead.lin) != linkedIn.trimmedText
    val changedBio = emptyIfNull(lead.bio) != bio.trimmedText
    val changedDeleteStatus = lead.photoDeleteFlag != photoDeleteFlag

    val hasChanged = changedPhoto ||
        changedFirstName ||
        changedLastName ||
        changedPronouns ||
        changedPosition ||
        changedOrganization ||
        changedWebsite ||
        changedCity ||
        changedState ||
        changedCountry ||
        changedCellPhone ||
        changedOfficePhone ||
        changedEmail ||
        changedTwitter ||
        changedLinkedin ||
        changedBio ||
        changedDeleteStatus

    val shouldDisplayButton = changedDeleteStatus || hasChanged

    if (shouldDisplayButton) {
      btnSave.isVisible = true
    } else {
      // isGone also drops the button from layout, so it takes no space while nothing has changed.
      btnSave.isGone = true
    }
  }

  /**
   * updateSaveButton is handed to cacheManager.loadImage as a callback, so the Save state is
   * re-evaluated after the image load, not only when this method returns.
   */
  fun loadPhoto(url: String) {
    cacheManager.loadImage(attendeePhotoIV, url, ::updateSaveButton)
    attendeePhotoIV.setOnClickListener(PhotoClickListener(this, 2))
  }

  fun loadStates(state: String?) {
    viewModel.getStates(state)
  }

  /**
   * Used when the lead has no photo URL. Unlike loadPhoto, it re-evaluates the Save button
   * immediately.
   */
  fun showDefaultPhoto() {
    cacheManager.hideView(attendeePhotoIV, defaultPhotoUri)
    attendeePhotoIV.setOnClickListener(PhotoClickListener(this, 1))
    updateSaveButton()
  }

  /**
   * Item 0 is the delete option, coloured red through an HTML font tag, and item 1 is the
   * new-photo option. The chosen index is handled by PhotoOptionsClickListener.
   */
  fun showPhotoOptions() {
    val items = arrayOf<CharSequence>(
        Html.fromHtml(
            "<font color='#ff0000'>" + getString(R.string.delete_current_photo) + "</font>",
        ), getString(R.string.new_photo),
    )
    val builder = AlertDialog.Builder(this)
    builder.setTitle(getString(R.string.add_photo_dialog_title))
    builder.setItems(items, PhotoOptionsClickListener(this, 0))
    builder.show()
  }

  @OnClick(R.id.btnCancel)
  fun onCancelBtnClick() {
    finish()
  }

  @OnClick(R.id.btnSave)
  fun onSaveBtnClick() {
    // Every text value is stored trimmed, matching how updateSaveButton compares them.
    lead.photoURL = photoUrl
    lead.fn = first_name_et.trimmedText
    lead.ln = last_name_et.trimmedText
    // Both display forms are rebuilt from the parts, e.g. fn "Ana" and ln "Ruiz" give "Ana Ruiz"
    // and "Ruiz, Ana". An empty last name gives "Ana " and ", Ana".
    lead.fulln = lead.fn + " " + lead.ln
    lead.fulln2 = lead.ln + ", " + lead.fn
    lead.pronouns = pronouns_et.trimmedText
    lead.pos = position_et.trimmedText
    lead.org = organization_et.trimmedText
    lead.web = organizationWebsite.trimmedText
    lead.city = city_et.trimmedText
    lead.state = state_et.trimmedText
    lead.country = country_et.trimmedText
    lead.cell = cell_phone_et.trimmedText
    lead.office = office_phone_et.trimmedText
    lead.email = email_et.trimmedText
    lead.twitter = twitter.trimmedText
    lead.lin = linkedIn.trimmedText
    lead.bio = bio.trimmedText
    lead.photoDeleteFlag = photoDeleteFlag
    // The pronoun taken from pronouns_et above is overwritten here by the spinner's value.
    // Position 0 stores "". Position 4 stores the self-describe text, or "" when that is empty.
    // Any other position stores that list entry, e.g. position 2 stores pronounsList[2].
    var pronounsString = ""

    if (pronounsSpinner.selectedItemPosition != 0) {
      if (pronounsSpinner.selectedItemPosition == 4) {
        if (StringUtils.isNotEmpty(pronounsSelfDescribe.text)) {
          pronounsString = pronounsSelfDescribe.text.toString()
        }
      } else {
        pronounsString = pronounsList[pronounsSpinner.selectedItemPosition]
      }
    }
    lead.pronouns = pronounsString

    // The outcome arrives through the saveComplete observer registered in onCreate, not as a
    // return value.
    viewModel.updateLead(lead)
  }

  /**
   * Only RESULT_OK is handled. Request 5 takes the URI straight from the returned intent. Request
   * 203 reads it through NameFormatter.getCropResult.
   */
  override fun onActivityResult(
      requestCode: Int,
      resultCode: Int,
      intent: Intent?,
  ) {
    super.onActivityResult(requestCode, resultCode, intent)
    if (resultCode == RESULT_OK) {

      var resultUri: Uri? = null

      when (requestCode) {
        5 -> {
          loadPhoto(intent?.data.toString())
          photoUrl = intent?.data.toString()
          photoDeleteFlag = "0"
        }
        203 -> {
          val result = NameFormatter.getCropResult(intent)
          resultUri = result?.uriContent
          try {
            loadPhoto(resultUri.toString())
            photoUrl = resultUri.toString()
            photoDeleteFlag = "0"
          } catch (e: FileNotFoundException) {
            Logger.logError()
          } catch (e: NullPointerException) {
            val uri = android.support.v4.media.session.g_2.u(applicationContext, resultUri)
            loadPhoto("file://$uri")
            photoUrl = "file://$uri"
            photoDeleteFlag = "0"
          }
        }
      }
      // Runs for any OK result, even one with an unmatched request code, so the photo tap
      // behaviour and Save state are refreshed in every case.
      attendeePhotoIV.setOnClickListener(PhotoClickListener(this, 0))
      updateSaveButton()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection happens before super.onCreate so that the fields it sets exist before the base
    // class runs.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    setContentAndBind(R.layout.activity_lead_edit)
    viewModel = ViewModelProvider(this, viewModelFactory).get(LeadEditViewModel::class.java)

    // All observers are registered before getLeadEditScreenData is called, so no emission from
    // that request is missed.
    viewModel.screenData.observe(
        this,
        Observer {
          when (it.status) {
            Status.LOADING -> onPostInit()
            Status.SUCCESS -> {
              onBeforeContent()

              this.lead = (it.data as LeadEditData).lead

              val layout = findViewById<RelativeLayout>(R.id.header)
              val childCount = layout.childCount

              for (index in 0 until childCount) {
                val child = layout.getChildAt(index)
                if (child is TextView) {
                  // navFgColor must be a string that Color.parseColor accepts, such as "#RRGGBB",
                  // or parseColor throws IllegalArgumentException.
                  child.setTextColor(Color.parseColor(it.data.configInfo.navFgColor))
                } else if (child is ImageView) {
                  DrawableCompat.setTint(child.drawable, Color.parseColor(it.data.configInfo.navFgColor))
                }
              }
              // The header background, section icons and headings are styled only when a
              // background colour is configured.
              if (StringUtils.isNotEmpty(it.data.configInfo.navBgColor)) {
                val requiredColor = Color.parseColor(it.data.configInfo.navBgColor)
                layout.background = ColorDrawable(requiredColor)
                ViewCollections.run(icons, ViewStyler(requiredColor, 1))
                ViewCollections.run(details, ViewStyler(requiredColor, 2))
              }

              this.photoUrl = this.lead.photoURL
              this.photoDeleteFlag = this.lead.photoDeleteFlag

              // A null or empty URL falls back to the default drawable. Anything else is loaded as
              // a URL.
              if (photoUrl == null || photoUrl!!.isEmpty()) {
                showDefaultPhoto()
              } else {
                loadPhoto(photoUrl!!)
              }

              // toMutableList makes a copy, so replacing slot 5 below does not change the list
              // held in the screen data.
              pronounsList = it.data.pronouns.toMutableList() as MutableList<String>
              pronounsAdapter = AttendeeSpinnerAdapter(this, pronounsList)
              pronounsAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
              pronounsSpinner.adapter = pronounsAdapter
              pronounsSpinner.onItemSelectedListener = pronounsSelectionListener
              pronounsSelfDescribe.onFocusChangeListener = pronounsFocusListener
              val desiredValue = lead.pronouns
              if (StringUtils.isNotEmpty(desiredValue)) {
                pronouns_et.setText(desiredValue)
                // A listed value is selected by its index. An unlisted one, e.g. "ze/zir", is
                // written into slot 5, the adapter is notified so the spinner redraws, and then
                // slot 5 is selected.
                if (pronounsList.contains(desiredValue)) {
                  pronounsSpinner.setSelection(pronounsList.indexOf(desiredValue))
                } else {
                  if (desiredValue != null) {
                    pronounsList[5] = desiredValue
                  }
                  pronounsAdapter?.notifyDataSetChanged()
                  pronounsSpinner.setSelection(pronounsList.indexOf(desiredValue))
                }
              }
              countryList = it.data.countryList as List<String>
              val desiredCountry = lead.country
              val adapter =
                  AttendeeSpinnerAdapter(this, R.layout.attendee_profile_spinner_textview, countryList)
              adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
              countrySpinner.adapter = adapter
              countrySpinner.onItemSelectedListener = countrySelectionListener
              // A country found in the list is selected and its states requested. Otherwise the
              // text field keeps the raw value, the spinner moves to the placeholder entry, and
              // states are requested for the placeholder text.
              if (StringUtils.isNotEmpty(desiredCountry) && countryList.indexOf(desiredCountry) != -1) {
                country_et.setText(desiredCountry)
                countrySpinner.setSelection(countryList.indexOf(desiredCountry))
                loadStates(desiredCountry)
              } else {
                country_et.setText(emptyIfNull(desiredCountry))
                countrySpinner.setSelection(countryList.indexOf("Select a Country..."))
                loadStates("Select a Country...")
              }

              // The text fields are filled after the spinners, so pronouns_et ends up with the
              // lead's stored pronouns whatever the spinner setup did.
              first_name_et.setText(emptyIfNull(lead.fn))
              last_name_et.setText(emptyIfNull(lead.ln))
              pronouns_et.setText(emptyIfNull(lead.pronouns))
              position_et.setText(emptyIfNull(lead.pos))
              organization_et.setText(emptyIfNull(lead.org))
              organizationWebsite.setText(emptyIfNull(lead.web))
              city_et.setText(emptyIfNull(lead.city))
              cell_phone_et.setText(emptyIfNull(lead.cell))
              office_phone_et.setText(emptyIfNull(lead.office))
              email_et.setText(emptyIfNull(lead.email))
              twitter.setText(emptyIfNull(lead.twitter))
              linkedIn.setText(emptyIfNull(lead.lin))
              bio.setText(emptyIfNull(lead.bio))

              // Watchers are attached only after the fields are filled, so filling them does not
              // trigger the watchers.
              first_name_et.addTextChangedListener(FieldChangeWatcher(this, 6))
              last_name_et.addTextChangedListener(FieldChangeWatcher(this, 7))
              pronouns_et.addTextChangedListener(FieldChangeWatcher(this, 8))
              position_et.addTextChangedListener(FieldChangeWatcher(this, 9))
              organization_et.addTextChangedListener(FieldChangeWatcher(this, 10))
              organizationWebsite.addTextChangedListener(FieldChangeWatcher(this, 11))
              city_et.addTextChangedListener(FieldChangeWatcher(this, 12))
              state_et.addTextChangedListener(FieldChangeWatcher(this, 13))
              country_et.addTextChangedListener(FieldChangeWatcher(this, 14))
              cell_phone_et.addTextChangedListener(FieldChangeWatcher(this, 0))
              office_phone_et.addTextChangedListener(FieldChangeWatcher(this, 1))
              email_et.addTextChangedListener(FieldChangeWatcher(this, 2))
              twitter.addTextChangedListener(FieldChangeWatcher(this, 3))
              linkedIn.addTextChangedListener(FieldChangeWatcher(this, 4))
              bio.addTextChangedListener(FieldChangeWatcher(this, 5))

            }
            Status.ERROR -> {
              onBeforeContent()
              // A failed screen-data load shows a blocking alert, while state and save errors
              // below use a lighter message.
              showAlert("Alert", it.error?.message)
            }
          }
        },
    )

    viewModel.states.observe(
        this,
        Observer {
          when (it.status) {
            Status.LOADING -> onPostInit()
            Status.SUCCESS -> {
              onBeforeContent()

              Objects.toString(it.data!!)
              Logger.logDebug()

              // The cover over the state inputs is removed once a state list arrives.
              stateHider.isGone = true
              stateList = it.data as List<String>
              // The lead's saved state is matched, not the current text of state_et. A state
              // missing from the new list clears the field.
              val desiredState = lead.state

              val adapter =
                  AttendeeSpinnerAdapter(this, R.layout.attendee_profile_spinner_textview, it.data)
              adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
              stateSpinner.adapter = adapter
              stateSpinner.onItemSelectedListener = stateSelectionListener
              if (StringUtils.isNotEmpty(desiredState) && it.data.indexOf(desiredState) != -1) {
                state_et.setText(desiredState)
                stateSpinner.setSelection(it.data.indexOf(desiredState))
              } else {
                state_et.setText("")
              }
            }
            Status.ERROR -> {
              onBeforeContent()
              UserMessages.showMessage(this, it.error?.message)
            }
          }
        },
    )

    viewModel.saveComplete.observe(
        this,
        Observer {
          when (it.status) {
            Status.LOADING -> onPostInit()
            Status.SUCCESS -> {
              onBeforeContent()
              // A true result also sends the profile to the server. True and false both return
              // RESULT_OK with the account ID under the same key that onCreate reads from the
              // launching intent.
              if (it.data as Boolean) {
                viewModel.sendLeadProfileDataToServer(lead)
              }
              val returnIntent = Intent()
              returnIntent.putExtra("LeadAccountID", lead.accountID)
              setResult(Activity.RESULT_OK, returnIntent)
              finish()
            }
            Status.ERROR -> {
              onBeforeContent()
              UserMessages.showMessage(this, it.error?.message)
            }
          }
        },
    )

    // getStringExtra returns null when the launching intent has no "LeadAccountID" extra, and that
    // null is passed on as is.
    viewModel.getLeadEditScreenData(intent.getStringExtra("LeadAccountID"))
    twitter.onFocusChangeListener = twitterFocusListener
    linkedIn.onFocusChangeListener = linkedInFocusListener

    // Only the pronouns text field is hidden. The pronouns spinner and self-describe field stay as
    // they are.
    if (configInfo2.hidePronounFields) {
      pronouns_et.isGone = true
    }
  }

  @OnClick(
      R.id.btnSubmit,
  )
  /**
   * Requests states for whatever country text is typed, whether or not it is in countryList.
   */
  fun submit(view: View) {
    loadStates(country_et.text.toString())
  }

  /**
   * Passed to cacheManager.hideView when the lead has no photo.
   */
  val defaultPhotoUri = "drawable://2131230825"

  /**
   * The three spinner listeners are created once with the activity and attached in the screen-data
   * handler. The second argument tells them apart.
   */
  val countrySelectionListener = SpinnerSelectionListener(this, 0)

  val pronounsSelectionListener = SpinnerSelectionListener(this, 1)

  val stateSelectionListener = SpinnerSelectionListener(this, 2)

  val pronounsFocusListener = PronounsFocusListener(this)

  companion object {

    const val DEFAULT_INDEX = 0

    // Keeps null model values from being compared or displayed as anything but "".
    fun emptyIfNull(s: String?) = s ?: ""
    // Removes leading and trailing whitespace, so " Ana " and "Ana" compare equal in
    // updateSaveButton and are saved as "Ana".
    val EditText.trimmedText get() = text.toString().trim()
  }
}
