/*
 * Shows the bios of a presentation's speakers as swipeable pages, one per speaker, with a row of
 * dots when there is more than one. onCreate loads the speaker list for the "presentationId"
 * intent extra and gives it to the pager adapter; the nav title shows the current page against the
 * total. Each page is a SpeakerBioFragment that reads its Presenter from the "presenter" argument,
 * builds a header (photo, name, location, social badges, notes, bio) above a list, and may add one
 * or two icon menus from JSON. Visibility of VIP colouring, notes and the lower menu depends on
 * the viewer's role, checked through UserRoleChecker.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import agenda.BookmarkedList;
import agenda.PageChangeListener;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.media.session.g_2;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.ListFragment;
import androidx.viewpager.widget.ViewPager;

import app.db.DatabaseHelper;
import app.feed.ui.DisplayOptions;
import app.image2.ImageLoaderManager;
import app.intents.Navigator;
import app.listeners.MenuButtonState;
import app.schedule.MessageListener;
import app.schedule.SecondaryMenuBuilder;

import labels.LabelProvider;

import ads.AdBannerBuilder;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.UserRoleChecker;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterLoader;
import com.velnevio.mydefaultpname.presenters.PresenterShareable;
import com.j256.ormlite.dao.Dao;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.c_2;

import app.security.FileNameUtils;

import app.ui.touch.ViewUtils;

import app.util.StringUtils;

import image.cache.ImageLoaderFactory;

import app.helpers.DeviceInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

public class PresentationSpeakerBiosActivity extends BaseActivity
{
	/**
	 * One speaker's page: onAttach takes the conference and role checker from the host activity,
	 * onCreate reads the presenter, onCreateView builds the header and menus, and
	 * onActivityCreated starts loading the list rows.
	 */
	public static class SpeakerBioFragment extends ListFragment implements MessageListener
	{

		public Presenter presenter = null;
		public DatabaseHelper dbHelper = null;
		/**
		 * Fixed loader instance from factory slot 0, shared by the header photo and both menu
		 * builders.
		 */
		public final ImageLoaderManager imageLoader = ImageLoaderFactory.getFactory(0);
		public Conference conference = null;
		/**
		 * Built in onAttach from the viewer's role and the event's boost settings; gates VIP
		 * colouring, VIP notes, ARS notes.
		 */
		public UserRoleChecker accountPermissions = null;

		@Override
		public final void onListItemClick(ListView l, View v, int position, long id)
		{
			// The bio header is list position 0, so adapter items start at position 1 and the
			// index is shifted down by one.
			Navigator.openPresentation(l.getContext(), ((Presentation) getListAdapter().getItem(position - 1)).getId());
		}

		/**
		 * Badge image that opens uri on tap; the caller sets its layout params when placing it in
		 * the grid.
		 */
		public final ImageView createBadge(int iconId, String uri)
		{
			ImageView itemView = new ImageView(getActivity());
			itemView.setAdjustViewBounds(true);
			itemView.setImageDrawable(getResources().getDrawable(iconId));
			itemView.setOnClickListener(new SpeakerBioLinkListener(this, uri));
			return itemView;
		}

		@Override
		public final void onMessage(String message)
		{
			// Only the message "39" is handled; anything else is ignored. Already-added contacts
			// get a short toast, and a long toast is shown when saveContact returns false.
			if (message.equals("39"))
			{
				if (presenter.hasBeenAddedToContacts())
				{
					Toast.makeText(getActivity(), "Contact has already been added.", 0).show();
				}
				else if (!FileNameUtils.saveContact(presenter, conference.getAccount().getRole(),
						conference.getConfig().getEventJson().getBoostSettings().getBoostSpeakerPhoneRoles(), () ->
				{
					// Once the contact is saved, the flag is set in memory before persisting. If the
					// update throws, this presenter object still reads as added.
					presenter.setAddedToContacts("1");
					// The DAO comes from the application-wide helper instance, not from this
					// fragment's dbHelper.
					Dao presenterDao = DatabaseHelper.getInstance(EventScribeApplication.instance).getDao(PresenterData.class);
					try
					{
						presenterDao.update(presenter.getPresenterData());
					}
					catch (SQLException e)
					{
						// A failed update is only printed; the user gets no message.
						e.printStackTrace();
					}
				}))
				{
					Toast.makeText(getActivity(), "Contact could not be added.", 1).show();
				}
			}
		}

		@Override
		public final void onActivityCreated(Bundle savedInstanceState)
		{
			super.onActivityCreated(savedInstanceState);
			// Loading starts only after the host activity exists, as the page needs it.
			new SpeakerBiosLoader(this).execute(new Void[0]);
		}

		@Override
		public final void onAttach(Activity activity)
		{
			super.onAttach(activity);
			dbHelper = new DatabaseHelper(activity);
			// The host must be PresentationSpeakerBiosActivity; any other host fails this cast.
			PresentationSpeakerBiosActivity currentActivity = (PresentationSpeakerBiosActivity) getActivity();
			conference = currentActivity.getConference2();
			accountPermissions = new UserRoleChecker(conference.getAccount().getRole(), conference.getConfig().getEventJson().getBoostSettings());
		}

		@Override
		public final void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			// Arguments must be present and hold a Presenter under "presenter"; every later step
			// reads this field.
			presenter = (Presenter) getArguments().getSerializable("presenter");
		}

		@Override
		public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			String bioPicName;
			RoundedImageView presenterPhotoView;
			TextView view;
			// Inflated without a parent because it is added later as the list's header view.
			View header = inflater.inflate(com.velnevio.csievents.R.layout.speaker_bio_list_header, null);
			presenterPhotoView = (RoundedImageView) header.findViewById(com.velnevio.csievents.R.id.bio_pic);
			// With speaker photos turned off the name becomes empty, so the photo view is hidden
			// below.
			bioPicName = EventScribeApplication.getConfigInfo().showSpeakerPhotos() ? presenter.getPresenterPhotoFileName() : "";
			if (StringUtils.isNotEmpty(bioPicName))
			{
				c_2 builder = new c_2();
				builder.e = true;
				builder.d = true;
				builder.c = true;
				c_2 options = new c_2(builder);
				// Photo address is a fixed path with the presenter's photo file name appended.
				String uri = "http://www.photo-host.example/Uploads/photos/" + presenter.getPresenterPhotoFileName();
				imageLoader.imageLoader.displayImage(uri, presenterPhotoView, options.toDisplayImageOptions(), new DisplayOptions(28));
			}
			else
			{
				presenterPhotoView.setVisibility(View.GONE);
			}

            TextView presenterFullName = (TextView) header.findViewById(com.velnevio.csievents.R.id.name);
            presenterFullName.setText(presenter.getPresenterFullName());
            // VIP colouring needs both a VIP presenter and a viewer who has the speaker role.
            if(presenter.isVip() && accountPermissions.hasSpeakerRole())
            {
                presenterPhotoView.setBorderColor(getResources().getColor(com.velnevio.csievents.R.color.vip));
                presenterFullName.setTextColor(getResources().getColor(com.velnevio.csievents.R.color.vip));
            }
            view = (TextView) header.findViewById(com.velnevio.csievents.R.id.position);
            g_2.E(view, presenter.getPresenterPosition(), presenter.getPresenterPosition(), 8);
            TextView company = (TextView) header.findViewById(com.velnevio.csievents.R.id.organization);
            company.setText(presenter.getPresenterOrganization());
            TextView cityState = (TextView) header.findViewById(com.velnevio.csievents.R.id.city_state_tv);
            g_2.E(cityState, presenter.getCityState(), presenter.getCityState(), 8);
            TextView country = (TextView) header.findViewById(com.velnevio.csievents.R.id.country_tv);
            
            // The country line is hidden for the two spellings "United States" and "US"; any other
            // value is passed on.
            if ("United States".equals(presenter.getCountry()) || "US".equals(presenter.getCountry()))
            {
            	country.setVisibility(View.GONE);
            }
            else
            {
            	g_2.E(country, presenter.getCountry(), presenter.getCountry(), 8);
            }
            
            TextView twitterHandle = (TextView) header.findViewById(com.velnevio.csievents.R.id.twitter_handler_tv);
            g_2.C(twitterHandle, presenter.getTwitterHandle(),
                    String.format(getString(com.velnevio.csievents.R.string.twitter_handle), presenter.getTwitterHandle()));
            
			TableLayout socialGrid = (TableLayout)header.findViewById(com.velnevio.csievents.R.id.presenter_social_grid);
			// Local alias of the field, so the badge checks below read the same object.
			Presenter presenter = this.presenter;
			// Column count comes from a resource and must be positive, since the padding loop
			// takes a remainder by it.
			int columns = getResources().getInteger(com.velnevio.csievents.R.integer.presenter_social_badge_cols);
			// Badge order is fixed by the checks below; each link that is empty is skipped.
			ArrayList<ImageView> badgeList = new ArrayList<ImageView>(10);
			
			if (StringUtils.isNotEmpty(presenter.getLinkedInLink()))
			{
				badgeList.add(createBadge(com.velnevio.csievents.R.drawable.social_badge_linkedin, presenter.getLinkedInLink()));
			}
			
			if (StringUtils.isNotEmpty(presenter.getSocialWebsite()))
			{
				badgeList.add(createBadge(com.velnevio.csievents.R.drawable.social_badge_website, presenter.getSocialWebsite()));
			}
			
			if (StringUtils.isNotEmpty(presenter.getSocialWebsite2()))
			{
				badgeList.add(createBadge(com.velnevio.csievents.R.drawable.social_badge_website, presenter.getSocialWebsite2()));
			}
			
			if (StringUtils.isNotEmpty(presenter.getBlog()))
			{
				badgeList.add(createBadge(com.velnevio.csievents.R.drawable.social_badge_blog, presenter.getBlog()));
			}
			
			if (StringUtils.isNotEmpty(presenter.getTwitterLink()))
			{
				badgeList.add(createBadge(com.velnevio.csievents.R.drawable.social_badge_twitter, presenter.getTwitterLink()));
			}
			
			if (StringUtils.isNotEmpty(presenter.getFacebookLink()))
			{
				badgeList.add(createBadge(com.velnevio.csievents.R.drawable.social_badge_facebook, presenter.getFacebookLink()));
			}

			if (StringUtils.isNotEmpty(presenter.getInstagram()))
			{
				badgeList.add(createBadge(com.velnevio.csievents.R.drawable.social_badge_instagram, presenter.getInstagram()));
			}

			if (StringUtils.isNotEmpty(presenter.getPinterest()))
			{
				badgeList.add(createBadge(com.velnevio.csievents.R.drawable.social_badge_pinterest, presenter.getPinterest()));
			}

			if (StringUtils.isNotEmpty(presenter.getYoutube()))
			{
				badgeList.add(createBadge(com.velnevio.csievents.R.drawable.social_badge_youtube, presenter.getYoutube()));
			}

			if (StringUtils.isNotEmpty(presenter.getGooglePlus()))
			{
				badgeList.add(createBadge(com.velnevio.csievents.R.drawable.social_badge_google, presenter.getGooglePlus()));
			}

			TableRow row = new TableRow(getActivity());
			TableRow.LayoutParams rowParams = new TableRow.LayoutParams(-1, -2);
			row.setLayoutParams(rowParams);
			// One params object is shared by every badge and spacer: width 0 with weight 1 gives
			// each cell an equal share of the row, with 5 px margins.
			ViewGroup.MarginLayoutParams layoutParams = new TableRow.LayoutParams(0, -2, 1.0F);
			layoutParams.setMargins(5, 5, 5, 5);

			for (int idx = 0; idx < badgeList.size(); idx++)
			{
				ImageView badge = badgeList.get(idx);
				badge.setLayoutParams(layoutParams);
				row.addView(badge);

				// A full row goes into the table and a new one starts; e.g. with 3 columns and 5
				// badges, one row of 3 is added here and 2 badges are left for the last row.
				if (row.getChildCount() == columns)
				{
					TableLayout.LayoutParams params = new TableLayout.LayoutParams(-1, -2);
					socialGrid.addView(row, params);
					row = new TableRow(getActivity());
					row.setLayoutParams(rowParams);
				}
			}

			// pad the last row with empty cells until it is full
			for (int i = 0; i < row.getChildCount() % columns; i++)
			{
				// The bound is recomputed after each add, so padding stops once the row reaches
				// columns; e.g. 2 badges in 3 columns: i=0, 2%3=2, add one; i=1, 3%3=0, stop. A
				// row with no children gets no spacers.
				View spacer = new View(getActivity());
				spacer.setLayoutParams(layoutParams);
				row.addView(spacer);
			}

			// The last row is added even when empty, as happens with no badges or an exact
			// multiple of columns.
			TableLayout.LayoutParams params = new TableLayout.LayoutParams(-1, -2);
			socialGrid.addView(row, params);
			TextView vipNotes = (TextView) header.findViewById(com.velnevio.csievents.R.id.vip_notes);

			// VIP notes show only for a viewer with the speaker role and a presenter with notes.
			if (accountPermissions.hasSpeakerRole() && StringUtils.isNotEmpty(presenter.getVipNotes()))
			{
				vipNotes.setText(presenter.getVipNotes());
			}
			else
			{
				ViewUtils.setHeight(View.VISIBLE, vipNotes);
			}

			TextView arsNotes = (TextView) header.findViewById(com.velnevio.csievents.R.id.ars_notes);

			// ARS notes stay only when the viewer has the speaker role and the presenter is marked
			// ARS.
			boolean visibility = accountPermissions.hasSpeakerRole() && presenter.isArs();
			if (!visibility)
			{
				ViewUtils.setHeight(View.VISIBLE, arsNotes);
			}

			TextView bio = (TextView) header.findViewById(com.velnevio.csievents.R.id.bio);
			// The biography is stored as HTML and rendered to styled text.
			bio.setText(Html.fromHtml(presenter.getPresenterBiography()));
			View root = inflater.inflate(com.velnevio.csievents.R.layout.speaker_bio_frag, container, false);
			ListView list = (ListView)root.findViewById(android.R.id.list);
			// The header is added non-selectable and scrolls with the presentation rows.
			list.addHeaderView(header, null, false);
			list.setDivider(null);
			list.setDividerHeight(0);
			PresentationSpeakerBiosActivity currentActivity = (PresentationSpeakerBiosActivity)getActivity();
			ConfigInfo configInfo = currentActivity.getConfigInfo2();

			// Upper menu appears only when presenter menu JSON is configured and the home screen
			// version is above 1. Its button state carries the presenter, a bookmark wrapper, a
			// shareable and three of the presenter's links.
			if (StringUtils.isNotEmpty(configInfo.getPresenterJson()) && configInfo.getHomeScreenVersion() > 1)
			{
				Presenter speaker = this.presenter;
				MenuButtonState adapter = new MenuButtonState(getActivity());
				adapter.conference = conference;
				Presenter presenter1 = this.presenter;
				adapter.presentation = new PresenterBookmarkItem(presenter1);
				adapter.menuJsonHolder = this;
				adapter.presenter = speaker;
				adapter.name = speaker.getFacebookLink();
				adapter.imageBasePath = speaker.getTwitterLink();
				adapter.shareable = new PresenterShareable(speaker);
				adapter.posterData = conference.getAccount();
				adapter.tag = speaker.getLinkedInLink();
				ImageView bg = (ImageView)root.findViewById(com.velnevio.csievents.R.id.secondary_menu_background_iv);
				LinearLayout menu = (LinearLayout)root.findViewById(com.velnevio.csievents.R.id.secondary_menu_icons);
				RelativeLayout parent = (RelativeLayout)root.findViewById(com.velnevio.csievents.R.id.secondary_menu);
				SecondaryMenuBuilder builder = new SecondaryMenuBuilder();
				builder.activity = getActivity();
				builder.imageLoaderHelper = imageLoader;
				builder.conference = conference;
				builder.menuJson = conference.getConfig().getPresenterJson();
				builder.menuBackground = bg;
				builder.container = parent;
				builder.menuLayout = menu;
				builder.menuButtonState = adapter;
				builder.build().show();
			}

			Presenter speaker = this.presenter;
			configInfo = conference.getConfig();
			String userRole = conference.getAccount().getRole();

			String secondaryMenuJsonId;

			// The lower menu's JSON is used only when the viewer's role is one of the boost
			// speaker roles; otherwise it stays empty and the menu is collapsed.
			if (conference.getConfig().getEventJson().getBoostSettings().getBoostSpeakerRoles().contains(userRole))
			{
				secondaryMenuJsonId = configInfo.getMeetingPlannerSpeakerSecondaryMenuJson();
			}
			else
			{
				secondaryMenuJsonId = "";
			}

			ImageView bg = (ImageView) root.findViewById(com.velnevio.csievents.R.id.tertiary_menu_background_iv);
			LinearLayout menu = (LinearLayout)root.findViewById(com.velnevio.csievents.R.id.tertiary_menu_icons);
			RelativeLayout parent = (RelativeLayout)root.findViewById(com.velnevio.csievents.R.id.tertiary_menu);

			if (StringUtils.isNotEmpty(secondaryMenuJsonId))
			{
				MenuButtonState adapter = new MenuButtonState(getActivity());
				adapter.conference = conference;
				adapter.presentation = new PresenterBookmarkItem(speaker);
				adapter.menuJsonHolder = this;
				adapter.presenter = speaker;
				adapter.name = speaker.getFacebookLink();
				adapter.imageBasePath = speaker.getTwitterLink();
				adapter.shareable = new PresenterShareable(speaker);
				adapter.posterData = conference.getAccount();
				adapter.tag = speaker.getLinkedInLink();
				SecondaryMenuBuilder builder = new SecondaryMenuBuilder();
				builder.activity = getActivity();
				builder.imageLoaderHelper = imageLoader;
				builder.conference = conference;
				builder.menuJson = secondaryMenuJsonId;
				builder.menuBackground = bg;
				builder.container = parent;
				builder.menuLayout = menu;
				builder.menuButtonState = adapter;
				builder.hasDefaultBg = true;
				builder.build().show();
				// Bottom padding of twice the menu height keeps the last list rows from sitting
				// under the menu.
				int padding = getResources().getDimensionPixelSize(com.velnevio.csievents.R.dimen.json_secondary_menu_height);
				list.setPadding(0, 0, 0, padding * 2);
			}
			else
			{
				// Without lower menu JSON its container is passed to ViewUtils.setHeight rather
				// than built.
				ViewUtils.setHeight(View.VISIBLE, parent);
			}

			return root;
		}

		@Override
		public final void onDetach()
		{
			super.onDetach();
		}

	}

	public LabelProvider labels = null;
	/**
	 * Speakers for this presentation; its item count drives the title, the dots and the pager
	 * pages.
	 */
	public BookmarkedList presenterList = null;
	public SpeakerBiosPagerAdapter pagerAdapter;
	/**
	 * Zero-based page index, restored from "savedItem" and shown one-based in the title.
	 */
	public int currentItem = 0;
	public ViewPager pager;
	/**
	 * Static, so it is shared by all instances and replaced on every onCreate.
	 */
	public static PresentationRepository sDataManager;
	/**
	 * One dot per page, in page order; selectDot indexes into it.
	 */
	public final ArrayList<ImageView> dotViews = new ArrayList<ImageView>();

	@Override
	public final String getNavTitle()
	{
		// e.g. currentItem 1 with 4 speakers gives "... 2/4".
		int pos = currentItem + 1;
		return formatTitle(pos, presenterList.items.size());
	}

	@Override
	public final void setupViews()
	{
		bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader())
				.build("People");
	}
	
	/**
	 * Joins label 1, label 24 and pos/count with spaces, e.g. pos 2 and count 5 end in "2/5".
	 */
	public final String formatTitle(int pos, int count)
	{
		StringBuilder buf = new StringBuilder();
		buf.append(labels.getTrimmedString(1));
		buf.append(" ");
        buf.append(labels.getTrimmedString(24));
        buf.append(" ");
        buf.append(pos);
        buf.append("/");
        buf.append(count);
        return buf.toString();
	}

	/**
	 * Adds size square dots, each with an 18 px right margin except the last, then marks the first
	 * as selected.
	 */
	public final void addDots(int size)
	{
		LinearLayout dotContainer = (LinearLayout)findViewById(com.velnevio.csievents.R.id.view_pager_dot_layout);
		dotContainer.setVisibility(View.VISIBLE);

		for (int i = 0; i < size; i++)
		{
			ImageView dot = new ImageView(this);
			dot.setImageResource(com.velnevio.csievents.R.drawable.unselected_dot);
			int height = Math.round(getResources().getDimension(com.velnevio.csievents.R.dimen.view_pager_dot));
			android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(height, height);

			if (i != size - 1)
			{
				params.rightMargin = 18;
			}

			dot.setLayoutParams(params);
			dotViews.add(dot);
			dotContainer.addView(dot);
		}

		selectDot(0);
	}

	/**
	 * Resets every dot, then highlights pos; pos must index an existing dot, and no dots exist
	 * when addDots was not called.
	 */
	public final void selectDot(int pos)
	{
		for (Iterator<ImageView> dotIt = dotViews.iterator(); dotIt.hasNext();)
		{
			ImageView dotView = dotIt.next();
			dotView.setImageResource(com.velnevio.csievents.R.drawable.unselected_dot);
		}

		ImageView selectedDot = dotViews.get(pos);
		selectedDot.setImageResource(com.velnevio.csievents.R.drawable.selected_dot);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			// Defaults to page 0 when no index was saved.
			currentItem = savedInstanceState.getInt("savedItem", 0);
		}

		sDataManager = new PresentationRepository(getApplicationContext(), getConference2());
		super.onCreate(savedInstanceState);
		String labelJson = EventScribeApplication.getConfigInfo().getLabels();
		labels = new LabelProvider(labelJson);
		// The layout is set before any findViewById call below.
		setContentView(com.velnevio.csievents.R.layout.speaker_bios);

		try
		{

			presenterList = (new PresenterLoader(getApplicationContext(), getConference2()))
					.loadPresenterList(getIntent().getStringExtra("presentationId"));

			// finish() does not end this method, so the adapter is still set up for the empty
			// list.
			if (presenterList.items.size() == 0)
			{
				StringBuilder msg = new StringBuilder();
				msg.append("No ");
				msg.append(labels.getTrimmedString(1));
				msg.append(" available for this presentation.");

				DeviceInfo.showMessage(this, msg.toString());
				finish();
			}

			pagerAdapter = new SpeakerBiosPagerAdapter(getSupportFragmentManager());

			pagerAdapter.presenters = presenterList;
			pager = (ViewPager) findViewById(com.velnevio.csievents.R.id.pager);
			pager.setAdapter(pagerAdapter);

			// Dots only appear with two or more speakers, so one speaker gets no indicator.
			if (presenterList.items.size() > 1)
			{
				addDots(presenterList.items.size());
			}

			pager.addOnPageChangeListener(new PageChangeListener(this, 1));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Stores the pager's page so onCreate can restore currentItem after recreation.
		outState.putInt("savedItem", pager.getCurrentItem());
	}
}
