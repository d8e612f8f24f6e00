/*
 * Shows one presenter's profile. onCreate loads the presenter row that matches the intent's
 * presenter ID and the conference's event and client IDs. It then fills a list header with the
 * photo, name, position, notes, social links and biography, with some parts shown only for certain
 * viewer roles, and builds up to two JSON-driven menus. The list under the header holds the
 * presenter's presentations: searchItems queries them into presenterResults, and onSearchResults
 * builds the adapter from that field, so searchItems must run first. onMessage saves the presenter
 * as a contact, then marks and stores that flag.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.work.x_2;

import ads.AdBannerBuilder;

import app.presenter.adapter.PresentationListAdapter;

import app.listeners.MenuButtonState;

import app.ui.callbacks.DelegatingCallback;

import com.bumptech.glide.e_2;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.UserRoleChecker;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.PresentationTitleFormatter;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterLoader;
import com.velnevio.mydefaultpname.presenters.PresenterShareable;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.c_2;

import image.cache.ImageOptions;
import app.feed.ui.DisplayOptions;
import labels.LabelProvider;
import app.schedule.MessageListener;
import app.schedule.SecondaryMenuBuilder;
import app.util3.NameFormatter;
import app.intents.Navigator;
import app.work.SocialGridBuilder;
import app.util.StringUtils;
import app.security.FileNameUtils;
import app.ui.touch.ViewUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

/**
 * This activity displays the information about
 * a specific presenter.
 */
public class PresenterDetailsActivity extends BaseActivity2 implements MessageListener {

	/**
	 * The presenter being shown, set in onCreate. Null if it
	 * could not be loaded.
	 */
	public Presenter presenter= null; 
	
	/**
	 * Contains the labels for this event.
	 */
	public LabelProvider labels = null;

	/**
	 * Checks the user's roles against the boost settings.
	 */
	public UserRoleChecker roleAccess = null;

	/**
	 * Sets up the menu header and the banner.
	 */
	@Override
public final void setupViews() {
		// The title is label 1 and label 24 joined by a space; when labels is null the title stays
		// empty.
		String section = "";
		if ( labels != null ) {
			section = labels.getLabel(1) + " " + labels.getLabel(24);
		}
		menuHelper = x_2.m(15, getConference2()) ;
		menuHelper.setTitle(section);
		
		bannerLoader = new AdBannerBuilder(
				getAppInfo(),
				contextHelper,
				cacheManager,
				getDataLoader())
				.build("People");
	}
	
	/**
	 * presenterResults is filled by searchItems and read by onSearchResults; speakerAdapter is
	 * built there and read by onItemClick, while both managers are created in onCreate.
	 */
	public PresentationList presenterResults = null;
	public PresentationListAdapter speakerAdapter = null;
	public PresentationRepository presentationManager = null;
	public PresenterLoader presenterManager = null;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// labels stays null when there is no config, which leaves the setupViews title empty.
		if (getConfigInfo2() != null ) 
			labels = new LabelProvider( getConfigInfo2().getLabels() );
		
		presentationManager = new PresentationRepository(this.getApplicationContext(), getConference2() );
		presenterManager    = new PresenterLoader (this.getApplicationContext(),getConference2() );
		
		// The extra presenterID is matched together with the conference's event and client IDs, so
		// a row with the same ID from another event is not returned.
		String presenterId = getIntent().getStringExtra("presenterID");
		Dao dao = presenterManager.getDao();
		Conference eventConference = presenterManager.conference;
		Presenter pdd = null;
		try {
			QueryBuilder builder = dao.queryBuilder();
			builder.where().eq("presenterID", presenterId).and().eq("appEventID", eventConference.getEventId()).and()
					.eq("appClientID", eventConference.getClientId());
			List rows = dao.query(builder.prepare());
			// Exactly one row must match: zero or several rows throw, the catch swallows the
			// exception, and presenter is left null.
			if (rows.size() == 0 || rows.size() > 1) {
				throw new SQLException("Invalid number of rows returned: " + rows.size() + ".  Should be one");
			}
			pdd = new Presenter((PresenterData) rows.get(0), eventConference);
		} catch (SQLException e) {
			// the presenter stays null when it cannot be loaded
		}
		presenter = pdd;
		
