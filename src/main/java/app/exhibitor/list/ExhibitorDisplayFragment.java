/*
 * Shows the detail screen for one exhibitor booth, chosen by the "boothIdExtra" argument. onCreate
 * loads the booth, records a view report and an impression row, hides the keyboard and registers a
 * result launcher. onCreateView then fills labels, logos, badges, keyword buttons, address text,
 * social icons, notes and staff rows from that booth. onResume builds a secondary action menu from
 * the booth menu JSON when the config has one. The booth field is set once in onCreate, and every
 * later method reads it, so none of them can run before that.
 */
package app.exhibitor.list;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.activity.result.contract.ActivityResultContracts;

import s5.AppInfoDao;
import app.booths.ui.BoothKeywordRepo;
import contacts.ContactCard;
import app.db.DatabaseHelper;
import app.db.SearchFilter;
import app.feed.ui.DisplayOptions;
import org.greenrobot.eventbus.Subscribe;
import app.dao.EventEntityDao;
import events.RefreshEvent;
import app.util3.NameFormatter;
import image.cache.ImageLoaderFactory;
import app.image2.ImageLoaderManager;
import app.intents.Navigator;
import app.log.ErrorLogger;
import app.listeners.MenuButtonState;
import app.schedule.SecondaryMenuBuilder;
import tasks.EmptyStateUpdater;
import app.util.StringUtils;
import app.ui.touch.ViewUtils;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.actionbar.fragments.BaseConferenceFragment;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.account.UserRoleChecker;
import com.velnevio.mydefaultpname.appusers.ui.MultiActionClickListener;
import com.velnevio.mydefaultpname.badges.Badge;
import com.velnevio.mydefaultpname.booths.BoothData;
import com.velnevio.mydefaultpname.booths.BoothShareable;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;
import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerData;
import com.velnevio.mydefaultpname.booths.staff.BoothStaffItem;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.google.android.flexbox.FlexboxLayout;
import com.j256.ormlite.dao.Dao;
import com.makeramen.roundedimageview.RoundedImageView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ExhibitorDisplayFragment extends BaseConferenceFragment {

	/**
	 * Loaded in onCreate and read by onCreateView, onResume, loadSpeaker and refreshNotes; it
	 * stays null until onCreate has run.
	 */
	public BoothData booth = null;
	
	public ImageView logoView = null;

	public TextView blueLabel = null;

	public TextView yellowLabel = null;
	
	public TextView redLabel = null;
	
	public TextView companyName = null;

	public TextView boothNumber = null;

	public TextView companyDescription = null;

	public TextView companyContact = null;
	
	public BoothKeywordRepo boothRepository = null;
	
	public ImageView exLogo1View = null;
	
	public ImageView exLogo2View = null;

	public ImageView exLogo3View = null;

	public ImageView exLogo4View = null;
	
	public ImageView facebookLink = null;
	
	public ImageView linkedInLink = null;

	public ImageView twitterLink = null;
	
	public ImageView instagramLink = null;
	
	public Button brochureButton = null;
	
	public TextView myNotesText = null;
	public TextView exNotesText;
	
	public LinearLayout badgeLayout = null;
	
	public HorizontalScrollView badgeScrollView = null;
	
	public FlexboxLayout categoryLayout = null;
	
	public LinearLayout staffLayout = null;
	
	/**
	 * Registered in onCreate, with results going to a BoothRefreshListener for this fragment.
	 */
	public ActivityResultLauncher resultLauncher = null;

    /**
     * A retained instance keeps its fields, booth included, across configuration changes;
     * onCreateView still runs again and rebinds the views.
     */
    public ExhibitorDisplayFragment() {
		setRetainInstance(true);
	}

	@Override
	public final String getFragmentTitle() {
		return FragmentType.EXHIBITOR_DISPLAY.getName();
	}
	
	@Override
	public final int getLayoutResId() {
		return R.layout.exhibitor_display;
	}
	
	/**
	 * Nothing happens here; all view binding is done in onCreateView once the booth is loaded.
	 */
	@Override
	public final void setUpViews() {
		
	}

	@Override
    public final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

        // The repository must exist before loadBooth runs, because loadBooth queries through it;
        // the arguments must carry "boothIdExtra".
        boothRepository = new BoothKeywordRepo(getActivity().getApplicationContext());
		booth = loadBooth(getArguments().getString("boothIdExtra"));
		
		getActivity().getApplicationContext();
		// The view report goes out at once through Navigator, tagged with the booth's event ID and
		// booth ID.
		ReportingData reportingData = new ReportingData();
		reportingData.setAppEventID(booth.getAppEventID());
		reportingData.setDataId(booth.getBoothID());
		reportingData.setDataType("ExhibitorViewsData");
		Navigator.submitReportingData(reportingData);

		FragmentActivity activity = getActivity();
		Conference conference = getConference();
		// The impression is stored locally as a SyncData row rather than sent, with its synced
		// flag set to "0".
		Dao syncPointDao = DatabaseHelper.getHelper(activity).getDao(SyncData.class);
		
		// Queue a data point for reporting
    	SyncData exhibitorImpressions = new SyncData();
    	exhibitorImpressions.setDataId(booth.getBoothID());
    	exhibitorImpressions.setDataType("ExhibitorImpressionsData");
    	
    	// Five values are joined with "@@@", so event E, client C, company X, key K and account A
    	// give "E@@@C@@@X@@@K@@@A".
    	List<String> strings = new ArrayList<String>();
    	strings.add(getAccountDetails().getAccountEventID());
    	strings.add(getAccountDetails().getAccountClientID());
    	strings.add(booth.getCompanyID());
    	strings.add(getAccountDetails().getAccountKey());
    	strings.add(getAccountDetails().getAccountID());
    	
    	String postData = TextUtils.join("@@@", strings);
    	
    	/**
    	 * Post Data is formatted as such
    	 * 01. Event ID
    	 * 02. Client ID
    	 * 03. Company ID
    	 * 04. Conf Key
    	 * 05. Conf ID
    	 */
    	exhibitorImpressions.setPostData(postData);
        
		// If the insert throws SQLException, no impression row is stored and creation goes on as
		// normal.
		try {

			/** Set the data **/
			exhibitorImpressions.setAppClientID(conference.getClientId());
			exhibitorImpressions.setAppEventID(conference.getEventId());
			exhibitorImpressions.setSynced("0");

			syncPointDao.create(exhibitorImpressions);
		} catch (SQLException e) {}
        
        // Hides any open soft keyboard; when no view has focus, a new View is made so there is
        // still a window token to pass.
        Activity act_ = getActivity();
        InputMethodManager imm = (InputMethodManager) act_.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v_ = act_.getCurrentFocus();
        if (v_ == null) {
            v_ = new View(act_);
        }
        if( imm != null ){
        	imm.hideSoftInputFromWindow(v_.getWindowToken(), 0);
        }


		// The launcher is registered during onCreate because registerForActivityResult has to be
		// called while the fragment is being created.
		resultLauncher =
				registerForActivityResult(
						new ActivityResultContracts.StartActivityForResult(), new BoothRefreshListener(this));
    }
	
	/**
	 * Get a specific exhibitor/booth
	 * @param boothId	- String, represents a booth's id
	 * @return the first booth matching the id
	 */
	
	public final BoothData loadBooth(String boothId){

		// Matches on both the current event ID and the booth ID, so a booth ID from another event
		// finds nothing.
		SearchFilter srf = new SearchFilter();
		srf.putCourseField("appEventID", getEventId());
		srf.putCourseField("boothID", boothId);
		
		List<?> boothsPlusSC = boothRepository
				.queryList(srf);
		
		// At least one row must match; on an empty result get(0) throws IndexOutOfBoundsException.
		// Any extra matches are ignored.
		BoothData displayBooth = (BoothData) boothsPlusSC.get(0);
		
		return displayBooth;
		
	}

	@Override 
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The lookups below come after the super call, which returns the root view handed back at
		// the end.
		View v = super.onCreateView(inflater, container, savedInstanceState);

        logoView = (ImageView) findViewWithId(R.id.logo);
		blueLabel = (TextView) findViewWithId(R.id.blue_label_tv);
		yellowLabel = (TextView) findViewWithId(R.id.yellow_label_tv);
		redLabel = (TextView) findViewWithId(R.id.red_label_tv);

		companyName = (TextView) findViewWithId(R.id.company_name);

		boothNumber = (TextView) findViewWithId(R.id.booth_number);

		companyDescription = (TextView) findViewWithId(R.id.company_scrollable_data);

		companyContact = (TextView) findViewWithId(R.id.company_contact_info);
		
		exLogo1View = (ImageView) findViewWithId(R.id.exLogo1);
		exLogo2View = (ImageView) findViewWithId(R.id.exLogo2);
		exLogo3View = (ImageView) findViewWithId(R.id.exLogo3);
		exLogo4View = (ImageView) findViewWithId(R.id.exLogo4);
		
		facebookLink = (ImageView) findViewWithId(R.id.facebook_link);
		
		linkedInLink = (ImageView) findViewWithId(R.id.linked_in_link);
		
		twitterLink = (ImageView) findViewWithId(R.id.twitter_link);
		
		instagramLink = (ImageView) findViewWithId(R.id.instagram_link);
		
		brochureButton = (Button) findViewWithId(R.id.brochureBtn);
		
		myNotesText = (TextView) findViewWithId(R.id.my_notes_tv);
		exNotesText = (TextView) findViewWithId(R.id.ex_notes_tv);
		
		badgeLayout = (LinearLayout) findViewWithId(R.id.badgeLayout);
		badgeScrollView = (HorizontalScrollView) findViewWithId(R.id.badgeScrollView);
		
		//categorylayout - adding views
		categoryLayout = (FlexboxLayout) findViewWithId(R.id.category_flexlayout);
		
		staffLayout = (LinearLayout) findViewWithId(R.id.staffLayout);

        // Each of the three colored labels is shown only when its booth text is non-empty, and is
        // styled with that color's foreground and background from the general settings.
        EventJson eventJson = getConference().getConfig().getEventJson();
        EventJson.GeneralSettings generalSettings = eventJson.getGeneralSettings();

        // blue_label_tv
        if(!StringUtils.isNotEmpty(booth.getBlueText())){
            blueLabel.setVisibility(View.GONE);
        }else{
            blueLabel.setVisibility(View.VISIBLE);
            NameFormatter.styleLinkText(getActivity(),
                    blueLabel,
                    booth.getBlueText(),
                    generalSettings.getBlueMessageColorFG(),
                    generalSettings.getBlueMessageColorBG()
            );
        }

        // yellow_label_tv
        if(!StringUtils.isNotEmpty(booth.getYellowText())){
            yellowLabel.setVisibility(View.GONE);
        }else{
            yellowLabel.setVisibility(View.VISIBLE);
            NameFormatter.styleLinkText(getActivity(),
                    yellowLabel,
                    booth.getYellowText(),
                    generalSettings.getYellowMessageColorFG(),
                    generalSettings.getYellowMessageColorBG()
            );
        }

        // red_label_tv
        if(!StringUtils.isNotEmpty(booth.getRedText())){
            redLabel.setVisibility(View.GONE);
        }else{
            redLabel.setVisibility(View.VISIBLE);
            NameFormatter.styleLinkText(getActivity(),
                    redLabel,
                    booth.getRedText(),
                    generalSettings.getRedMessageColorFG(),
                    generalSettings.getRedMessageColorBG()
            );
        }

		// With a logo, the bitmap URL is loaded and a tap goes to WebsiteClickListener2; without
		// one, the view is removed from the layout.
		if(booth.hasLogo()){
			imageLoader.displayImageWithListener(logoView, booth.getBitmapURL(), new DisplayOptions(28));
			logoView.setOnClickListener(new WebsiteClickListener2(this));
		}else{
				logoView.setVisibility(View.GONE);
		}
		
		//load badges, hide the badge row if there are none
		if(booth.getBadges() != null){
			// The row is hidden only when getBadges() returns null; each badge in the list adds
			// one clickable icon to badgeLayout.
			List<Badge> badges=booth.getBadges().getBadges();
			for(Badge badge:badges){
				ImageView badgeImg = new ImageView(getActivity());
				// The icon is a square whose side is the badge-size dimension in pixels, with a
				// fixed left margin of 15 px.
				final int px = (int) getContext().getResources().getDimension(R.dimen.presentation_badge_size);
				ImageLoaderManager badgeImageLoader = ImageLoaderFactory.getFactory(0);
				
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(px, px);
				lp.leftMargin = 15;
				badgeImg.setLayoutParams(lp);
				badgeImg.setBackgroundColor(Color.TRANSPARENT);
				badgeImageLoader.displayImage(badgeImg, badge.getBadgeIconUrl());
				badgeImg.setOnClickListener(new BadgeClickListener(this, badge));
                
                badgeLayout.addView(badgeImg);
			}
		}else{
			badgeScrollView.setVisibility(View.GONE);
		}
		
		//category flex layout (adding keywords)
		//loop through each keyword to create new button
        if(booth.getKeywordsList().length != 0 && EventScribeApplication.getConfigInfo().showExCats()){
            // Runs only when the keyword array is non-empty and showExCats() is on; blank keywords
            // are skipped, so {"Food", ""} gives one button.
            for(String keyword : booth.getKeywordsList()){
                if(!TextUtils.isEmpty(keyword)) {
                    Button keywordBtn = new Button(getActivity());
                    keywordBtn.setText(keyword);
                    keywordBtn.setAllCaps(false);
                    keywordBtn.setTextColor(Color.WHITE);
                    Drawable submitbutton = getContext().getResources().getDrawable(R.drawable.rounded_edges);
                    // The nav background color string must be a form Color.parseColor accepts, or
                    // it throws IllegalArgumentException. It tints the rounded drawable with
                    // MULTIPLY.
                    submitbutton.setColorFilter(Color.parseColor(getConference().getConfig().getNavBgColor()), PorterDuff.Mode.MULTIPLY);
                    keywordBtn.setBackground(submitbutton);
                    keywordBtn.setPadding(35, 20, 35, 20);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, 18, 18);
                    keywordBtn.setLayoutParams(params);
                    categoryLayout.addView(keywordBtn);
                }
            }
        }
		
		// getCompanyDisplayName is called with false.
		companyName.setText((booth.getCompanyDisplayName(false)));
		
		//show booth number if configured to show in app side
        if(EventScribeApplication.getConfigInfo().showExBooths()) {
            // When booths are shown but the number is empty, the view keeps whatever text the
            // layout gave it and stays visible.
            if ((StringUtils.isNotEmpty(booth.getCompanyBoothNumber()))) {
                boothNumber.setText("Booth " + booth.getCompanyBoothNumber());
            }

        }else{
            boothNumber.setVisibility(View.GONE);
        }
			
		// The long description is HTML and is rendered through Html.fromHtml.
		companyDescription.setText(Html.fromHtml(booth.getCompanyDescriptionLong()));
		
		// Address lines, city and state, the country, the phone number and the email are joined
		// with "<br/>" and rendered as HTML, so empty parts leave no blank lines. For example,
		// address1 "Suite 5", phone "555-0100" and an email give "Suite 5<br/>555-0100<br/>"
		// followed by the email.
		StringBuilder contactInfo = new StringBuilder();

		if ((StringUtils.isNotEmpty(booth.getCompanyAddress1()))) {
			contactInfo.append(booth.getCompanyAddress1());
			contactInfo.append("<br/>");
		}

		if ((StringUtils.isNotEmpty(booth.getCompanyAddress2()))) {
			contactInfo.append(booth.getCompanyAddress2());
			contactInfo.append("<br/>");
		}

		if ((StringUtils.isNotEmpty(booth.getCompanyAddress3()))) {
			contactInfo.append(booth.getCompanyAddress3());
			contactInfo.append("<br/>");
		}

		// Added when either city or state is non-empty; the zip is appended after a space only
		// within this branch, so a zip with no city or state is never shown.
		if ((StringUtils.isNotEmpty(booth.getCompanyCity())) || (StringUtils.isNotEmpty(booth.getCompanyState()))) {
			contactInfo.append((com.bumptech.glide.c_2.h(booth.getCompanyCity(), booth.getCompanyState())));
			if ((StringUtils.isNotEmpty(booth.getCompanyZip()))) {
				contactInfo.append(" " + booth.getCompanyZip());
			}
			contactInfo.append("<br/>");
		}

		// The country is left out when it is exactly "United States" or "US"; any other non-empty
		// value, such as "Canada", gets its own line.
		if ((StringUtils.isNotEmpty(booth.getCompanyCountry())) && !("United States".equals(booth.getCompanyCountry())) && !("US".equals(booth.getCompanyCountry()))) {
			contactInfo.append(booth.getCompanyCountry());
			contactInfo.append("<br/>");
		}

		if ((StringUtils.isNotEmpty(booth.getCompanyTelephone()))) {
			contactInfo.append(booth.getCompanyTelephone());
			contactInfo.append("<br/>");
		}

		// The email is the last part, so no "<br/>" follows it.
		if ((StringUtils.isNotEmpty(booth.getCompanyEmail()))) {
			contactInfo.append(booth.getCompanyEmail());
		}
		
		companyContact.setText(Html.fromHtml(contactInfo.toString()));

		// The button appears only when the booth has a file and the config's exhibitor button list
		// does not contain "72"; otherwise it keeps its layout visibility.
		if ((StringUtils.isNotEmpty(booth.getBoothFile())) && !(getConference().getConfig().getExButtons().contains("72"))) {
			brochureButton.setText(getConference().getConfig().getExBrochureLabel());
			brochureButton.setVisibility(View.VISIBLE);
			brochureButton.setOnClickListener(new BoothFileClickListener(this));
		}

		//Loading Exhibitor logos
        if (URLUtil.isValidUrl(booth.getExLogo1())) {
            // Each of the four logo slots is shown only for a value that URLUtil.isValidUrl
            // accepts; null, empty or scheme-less values hide the slot.
            exLogo1View.setVisibility(View.VISIBLE);
            imageLoader.displayImage(exLogo1View, booth.getExLogo1());
        } else {
            exLogo1View.setVisibility(View.GONE);
        }
		
		if (URLUtil.isValidUrl(booth.getExLogo2())) {
            exLogo2View.setVisibility(View.VISIBLE);
            imageLoader.displayImage(exLogo2View, booth.getExLogo2());
        } else {
            exLogo2View.setVisibility(View.GONE);
        }
		
		if (URLUtil.isValidUrl(booth.getExLogo3())) {
            exLogo3View.setVisibility(View.VISIBLE);
            imageLoader.displayImage(exLogo3View, booth.getExLogo3());
        } else {
            exLogo3View.setVisibility(View.GONE);
        }
		
		if (URLUtil.isValidUrl(booth.getExLogo4())) {
            exLogo4View.setVisibility(View.VISIBLE);
            imageLoader.displayImage(exLogo4View, booth.getExLogo4());
        } else {
            exLogo4View.setVisibility(View.GONE);
        }
		
		//social media
		if ((StringUtils.isNotEmpty(booth.getCompanyFacebook()))) {
			// Each social icon is shown with its own click listener when the matching booth field
			// is non-empty, and removed when it is empty.
			facebookLink.setVisibility(View.VISIBLE);
			facebookLink.setOnClickListener(new FacebookClickListener(this));
		} else {
			facebookLink.setVisibility(View.GONE);
		}

		if ((StringUtils.isNotEmpty(booth.getCompanyLinkedIn()))) {
			linkedInLink.setVisibility(View.VISIBLE);
			linkedInLink.setOnClickListener(new LinkedInClickListener(this));
		} else {
			linkedInLink.setVisibility(View.GONE);
		}

		if ((StringUtils.isNotEmpty(booth.getCompanyTwitter()))) {
			twitterLink.setVisibility(View.VISIBLE);
			twitterLink.setOnClickListener(new TwitterClickListener(this));
		} else {
			twitterLink.setVisibility(View.GONE);
			//without twitter, the linkedin icon moves to the right edge
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linkedInLink.getLayoutParams();
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}

		if ((StringUtils.isNotEmpty(booth.getCompanyInstagram()))) {
			instagramLink.setVisibility(View.VISIBLE);
			instagramLink.setOnClickListener(new InstagramClickListener(this));
		} else {
			instagramLink.setVisibility(View.GONE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) instagramLink.getLayoutParams();
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		
		//show notes
		refreshNotes();


		//booth staff
		try {
			// Staff rows are added only for a non-null, non-empty staff list, one inflated
			// booth_staff_layout per person, in list order.
			if (booth.getStaff() != null) {
				if (booth.getStaff().size() > 0) {
					LayoutInflater inflater2 = getLayoutInflater();
					View inflatedLayout;
					TextView content;
					TextView subhead;

					for (BoothStaffItem staff : booth.getStaff()) {

						//inflate each staff layout
						inflatedLayout = inflater2.inflate(R.layout.booth_staff_layout, staffLayout, false);
						// The photo is loaded with Glide using the override size given in the next
						// call.
						RoundedImageView icon_ = (RoundedImageView) inflatedLayout.findViewById(R.id.list_icon);

						//load thumbnail image
						com.bumptech.glide.Glide.with(this).load(staff.getPhotoLocation())
								.override(Integer.MIN_VALUE, Integer.MIN_VALUE).into(icon_);

						content = (TextView) inflatedLayout.findViewById(R.id.list_content);
						// The name is built as "Last, First", so "Lee" and "Ana" give "Lee, Ana",
						// then formatted with the pronouns at the row's text size.
						content.setText(NameFormatter.formatNameWithPronouns(staff.getLastName() + ", " + staff.getFirstName(),
								staff.getPronouns(), content.getTextSize()));

						subhead = (TextView) inflatedLayout.findViewById(R.id.list_subhead);
						// The subhead text is set only for a non-empty position; otherwise it
						// keeps the layout's text.
						if (!staff.getPosition().isEmpty()) {
							subhead.setText(staff.getPosition());
						}

						// A tap on the row goes to a MultiActionClickListener built with 7, this
						// fragment and the staff item.
						inflatedLayout.setOnClickListener(new MultiActionClickListener(7, this, staff));

						staffLayout.addView(inflatedLayout);

					}

				}
			}
		}catch (Exception e){
			// Any exception while building staff rows stops the loop and is logged; rows already
			// added stay on screen, and the view is still returned.
			ErrorLogger.error();
		}

        return v;
     }

	 /**
	  * EventBus delivers on the posting thread by default, so the EmptyStateUpdater is posted to
	  * the UI thread before it touches views.
	  */
	 @Subscribe
    public void onEvent(RefreshEvent d){
    	getActivity().runOnUiThread(new EmptyStateUpdater(this, 22));
    }
    
    /**
     * Runs on every resume, so the secondary menu is built and shown again each time the fragment
     * comes back.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // The menu is built only when the booth menu JSON is non-empty; otherwise the secondary
        // menu views are left as they are.
        if (StringUtils.isNotEmpty(getConference().getConfig().getBoothJson())) {

            //initialize views within menu
            LinearLayout menuBtns = (LinearLayout) findViewWithId(R.id.secondary_menu_icons);
            RelativeLayout menuLayout = (RelativeLayout) findViewWithId(R.id.secondary_menu);
            ImageView menuBkg = (ImageView) findViewWithId(R.id.secondary_menu_background_iv);

            final List<String> validRoleIds = UserRoleChecker.validRoleIds;

            getAccountDetails().getRole();
            getConference().getConfig().getEventJson().getBoostSettings();

            // The booth's speaker record, if any, decides whether the menu state gets a contact
            // card.
            BoothSpeakerData Speaker = loadSpeaker();

            // Gathers the conference, handlers, account details, booth and a shareable wrapper
            // that the menu builder's buttons act on.
            MenuButtonState menuButtonState = new MenuButtonState(getActivity());
            menuButtonState.conference = getConference();
            menuButtonState.presentation = new BookmarkActionsHandler(this);
            menuButtonState.contentHolder = new BoothRefreshListener(this);
            menuButtonState.posterData = getAccountDetails();
            menuButtonState.presentation = new BookmarkActionsHandler(this);
            menuButtonState.accountKey = booth;
            menuButtonState.shareable = new BoothShareable(booth);
            menuButtonState.name = booth.getCompanyFacebook();

            // The contact card takes its name, bio, phones, organization, position and email from
            // the speaker record and is set only when that record exists.
            if (Speaker != null) {

                BoothSpeakerData booth_det = loadSpeaker();

                ContactCard contactInfo = new ContactCard();
                contactInfo.firstName = booth_det.getFirstName();
                contactInfo.lastName = booth_det.getLastName();
                contactInfo.bio = booth_det.getBiography();
                contactInfo.officePhone = booth_det.getWorkPhone();
                contactInfo.cellPhone = booth_det.getCellPhone();
                contactInfo.organization = booth_det.getOrganization();
                contactInfo.position = booth_det.getPosition();
                contactInfo.email = booth_det.getEmail();
            	menuButtonState.displayOptions = contactInfo;

            }


            // The builder takes the activity, image loader, menu JSON and the three secondary menu
            // views; build() must get all of them before show().
            SecondaryMenuBuilder menuBuilder = new SecondaryMenuBuilder();
            menuBuilder.activity = getActivity();
            menuBuilder.imageLoaderHelper = imageLoader;
            menuBuilder.conference = getConference();
            menuBuilder.menuJson = getConference().getConfig().getBoothJson();
            menuBuilder.menuBackground = menuBkg;
            menuBuilder.container = menuLayout;
            menuBuilder.menuLayout = menuBtns;
            menuBuilder.menuButtonState = menuButtonState;
            menuBuilder.build().show();

        }


    }

    
    /**
     * Looks up the speaker row for the current event and this booth; it needs booth to be set, so
     * it must not run before onCreate.
     */
    public final BoothSpeakerData loadSpeaker(){
    	AppInfoDao AppEventEntityDao = new AppInfoDao(getActivity().getApplicationContext(), 0);
		SearchFilter srf = new SearchFilter();
		
		srf.putCourseField("appEventID", getConference().getEventId());
		srf.putCourseField("boothID", booth.getBoothID());
		
		List<?> booth_det = AppEventEntityDao.queryList(srf);
		
		// Only the first match is returned; an empty result gives null, which onResume treats as
		// having no contact card.
		if(booth_det.size() > 0){
			return (BoothSpeakerData) booth_det.get(0);
		}
		
		return null;
    }
    
    /**
     * Shows or collapses the notes area from the stored notes for this booth. It is called while
     * the view is built and can be called again to redraw.
     */
    public final void refreshNotes(){
		//show notes
    	BoothData booth_ = booth;
    	EventEntityDao dao = new EventEntityDao(getActivity().getApplicationContext(), 27);
        SearchFilter srf = new SearchFilter();
        srf.putCourseField("notesBoothID",booth_.getBoothID());
        srf.putCourseField("notesCompanyID",booth_.getCompanyID());
        srf.putCourseField("notesEventID",booth_.getAppEventID());
        // The notes are matched on booth ID, company ID and event ID together, and only the first
        // match is used.
        ExhibitorNotesData notes = (ExhibitorNotesData) dao.findFirst(srf);
        
        // With notes present, both text views go back to WRAP_CONTENT and the notes text is shown,
        // undoing any earlier collapse.
        if(notes != null){
        	ViewUtils.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT, myNotesText);
            ViewUtils.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT, exNotesText);
            exNotesText.setText(notes.getNotesText());
        }else{
        	// With no notes, both views are collapsed to zero height rather than hidden, and any
        	// earlier text in exNotesText stays in place.
        	ViewUtils.setHeight(0, myNotesText);
            ViewUtils.setHeight(0, exNotesText);
        }
    }
    
}
