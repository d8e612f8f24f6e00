/*
 * Shows one exhibitor booth that arrives with the launching intent: its logo, name, optional booth
 * number, long description, up to four extra logos, social links and a list of staff rows.
 * onCreate fills the screen from the BoothData and then submits a reporting record of the view.
 * onResume rebuilds a secondary menu when the event has booth menu JSON and a home-screen version
 * above 1. The booth field set in onCreate is used by getSpeakerData, the option items and the
 * menu, and Android calls onCreate before onResume, so it is in place for them.
 */
package com.velnevio.mydefaultpname.booths;

import app.db.BaseOrmDao;
import app.db.SearchFilter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.work.x_2;

import app.log.ErrorLogger;

import butterknife.BindView;

import contacts.ContactSaver;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SendExhibitorInfoActivity;
import com.velnevio.mydefaultpname.account.UserRoleChecker;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.makeramen.roundedimageview.RoundedImageView;

import actions.ActionListener;

import app.listeners.MenuButtonState;

import app.feed.ui.DisplayOptions;

import java.util.List;

import app.intents.Navigator;

import app.booths.ui.BoothKeywordRepo;
import app.booths.ui.BoothSocialClickListener;
import app.booths.ui.NoOpClickListener;

import app.schedule.SecondaryMenuBuilder;

import app.util.StringUtils;

import s5.AppInfoDao;

import contacts.ContactCard;

/**
 * This activity will display all the information about a particular exhibitor.
 * 
 */
public class BoothDisplayActivity extends BaseActivity {

	public static final int DEFAULT_FLAG = 0;

	/** The company logo. */
	@BindView(R.id.logo)
	ImageView logo = null; 
	
	/** Used to hold the company name*/
	@BindView(R.id.company_name)
	TextView companyName = null;
	
	/** Used to hold the company booth number*/
	@BindView(R.id.booth_number)
	TextView boothNumber = null;
	
	/** Used to hold the bit of scrollable data about the company. */
	@BindView(R.id.company_scrollable_data)
	TextView companyScrollableData = null;
	
	/** The extra logo using the URL. */
	@BindView(R.id.exLogo1)
	ImageView exLogo1 = null;

	/** The extra logo using the URL. */
	@BindView(R.id.exLogo2)
	ImageView exLogo2 = null;

	/** The extra logo using the URL. */
	@BindView(R.id.exLogo3)
	ImageView exLogo3 = null;
	
	/** The extra logo using the URL. */
	@BindView(R.id.exLogo4)
	ImageView exLogo4 = null;

	/** The facebook link image. */
	@BindView(R.id.facebook_link)
	ImageView facebookLink = null;

	/** The linked in link image. */
	@BindView(R.id.linked_in_link)
	ImageView linkedInLink = null;

	/** The twitter link image. */
	@BindView(R.id.twitter_link)
	ImageView twitterLink = null;
	
	@BindView(R.id.instagram_link)
	ImageView instagramLink = null;
	
	/** The horizontal scroll view*/
	@BindView(R.id.badgeScrollView)
    HorizontalScrollView horizontalScrollView = null;
	
	/** The layout that holds the staff. */
	@BindView(R.id.staffLayout)
	LinearLayout staffLayout = null;
	
	/**
	 * Created in onCreate from the application context.
	 */
	public BoothKeywordRepo keywordRepo = null;
	
	/** Booth */
	public BoothData booth = null;
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void setupViews() {

		menuHelper = x_2.m(4, getConference());
	}
	