		// Built from the account role and the event's boost settings; its speaker and app user
		// checks decide the VIP colouring, the notes and the ARS text below.
		this.roleAccess = new UserRoleChecker( EventScribeApplication.getAccountDetails().getRole(), getConfigInfo2().getEventJson().getBoostSettings() );
		
		/*
		 * Load the info for the top part of the view
		 */
			View header = getLayoutInflater().inflate(
				R.layout.speaker_bio_list_header, null);
	
		RoundedImageView bioPic = (RoundedImageView) header
					.findViewById(R.id.bio_pic);
			// The photo loads only when the config allows speaker photos and the presenter has a
			// non-empty photo file name; otherwise the image view is set to GONE.
			if(EventScribeApplication.getConfigInfo().showSpeakerPhotos() && StringUtils.isNotEmpty(pdd.getPresenterPhotoFileName())){
			
	            c_2 photoBuilder = new c_2();
	            photoBuilder.e = true;
	            photoBuilder.d = true;
	            photoBuilder.c = true;
	            c_2 photoOptions = new c_2(photoBuilder);
	            // The photo address is a fixed upload path followed by the presenter's photo file
	            // name.
	            String photoUrl = "http://www.speaker-photos.example/Uploads/photos/"+pdd.getPresenterPhotoFileName();
	            cacheManager.imageLoader.displayImage(photoUrl, bioPic, photoOptions.toDisplayImageOptions(), new DisplayOptions(28));
	            // The VIP border is drawn only when the presenter is VIP and the viewer has the
	            // speaker role; the name colour below uses the same test.
	            if(pdd.isVip() && roleAccess.hasSpeakerRole()){
	            	bioPic.setBorderColor(getResources().getColor(R.color.vip));
	            }
			}else{
				bioPic.setVisibility(View.GONE);
			}
			
			TextView name = (TextView) header.findViewById(R.id.name);

			if(pdd.isVip() && roleAccess.hasSpeakerRole()){
				name.setTextColor(getResources().getColor(R.color.vip));
			}
			// Private notes appear only for viewers with the app user role and only when the notes
			// are non-empty; otherwise the notes view is GONE.
			if (roleAccess.hasAppUserRole() && StringUtils.isNotEmpty(pdd.getNotes())) {
				TextView boostSpeakerNotes = (TextView) header.findViewById(R.id.boostSpeakerNotes);
				boostSpeakerNotes.setText(pdd.getNotes());
				header.findViewById(R.id.boostSpeakerNotes).setVisibility(View.VISIBLE);
			} else {
				header.findViewById(R.id.boostSpeakerNotes).setVisibility(View.GONE);
			}
			
			
			name.setText(NameFormatter
					.formatNameWithPronouns(pdd.getPresenterFullName(), pdd.getPronouns(), name.getTextSize()));

			TextView positionTV = (TextView) header.findViewById(R.id.position);
			String position = pdd.getPresenterPosition();
			android.support.v4.media.session.g_2.C(positionTV, position, position);

			TextView organizationTV = (TextView) header
					.findViewById(R.id.organization);
			String organization = pdd.getPresenterOrganization();
			android.support.v4.media.session.g_2.C(organizationTV, organization, organization);

			TextView cityState = (TextView) header
					.findViewById(R.id.city_state_tv);
			String cityStateValue = pdd.getCityState();
			android.support.v4.media.session.g_2.C(cityState, cityStateValue,
					cityStateValue);

