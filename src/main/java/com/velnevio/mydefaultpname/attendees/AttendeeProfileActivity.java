/*
 * Edits the account's share profile. onCreate copies the account's share fields into the form,
 * builds the pronoun, state and country spinners and shows the stored photo. The photo menu and
 * the crop result change photoUri, and savePhoto at once writes it to the account and shows it.
 * submit checks the first name, last name and email, copies the rest of the form to the account,
 * updates its row and starts the account sync. It then finishes, or first opens the next screen.
 */
package com.velnevio.mydefaultpname.attendees;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.canhub.cropper.CropImage;
import com.j256.ormlite.dao.Dao;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountSyncer;
import com.velnevio.mydefaultpname.architecture.ui.feature.velrivik.leadedit.ClearDrawingConfirmListener;
import com.velnevio.mydefaultpname.base.BaseActivity;

import app.dao.EventEntityDao;
import app.db.DatabaseHelper;
import app.helpers.DeviceInfo;
import app.presenter.adapter.AttendeeSpinnerAdapter;
import app.presenter.adapter.StateSpinnerAdapter;
import app.ui.util.MenuItemFactory;
import app.util.StringUtils;
import app.util3.NameFormatter;
import image.cache.ImageLoaderFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The attendee profile form: the shared name, contact, location, social and bio fields of the
 * account, with a photo that can be deleted or replaced by a cropped one. Submitting stores them
 * on the account and queues the account sync.
 */
public class AttendeeProfileActivity extends BaseActivity {
	public static final int DEFAULT_FLAGS = 0;

	public ImageView attendeePhotoIV;
	public EditText first_name_et;
	public EditText last_name_et;
	public EditText pronouns_et;
	public Spinner pronounsSpinner;
	public EditText pronounsSelfDescribe;
	public EditText position_et;
	public EditText organization_et;
	public EditText city_et;
	public EditText state_et;
	public Spinner stateSpinner;
	public EditText country_et;
	public Spinner countrySpinner;
	public EditText cell_phone_et;
	public EditText office_phone_et;
	public EditText email_et;
	public LinearLayout questionHolder;
	public View stateHider;
	public EditText facebook;
	public EditText twitter;
	public EditText linkedIn;
	public EditText blog;
	public EditText bio;
	public EditText organizationWebsite;
	public View contactDetailsHolder;
	public TextView subtitle;
	public List<ImageView> icons;
	public List<TextView> details;

	/** Country DAO (EventEntityDao kind 29) as payload, for the country and state lists. */
	public MenuItemFactory menuItemFactory;
	/**
	 * Both lists start empty; updateRegions replaces states with the list the state spinner shows.
	 */
	public List countries = new ArrayList();
	public List states = new ArrayList();
	/** US states from index 1 and Canadian provinces after the "Canada" header at index 52. */
	public List defaultRegions;
	public List<String> pronounsList;
	public SpinnerItemSelectedListener pronounsSelectListener;

	/**
	 * Once true, savePhoto clears photoUri on every call until a new crop result sets it back to
	 * false.
	 */
	public boolean photoRemoved = false;
	public String photoUri;

	@Override
	public final void setupViews() {
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attendee_profile);
		// bind must follow setContentView, since it finds the views in the content just set; the
		// fields are null before it.
		ButterKnife.bind(this);

		AccountDetails account = EventScribeApplication.getAccountDetails();
		first_name_et.setText(account.getAccountShareFirstName());
		last_name_et.setText(account.getAccountShareLastName());
		position_et.setText(account.getAccountSharePosition());
		organization_et.setText(account.getAccountShareOrganization());
		city_et.setText(account.getAccountShareCity());
		state_et.setText(account.getAccountShareState());
		cell_phone_et.setText(account.getAccountShareTelephoneCell());
		office_phone_et.setText(account.getAccountShareTelephoneOffice());
		email_et.setText(account.getAccountShareEmail());
		facebook.setText(account.getAccountShareFacebook());
		twitter.setText(account.getAccountShareTwitter());
		linkedIn.setText(account.getAccountShareLinkedIn());
		blog.setText(account.getAccountShareBlog());
		bio.setText(account.getAccountShareBiography());
		organizationWebsite.setText(account.getAccountShareWebsite());
		pronouns_et.setText(account.getPronouns());