	/**
	 * Get the speaker data for booth if there is any.
	 * 
	 * @return the speaker data
	 */
	public final BoothSpeakerData getSpeakerData() {
		// A new DAO is built on each call, so every call runs its own query.
		BaseOrmDao sDao = new AppInfoDao(getApplicationContext(), 0);
		
		SearchFilter sFilter = new SearchFilter();
		// Matches rows whose appEventID is this event and whose boothID is this booth, which needs
		// booth to be set by onCreate.
		sFilter.putCourseField("appEventID", getConference().getEventId());
		sFilter.putCourseField("boothID", booth.getBoothID());
		List<BoothSpeakerData> bspeakers = sDao.queryList(sFilter);
		
		// When several rows match, only the first is returned. An empty result gives null, which
		// callers must check.
		if(bspeakers.size() > 0) {
			return bspeakers.get(0);
		} else {
			return null;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentAndBind(R.layout.exhibitor_display);

		// Stays true only while no extra logo or social link has been shown. It decides below
		// whether the divider with id line is visible.
		boolean isEmpty = true;

		// The launching intent must carry a BoothData under the boothData key. Without it, booth
		// is null and the next line throws.
		booth = (BoothData) getIntent().getSerializableExtra("boothData");
		keywordRepo = new BoothKeywordRepo(getApplicationContext());

		if(booth.hasLogo()) {
			cacheManager.displayImageWithListener(logo, booth.getBitmapURL(), new DisplayOptions(28));
		} else {
			// GONE removes the logo from layout, so no blank space is left where it would be.
			logo.setVisibility(View.GONE);
		}
		
		companyName.setText(booth.getCompanyDisplayName(false));
		// The booth number appears only when the app config turns booth display on, shown as Booth
		// followed by the number, for example Booth 412.
		if(EventScribeApplication.getConfigInfo().showExBooths()) {
			boothNumber.setText("Booth " + booth.getCompanyBoothNumber());	
		} else {
			boothNumber.setVisibility(View.GONE);
		}

		// company information
		companyScrollableData.setText(Html.fromHtml(booth.getCompanyDescriptionLong() + "</br></br>"));

		// extra logo 1
		if (StringUtils.isNotEmpty(booth.getExLogo1())) {
			// Each of the four extra logos follows the same pattern. It is shown and loaded when
			// its URL is non-empty, and otherwise removed with GONE. Any shown logo counts as
			// content for the divider.
			exLogo1.setVisibility(View.VISIBLE);
			cacheManager.displayImage(exLogo1, booth.getExLogo1());
			isEmpty = false;
		} else {
			exLogo1.setVisibility(View.GONE);
		}

		// extra logo 2
		if (StringUtils.isNotEmpty(booth.getExLogo2())) {
			exLogo2.setVisibility(View.VISIBLE);
			cacheManager.displayImage(exLogo2, booth.getExLogo2());
			isEmpty = false;
		} else {
			exLogo2.setVisibility(View.GONE);
		}

		// extra logo 3
		if (StringUtils.isNotEmpty(booth.getExLogo3())) {
			exLogo3.setVisibility(View.VISIBLE);
			cacheManager.displayImage(exLogo3, booth.getExLogo3());
			isEmpty = false;
		} else {
			exLogo3.setVisibility(View.GONE);
		}
		
		// extra logo 4
		if (StringUtils.isNotEmpty(booth.getExLogo4())) {
			exLogo4.setVisibility(View.VISIBLE);
			cacheManager.displayImage(exLogo4, booth.getExLogo4());
			isEmpty = false;
		} else {
			exLogo4.setVisibility(View.GONE);
		}
		
// social media links
		// facebook link
		if (StringUtils.isNotEmpty(booth.getCompanyFacebook())) {
			facebookLink.setVisibility(View.VISIBLE);
			// Each social icon gets its own BoothSocialClickListener with this activity and a
			// distinct index: 0 for Facebook, 1 for LinkedIn, 2 for Twitter and 3 for Instagram.
			facebookLink.setOnClickListener(new BoothSocialClickListener(this, 0));
			isEmpty = false;
		} else {
			facebookLink.setVisibility(View.GONE);
		}

		// linked in link
		if (StringUtils.isNotEmpty(booth.getCompanyLinkedIn())) {
			linkedInLink.setVisibility(View.VISIBLE);
			linkedInLink.setOnClickListener(new BoothSocialClickListener(this, 1));
			isEmpty = false;
		} else {
			linkedInLink.setVisibility(View.GONE);
		}

		// twitter link
		if (StringUtils.isNotEmpty(booth.getCompanyTwitter())) {
			twitterLink.setVisibility(View.VISIBLE);
			twitterLink.setOnClickListener(new BoothSocialClickListener(this, 2));
			isEmpty = false;
		} else {
			twitterLink.setVisibility(View.GONE);
			// With no Twitter icon, the LinkedIn icon's params get ALIGN_PARENT_RIGHT so it is
			// pinned to the parent's right edge.
			RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams)linkedInLink.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		
		// remove line if there's no icons
		if (isEmpty) {
			// Hidden while no extra logo and no Facebook, LinkedIn or Twitter link has been shown.
			findViewById(R.id.line).setVisibility(View.GONE);
		} else {
			findViewById(R.id.line).setVisibility(View.VISIBLE);
		}
		

		if (StringUtils.isNotEmpty(booth.getCompanyInstagram())) {
			instagramLink.setVisibility(View.VISIBLE);
			instagramLink.setOnClickListener(new BoothSocialClickListener(this, 3));
			isEmpty = false;
		} else {
			instagramLink.setVisibility(View.GONE);
			RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams)instagramLink.getLayoutParams();
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		
		// remove line if there's no icons
		if (isEmpty) {
			// Checked again after Instagram, so an Instagram link alone is enough to show the
			// divider. This second result is the one that stands.
			findViewById(R.id.line).setVisibility(View.GONE);
		} else {
			findViewById(R.id.line).setVisibility(View.VISIBLE);
		}
		


			try {
			// Staff rows are built only for a non-null, non-empty staff list, in list order.
			if (booth.getStaff() != null && booth.getStaff().size() > 0) {

				for (BoothStaffItem row : booth.getStaff()) {

					// Inflated against staffLayout without attaching, so the row gets that
					// parent's layout params, and is added explicitly below.
					View v = getLayoutInflater().inflate(R.layout.booth_staff_layout,staffLayout, false);

					// Each row has a rounded photo loaded by Glide at the image's own size (Glide
					// treats Integer.MIN_VALUE as original size), a name shown as last then first,
					// for example Smith, Ann, and an optional position.
					RoundedImageView photo = (RoundedImageView) v.findViewById(R.id.list_icon);
					TextView name = (TextView) v.findViewById(R.id.list_content);
					TextView position = (TextView) v.findViewById(R.id.list_subhead);

					// Photo
					com.bumptech.glide.Glide.with(this).load(row.getPhotoLocation())
					.override(Integer.MIN_VALUE, Integer.MIN_VALUE)
					.into(photo);
					
					// Name
					name.setText(row.getLastName() + ", " + row.getFirstName());

					// Position
					if (!row.getPosition().isEmpty()) {
						// An empty position leaves the layout's default text in place.
						position.setText(row.getPosition());
					}
					
					// setOnClickListener marks the row clickable even though this listener does
					// nothing.
					v.setOnClickListener(new NoOpClickListener());
					staffLayout.addView(v);


					
				}
			}
		} catch (Exception e) {
			// Any failure while building staff rows is only logged. Rows added before it stay, and
			// the reporting step below still runs.
			ErrorLogger.info();
		}
			
			// enter reporting data for viewing booth data
			getApplicationContext();
			// One ExhibitorViewsData record, keyed by the booth's event id and booth id, is sent
			// each time onCreate runs, which includes when the activity is recreated.
			ReportingData rData = new ReportingData();
			rData.setAppEventID(booth.getAppEventID());
			rData.setDataId(booth.getBoothID());
			rData.setDataType("ExhibitorViewsData");
			Navigator.submitReportingData(rData);
			
			
		}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Share passes a BoothShareable of this booth to the navigator. sendInfo starts
		// SendExhibitorInfoActivity with the booth's company id under companyID. Both return true
		// to consume the event, and any other item goes to the base class.
		if (item.getItemId() == R.id.share) {
			Navigator.openShareable(this, new BoothShareable(booth));
			return true;
			
		} else if (item.getItemId() == R.id.sendInfo) {
			String companyId = booth.getCompanyID();
			Intent intent = new Intent(this, SendExhibitorInfoActivity.class);
			intent.putExtra("companyID", companyId);
			startActivity(intent);
			return true;
			
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onResume() {
		super.onResume();
		// The menu is rebuilt on every resume, and only when booth menu JSON exists and the
		// home-screen version is above 1.
		if (StringUtils.isNotEmpty(getConference().getConfig().getBoothJson())) {
			if (getConference().getConfig().getHomeScreenVersion() > 1) {

				LinearLayout secondaryMenuLayout = (LinearLayout) findViewById(R.id.secondary_menu_icons);
				// Clearing first keeps icons from earlier resumes from piling up in the same
				// layout.
				secondaryMenuLayout.removeAllViews();
				
				RelativeLayout container = (RelativeLayout) findViewById(R.id.secondary_menu);
				ImageView menuIv = (ImageView) findViewById(R.id.secondary_menu_background_iv);
				Object roleChecker = UserRoleChecker.validRoleIds;
				EventScribeApplication.getAccountDetails().getRole();
				getConfigInfo().getEventJson().getBoostSettings();
				// Holds the first matching speaker, or null. When present, it becomes a
				// ContactCard given to the menu.
				BoothSpeakerData bspeakers = getSpeakerData();

				// Carries the objects that the menu's buttons act on: this booth, a share item,
				// the account details, the company's Facebook link and, when found, the speaker's
				// contact card.
				MenuButtonState adapter = new MenuButtonState(this);
				adapter.conference = getConference();
				adapter.presentation = new DisplayOptions(this, 15);
				adapter.contentHolder = new ActionListener(this, 23);
				adapter.posterData = EventScribeApplication.getAccountDetails();
				adapter.unlockInfo = new ContactSaver(this, 11);
				adapter.accountKey = booth;
				adapter.shareable = new BoothShareable(booth);
				// The Facebook button takes the company's Facebook link.
				adapter.name = booth.getCompanyFacebook();
				if (bspeakers != null) {
					BoothSpeakerData speaker = getSpeakerData();
					ContactCard contact = new ContactCard();
					contact.firstName = speaker.getFirstName();
					contact.lastName = speaker.getLastName();
					contact.bio = speaker.getBiography();
					contact.officePhone = speaker.getWorkPhone();
					contact.cellPhone = speaker.getCellPhone();
					contact.organization = speaker.getOrganization();
					contact.position = speaker.getPosition();
					contact.email = speaker.getEmail();
					adapter.displayOptions = contact;
				}


				// The builder is given the menu JSON, the target views, the image loader and the
				// button state, and is then built and shown in one step.
				SecondaryMenuBuilder menuBuilder = new SecondaryMenuBuilder();
				menuBuilder.activity = this;
				menuBuilder.imageLoaderHelper = cacheManager;
				menuBuilder.conference = getConference();
				menuBuilder.menuJson = getConference().getConfig().getBoothJson();
				menuBuilder.menuBackground = menuIv;
				menuBuilder.container = container;
				menuBuilder.menuLayout = secondaryMenuLayout;
				menuBuilder.menuButtonState = adapter;
				menuBuilder.build().show();

			}
		}
	}
}