			TextView country = (TextView) header.findViewById(R.id.country_tv);
			// A country of exactly United States or US is not written and the view goes through
			// ViewUtils.setHeight; any other value, null included, takes the else branch.
			if ("United States".equals(pdd.getCountry())
					|| "US".equals(pdd.getCountry())) {
				ViewUtils.setHeight(View.VISIBLE, country);
			} else {
				String countryValue = pdd.getCountry();
				android.support.v4.media.session.g_2.C(country, countryValue, countryValue);
			}

			TextView twitterHandle = (TextView) header
					.findViewById(R.id.twitter_handler_tv);
			String handle = pdd.getTwitterHandle();
			android.support.v4.media.session.g_2.C(twitterHandle, handle,
					String.format(getString(R.string.twitter_handle),
							handle));

			TableLayout socialGrid = (TableLayout) header
					.findViewById(R.id.presenter_social_grid);
			// Each social link, possibly empty, is handed to the builder, which lays them out in
			// the number of columns given by presenter_social_badge_cols.
			SocialGridBuilder socialGridBuilder = new SocialGridBuilder();
			socialGridBuilder.activity = this;
			socialGridBuilder.linkedIn = pdd.getLinkedInLink();
			socialGridBuilder.twitter = pdd.getTwitterLink();
			socialGridBuilder.facebook = pdd.getFacebookLink();
			socialGridBuilder.pinterest = pdd.getPinterest();
			socialGridBuilder.website = pdd.getSocialWebsite();
			socialGridBuilder.website2 = pdd.getSocialWebsite2();
			socialGridBuilder.blog = pdd.getBlog();
			socialGridBuilder.instagram = pdd.getInstagram();
			socialGridBuilder.youtube = pdd.getYoutube();
			socialGridBuilder.googlePlus = pdd.getGooglePlus();
			socialGridBuilder.build(socialGrid, getResources().getInteger(R.integer.presenter_social_badge_cols));
					
			TextView vipNoteTV = (TextView) header.findViewById(R.id.vip_notes);
			// VIP notes are written only for speaker-role viewers when the notes are non-empty;
			// otherwise the view goes through ViewUtils.setHeight.
			if(roleAccess.hasSpeakerRole() && (StringUtils.isNotEmpty(pdd.getVipNotes()))){
				vipNoteTV.setText(pdd.getVipNotes());
			}else{
				ViewUtils.setHeight(View.VISIBLE, vipNoteTV);
			}
			
			TextView arsNotes = (TextView) header.findViewById(R.id.ars_notes);
			// The ARS notes view is left as it is only when the viewer has the speaker role and
			// the presenter is ARS; in every other case it goes through ViewUtils.setHeight.
			if(!roleAccess.hasSpeakerRole() || !pdd.isArs()){
				ViewUtils.setHeight(View.VISIBLE, arsNotes);
			}
			
			TextView bioTV = (TextView) header.findViewById(R.id.bio);

			// The biography is parsed as HTML into styled text instead of being shown raw.
			bioTV.setText(Html.fromHtml(pdd.getPresenterBiography()));

			/*
			 * Add the top part of the view to the list view
			 */
			getListView().addHeaderView(header, null, false);