		// Slot 5 holds a self-described value; PronounsFocusListener overwrites it.
		pronounsList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.pronouns_list)));
		// The extra slot keeps the list positions fixed. Pronouns "xe/xem", which are not a
		// standard entry, are appended and found by indexOf below; a standard value or no value
		// appends "" instead.
		pronounsList.add(StringUtils.isNotEmpty(account.getPronouns()) && !pronounsList.contains(account.getPronouns()) ? account.getPronouns() : "");
		ArrayAdapter pronounsAdapter = new AttendeeSpinnerAdapter(this, R.layout.attendee_profile_spinner_textview, pronounsList);
		pronounsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		pronounsSpinner.setAdapter(pronounsAdapter);
		if (StringUtils.isNotEmpty(account.getPronouns())) {
			// indexOf cannot return -1 here, because a non-empty value is either already in the
			// list or was just appended.
			pronounsSpinner.setSelection(pronounsList.indexOf(account.getPronouns()));
		}
		// The three spinners share SpinnerItemSelectedListener: 2 marks the pronouns here, and 0
		// and 1 mark state and country below.
		pronounsSelectListener = new SpinnerItemSelectedListener(this, 2);
		pronounsSpinner.setOnItemSelectedListener(pronounsSelectListener);
		pronounsSelfDescribe.setOnFocusChangeListener(new PronounsFocusListener(this));

		menuItemFactory = new MenuItemFactory(new EventEntityDao(this, 29), 0);
		defaultRegions = menuItemFactory.getStatesForCountry("United States");
		defaultRegions.add("Canada");
		List provinces = menuItemFactory.getStatesForCountry("Canada");
		// subList(1, size) leaves out entry 0 of the Canada list, so the rows after the "Canada"
		// row added above are its entries from 1 on.
		defaultRegions.addAll(provinces.subList(1, provinces.size()));
		stateSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this, 0));
		countrySpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this, 1));
		new CountryListTask(this).execute(0);

		photoUri = account.getAccountSharePhoto();
		// Runs once at start to show the stored photo; photoRemoved is still false, so the
		// account's value is written back unchanged.
		savePhoto();
		attendeePhotoIV.setOnClickListener(v -> showPhotoOptions());
	}

	/**
	 * Fills the state spinner. A country's own list shows plain rows; the default list shows the
	 * "UNITED STATES" and "CANADA" header rows.
	 */
	public void updateRegions(List regions, Boolean plainDropDown) {
		// The adapter gets a back reference to this activity and the header-row choice.
		states = regions;
		StateSpinnerAdapter adapter = new StateSpinnerAdapter(this, R.layout.attendee_profile_spinner_textview, regions);
		adapter.activity = this;
		adapter.plainDropDown = plainDropDown;
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		stateSpinner.setAdapter(adapter);
		String state = state_et.getText().toString();
		// The match is exact and case-sensitive: state text "Ontario" selects that row, while
		// "ontario" selects nothing and leaves the spinner at its default position.
		if (regions.contains(state)) {
			stateSpinner.setSelection(regions.indexOf(state));
		}
	}

	/** Item 0 deletes the current photo, item 1 opens the cropper (ClearDrawingConfirmListener flow 4). */
	public void showPhotoOptions() {
		// Item 0 is wrapped in a red font tag. The order matters because the listener acts by item
		// index.
		CharSequence[] items = {
				Html.fromHtml("<font color='#ff0000'>" + getString(R.string.delete_current_photo) + "</font>"),
				getString(R.string.new_photo)};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.add_photo_dialog_title));
		builder.setItems(items, new ClearDrawingConfirmListener(this, 4));
		builder.show();
	}

	/**
	 * Puts the current photo (none once removed) on the account and shows it.
	 */
	public void savePhoto() {
		// photoRemoved wins over any photoUri, so after a removal the account always gets the
		// empty string.
		if (photoRemoved) {
			photoUri = "";
		}
		// submit sets no photo field itself and passes getAccountSharePhoto to the sync, so the
		// photo reaches the account only here.
		EventScribeApplication.getAccountDetails().setAccountSharePhoto(photoUri);
		if (StringUtils.isNotEmpty(photoUri)) {
			ImageLoaderFactory.getFactory(0).displayImage(attendeePhotoIV, photoUri);
		} else {
			attendeePhotoIV.setImageDrawable(null);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request 203 is read, and only when the crop result has a content
		// uri; that uri replaces the photo and undoes an earlier removal.
		if (requestCode == 203 && resultCode == RESULT_OK) {
			CropImage.ActivityResult result = NameFormatter.getCropResult(data);
			if (result != null && result.getUriContent() != null) {
				photoRemoved = false;
				photoUri = result.getUriContent().toString();
				savePhoto();
			}
		}
	}

	public void submit(View v) {
		String fName = first_name_et.getText().toString();
		String lName = last_name_et.getText().toString();
		String email = email_et.getText().toString();
		// The checks run in order and stop at the first failure. Each calls g_2.F with this
		// activity and two strings, then returns before the account changes.
		if (!StringUtils.isNotEmpty(fName)) {
			android.support.v4.media.session.g_2.F(this, "First Name Required", getString(R.string.valid_first_name));
			return;
		} else if (!StringUtils.isNotEmpty(lName)) {
			android.support.v4.media.session.g_2.F(this, "Last Name Required", getString(R.string.valid_last_name));
			return;
		} else if (StringUtils.isNotEmpty(email) && !(email.contains("@") && email.contains("."))) {
			android.support.v4.media.session.g_2.F(this, "Valid Email Required", getString(R.string.valid_email));
			return;
		}

		AccountDetails account = EventScribeApplication.getAccountDetails();
		account.setAccountShareFirstName(fName);
		account.setAccountShareLastName(lName);
		account.setAccountShareEmail(email);
		// Pronouns are taken from the text field, not from the spinner.
		account.setPronouns(pronouns_et.getText().toString());
		account.setAccountSharePosition(position_et.getText().toString());
		account.setAccountShareOrganization(organization_et.getText().toString());
		account.setAccountShareCity(city_et.getText().toString());
		account.setAccountShareState(state_et.getText().toString());
		account.setAccountShareCountry(country_et.getText().toString());
		account.setAccountShareTelephoneCell(cell_phone_et.getText().toString());
		account.setAccountShareTelephoneOffice(office_phone_et.getText().toString());
		account.setAccountShareFacebook(facebook.getText().toString());
		account.setAccountShareTwitter(twitter.getText().toString());
		account.setAccountShareLinkedIn(linkedIn.getText().toString());
		account.setAccountShareBlog(blog.getText().toString());
		account.setAccountShareBiography(bio.getText().toString());
		account.setAccountShareWebsite(organizationWebsite.getText().toString());
		// The profile is marked as entered whatever fields are left empty.
		account.setShareProfileEntered(true);

		Dao<AccountDetails, String> accountDetailsDao = DatabaseHelper.getInstance(getApplicationContext()).getDao(AccountDetails.class);
		try {
			accountDetailsDao.update(account);
		} catch (SQLException e) {
			// a failed local update does not stop the sync below
		}
		// The sync runs with the in-memory account even when the database update above failed.
		AccountSyncer syncer = new AccountSyncer(new sync.data.DatabaseHelper(getApplicationContext(), getConference2()),
				new EventEntityDao(getApplicationContext(), 26), new EventEntityDao(getApplicationContext(), 25));
		syncer.syncAccount(account, account.getAccountSharePhoto());

		// With justFinish the activity just closes; otherwise the next start screen is opened.
		if (!getIntent().getBooleanExtra("justFinish", false)) {
			startActivity(DeviceInfo.getNextActivityIntent(this, account, getSettingsInfo(), false));
		}
		// finish runs after startActivity, so the next screen is opened before this one closes.
		finish();
	}
}