			getListView().setDivider(null);
			getListView().setDividerHeight(0);

			
		/*
		 * Configure the secondary menu
		 */
		if ( StringUtils.isNotEmpty( getConfigInfo2().getPresenterJson() ))
		{
			// The menu state carries the presenter, a share wrapper and the account details; its
			// name, imageBasePath and tag fields hold the presenter's Facebook, Twitter and
			// LinkedIn links.
			MenuButtonState bsia = new  MenuButtonState( this ) ;				
			bsia.conference = getConference2();
			bsia.presentation = new DelegatingCallback( this, 28);
			bsia.menuJsonHolder = this;
			bsia.presenter = pdd;
			bsia.name = bsia.presenter.getFacebookLink();
			bsia.imageBasePath = bsia.presenter.getTwitterLink(); 
			bsia.shareable = new PresenterShareable( bsia.presenter );
			bsia.posterData = EventScribeApplication.getAccountDetails();
			bsia.tag = bsia.presenter.getLinkedInLink();
			
			ImageView backgroundContainer = (ImageView) findViewById( R.id.secondary_menu_background_iv );
			LinearLayout svc = (LinearLayout) findViewById( R.id.secondary_menu_icons );
			RelativeLayout rl = (RelativeLayout) findViewById( R.id.secondary_menu );
			// The presenter menu reads its JSON from the conference config and draws into the
			// secondary_menu views.
			SecondaryMenuBuilder menuBuilder = new SecondaryMenuBuilder();
			menuBuilder.activity = this;
			menuBuilder.imageLoaderHelper = cacheManager;
			menuBuilder.conference = getConference2();
			menuBuilder.menuJson = getConference2().getConfig().getPresenterJson();
			menuBuilder.menuBackground = backgroundContainer;
			menuBuilder.container = rl;
			menuBuilder.menuLayout = svc;
			menuBuilder.menuButtonState = bsia;
			menuBuilder.build().show();
			
		}		

		/*
		 * Configure the meeting planner secondary menu
		 */
		final ConfigInfo conference = getConfigInfo2();
		// The tertiary JSON is used only when the viewer's role is listed in the boost speaker
		// roles; otherwise json stays empty and the else branch runs.
		final String role = EventScribeApplication.getAccountDetails().getRole();
		
		String json = "";
		if (getConfigInfo2().getEventJson().getBoostSettings().getBoostSpeakerRoles().contains(role)) {
			json = conference.getMeetingPlannerSpeakerSecondaryMenuJson();
		}
		
		ImageView backgroundContainer = (ImageView) findViewById( R.id.tertiary_menu_background_iv );
		LinearLayout svc = (LinearLayout) findViewById( R.id.tertiary_menu_icons );
		RelativeLayout rl = (RelativeLayout) findViewById( R.id.tertiary_menu );
		
		if ( StringUtils.isNotEmpty( json ))
		{
			// Uses the same menu state as the presenter menu, but for the tertiary views and with
			// hasDefaultBg set.
			MenuButtonState bsia = new  MenuButtonState( this ) ;				
			bsia.conference = getConference2();
			bsia.presentation = new DelegatingCallback( this, 28);
			bsia.menuJsonHolder = this;
			bsia.presenter = pdd;
			bsia.name = bsia.presenter.getFacebookLink();
			bsia.imageBasePath = bsia.presenter.getTwitterLink(); 
			bsia.shareable = new PresenterShareable( bsia.presenter );
			bsia.posterData = EventScribeApplication.getAccountDetails();
			bsia.tag = bsia.presenter.getLinkedInLink();

			SecondaryMenuBuilder menuBuilder = new SecondaryMenuBuilder();
			menuBuilder.activity = this;
			menuBuilder.imageLoaderHelper = cacheManager;
			menuBuilder.conference = getConference2();
			menuBuilder.menuJson = json;
			menuBuilder.menuBackground = backgroundContainer;
			menuBuilder.container = rl;
			menuBuilder.menuLayout = svc;
			menuBuilder.menuButtonState = bsia;
			menuBuilder.hasDefaultBg = true;
			menuBuilder.build().show();
			
			// The list gets bottom padding of two menu heights; for example, a 50px
			// json_secondary_menu_height gives 100px.
			findViewById( android.R.id.list ).setPadding( 0, 0, 0, getResources().getDimensionPixelSize( R.dimen.json_secondary_menu_height ) * 2);
			
		}
		else
		{
			// With no tertiary JSON, the tertiary container goes through ViewUtils.setHeight
			// instead of being built.
			ViewUtils.setHeight(View.VISIBLE, rl);
		}

	}
	
	@Override
	public final void onItemClick( AdapterView<?> parent, View view,
			int position, long id) 
	{
		// The header added in onCreate takes position 0, so list position n maps to presentation n
		// - 1; position 1 opens the first presentation.
		String presentationID = speakerAdapter.presentations.get( position - 1 ).getId();

		Navigator.openPresentation( this, presentationID );
	}
	
	@Override
	public final void onMessage(String message) 
	{
		// Only the message 39 is handled and any other is ignored; presenter is dereferenced here,
		// so it must have loaded in onCreate.
		if ( message.equals("39"))
		{
			// A presenter already marked as added gets a short toast, and saveContact is not
			// called.
			if ( presenter.hasBeenAddedToContacts() ) {
				Toast.makeText( this,
					"Contact has already been added.", 
					Toast.LENGTH_SHORT ).show();
				
			} else if (!FileNameUtils.saveContact(presenter, getConference2().getAccount().getRole(), getConference2().getConfig().getEventJson().getBoostSettings().getBoostSpeakerPhoneRoles(), () -> {
				// Once the contact is saved, the flag is set in memory and then written to the
				// database; if the update fails, only the in-memory flag changes.
				presenter.setAddedToContacts("1");
				try {
					presenterManager.getDao().update(presenter.getPresenterData());
				} catch (SQLException e) {
					e.printStackTrace();
				}
			})) {
				// A false return from saveContact shows the long failure toast; success shows no
				// toast here.
				Toast.makeText( this,
						"Contact could not be added.", 
						Toast.LENGTH_LONG ).show();
			}
		}
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case R.id.share:
	        	// Sharing wraps the current presenter, so it relies on onCreate having loaded one.
	        	Navigator.openShareable( this, new PresenterShareable( presenter ) );
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	/**
	 * This screen has no bookmark filter, search holder or session info bar, and it uses the
	 * presenter_view layout.
	 */
	@Override
public final boolean hasBookmarkFilter() {
		return false;
	}

	@Override
public final boolean hasSearchHolder() {
		return false;
	}

	@Override
public final boolean hasSessionInfoBar() {
		return false;
	}
	
	@Override
public final int getSearchLayoutId() {
		return R.layout.presenter_view;
	}

	@Override
	public final List searchItems(CharSequence constraint) {
		
		try {
			// Presentations are fetched by this presenter's ID and the typed constraint, ordered
			// by start time and then by title ignoring case.
			presenterResults = presentationManager.getPresentationsByPresenter(
					presenter.getId(),
					constraint, 
					new HashMap<>(), 
					"presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE", 
					false);
			
			// The raw list's data is combined with the config and account details and wrapped in a
			// new PresentationList for the conference.
			presenterResults = new PresentationList(e_2.h(presenterResults.data, getConfigInfo2(), EventScribeApplication.getAccountDetails()),getConference2()); 
			
		} catch(SQLException e) {
			// On a query failure runOnMainThread is called and the previous presenterResults is
			// returned, which is null on the first search.
			this.runOnMainThread();
		}
	
		return presenterResults;
	}
	
	@Override
public final void onSearchResults(List sessions) {
    	
		// The sessions argument is not read; the adapter is built from presenterResults, so
		// searchItems must have run first.
		c_2 builder = new c_2();
		builder.e = true;
		builder.d = true;
		builder.c = true;
		ImageOptions imageOptions = new ImageOptions();
		imageOptions.displayOptions = null;
		imageOptions.displayOptions = new c_2(builder);

    	// Create a new adapter to handle the ui
		speakerAdapter = new PresentationListAdapter(
    			this, 
    			R.layout.speakers_presentation_list, 
    			presenterResults,
    			presentationManager, 
    			cacheManager, 
    			true, 
    			true, 
    			true, 
    			true, 
    			new PresentationTitleFormatter(getConfigInfo2().getPresNumberFormat(), getConfigInfo2().hasPresentationNumbers()),
    			getConference2(),
    			imageOptions,
    			new androidx.room.k_2(getConfigInfo2().getSessionNumberFormat()));
		// Setting the adapter replaces any earlier one; onItemClick maps clicked positions through
		// speakerAdapter.
		setListAdapter( speakerAdapter ); 	
	}

}
