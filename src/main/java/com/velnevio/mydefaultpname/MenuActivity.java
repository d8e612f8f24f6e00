/*
 * Drives one configurable list screen whose title, row layout, list contents and tap behaviour all
 * depend on the integer menuId read from the launching intent. onCreate reads labels, settings and
 * filter extras; setupViews sets the heading and may build a banner; searchItems fills the shared
 * items list from configuration or database queries and narrows it by the typed prefix;
 * onSearchResults wraps the result in an adapter; onItemClick maps the tapped label to a screen.
 * The loader helpers all append to the same items list and read the schedule-code filter strings,
 * which can hold several values joined by @@@.
 */
package com.velnevio.mydefaultpname;

import app.db.SearchFilter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.session.g_2;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import androidx.work.x_2;

import app.intents.Navigator;

import app.booths.ui.BoothKeywordRepo;
import app.booths.ui.BoothSectionAdapter;

import ads.AdBannerBuilder;

import labels.LabelProvider;

import s5.AppInfoDao;

import collections.ListUtils;

import app.util.StringUtils;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.appusers.ui.AppUserSearchActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeSearchActivity;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.BoostSettings;
import com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity;
import com.velnevio.mydefaultpname.photos.PhotoSearchActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.speakers.ui.BrowsePosterSpeakers;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity;
import com.velnevio.mydefaultpname.sessions.SuperSessionBrowseByDateWithFilterActivity;
import com.velnevio.mydefaultpname.team_members.ui.TeamMemberSearchActivity;
import com.velnevio.mydefaultpname.utils.DataType;
import com.velnevio.mydefaultpname.whoswho.ui.SearchWhoActivity;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MenuActivity extends BaseActivity2 {

	/**
	 * Read once in onCreate from the event JSON; drives the super-session and tabbed browse-by-day
	 * choices for menu 4.
	 */
	public PresentationSettings presentationSettings;
	public BoostSettings boostSettings;
	/**
	 * Intent extra, false by default; in loadTracks it switches track splitting from @@@ to
	 * commas, and it is passed on when a track is tapped.
	 */
	public boolean isMultiField = false;
	public String attendeesLabel = null;
	public BaseAdapter adapter = null;
	public int menuId = 0;
	public String presentationSpeakersLabel = null;
	public String appUsersLabel = null;
	public String happeningNowLabel = null;
	public String posterPresentersLabel = null;
	public String presentationsWithNotesLabel = null;
	public String notesLabel = null;
	public String exhibitorsLabel = null;
	public String exhibitorCompaniesLabel = null;
	public String exhibitorProductsLabel = null;
	/**
	 * Shared result list: searchItems clears it on every call, and each loader appends to it
	 * instead of returning its own list.
	 */
	public final ArrayList items = new ArrayList();
	/**
	 * Filled by loadPosterSessions; only onResume replaces it with a new list, so between resumes
	 * it collects names from every search.
	 */
	public ArrayList posterSessionNames = null;
	public LabelProvider labels = null;
	public String topicsLabel = null;
	public String title = null;
	public PresentationRepository repository = null;
	public AppInfoDao posterDataLoader = null;
	/**
	 * Default row layout; setupViews swaps it for menus 9, 11, 20, 22 and 23 before any adapter is
	 * built.
	 */
	public int rowLayoutId = R.layout.menu_list_row;

	/**
	 * Raw @@@-joined schedule-code filters from the intent; loaders split them and onItemClick
	 * forwards only the non-empty ones.
	 */
	public String scheduleCodeApp = null;
	public String scheduleCode2 = null;
	public String scheduleCode3 = null;
	public String sortFilter = null;
	public String forceStrictSession = null;
	public String buildCodeFilter = null;
	
	/**
	 * True only for menus 22, 9 and 10, which is also part of the test that decides whether
	 * setupViews builds a banner.
	 */
	@Override
	public final boolean hasSearchHolder() {
		return this.menuId == 22 || 
				this.menuId == 9 ||
				this.menuId == 10;
	}
	
	@Override
	public final boolean hasSessionInfoBar() {
		return false;
	}
	
	/**
	 * Covers the same five menu ids as the check in onSearchResults, so change both together if
	 * the set changes.
	 */
	@Override
	public final boolean isPresentationSearch() {
		return this.menuId == 22 ||
				this.menuId == 9 ||
				this.menuId == 11 ||
				this.menuId == 10 ||
				this.menuId == 23;
	}

	/**
	 * Every field is set here before super.onCreate, so the base class setup and the overrides it
	 * may call see the labels, settings and intent extras.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		
		// The repository gives loadFieldValues, loadAuthors, loadTracks and loadCourseNames their
		// DAO and conference.
		this.repository = new PresentationRepository(getApplicationContext(), getConference());
		this.posterDataLoader = new AppInfoDao(getApplicationContext(), 6);
		this.labels = new LabelProvider(getConfig().getLabels());
		this.presentationSettings = getConfig().getEventJson().getPresentationSettings();
		this.boostSettings = getConfig().getEventJson().getBoostSettings();
		this.presentationSpeakersLabel = this.labels.getLabel(3);
		this.attendeesLabel = this.labels.getLabel(16);
		this.appUsersLabel = this.labels.getLabel(5);
		this.posterPresentersLabel = this.labels.getLabel(4);
		// Falls back to a string resource when label 21 is empty, so this label is always
		// non-empty and menu 4 always lists it.
		this.presentationsWithNotesLabel = StringUtils.defaultIfEmpty(this.labels.getLabel(21), getString(R.string.presentations_with_notes));
		this.notesLabel = this.labels.getLabel(23);
		this.exhibitorsLabel = this.labels.getLabel(7);
		this.exhibitorCompaniesLabel = this.labels.getLabel(8);
		this.exhibitorProductsLabel = this.labels.getLabel(9);
		this.labels.getLabel(33);
		this.topicsLabel = this.labels.getLabel(34);
		this.labels.getLabel(35);
		// Defaults to "Happening Now", so the equals check for menu 2 in onItemClick never runs on
		// a null label.
		this.happeningNowLabel = StringUtils.defaultIfEmpty(this.labels.getLabel(36), "Happening Now");
		
		// Get Data
		isMultiField = getIntent().getBooleanExtra("isMultiField", false);

		scheduleCodeApp = getIntent().getStringExtra("scheduleCodeApp");
		scheduleCode2 = getIntent().getStringExtra("scheduleCode2");
		scheduleCode3 = getIntent().getStringExtra("scheduleCode3");
		sortFilter = getIntent().getStringExtra("sortFilter");
		forceStrictSession = getIntent().getStringExtra("FORCESTRICTSESSION");
		buildCodeFilter = getIntent().getStringExtra("buildCodeFilter");	
		// Defaults to 0 when the extra is missing; no case matches 0, so the title stays null and
		// onItemClick falls to the default branch.
		menuId = getIntent().getIntExtra("menuId", 0);
		
		// Banner section for the selected menu
		switch (menuId) {
		// Only sets the title handed to the banner builder; ids not listed here leave it null.
		case 1:
			title = "People";
			break;
		case 2:
		case 4:
		case 9:
		case 10:
		case 22:
		case 23:
			title = "Presentations";
			break;
		case 11:
		case 12:
		case 18:
		case 20:
		case 21:
			title = "Posters";
			break;
		}
		
		// Called last on purpose: moving it up would let base setup run before menuId and the
		// labels are read.
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void onResume() {
		// Reset before super.onResume so the list exists before any search that runs
		// loadPosterSessions.
		posterSessionNames = new ArrayList();
		super.onResume();
	}
	
	@Override
	public final void setupViews() {
		menuHelper = x_2.m(16, getConference());
		
		String menuLabel = "";
		// Picks the heading text and, for some menus, a different row layout; ids with no case
		// keep an empty heading and the default layout.
		switch (menuId) {
		case 2:
			menuLabel = getConfig().getLabelEducationSection();
			break;
        case 14:
            menuLabel = getConfig().getLabelSocial();
            break;
		case 1:
			menuLabel = this.labels.getLabel(0);
			break;
		case 4:
			menuLabel = getConfig().getLabelPresentationSection();
			break;
		case 5:
			menuLabel = this.labels.getLabel(10);
			break;
        case 6:
            menuLabel = this.exhibitorsLabel;
            break;
        case 7:
            menuLabel = this.exhibitorCompaniesLabel;
            break;
        case 8:
            menuLabel = this.exhibitorProductsLabel;
            break;
        case 11:
        	menuLabel = getConfig().getLabelPosterTrack();
        	// Menus 9, 11, 20 and 22 share the track row layout, and 23 uses its own; this must
        	// happen before onSearchResults builds the adapter.
        	rowLayoutId = R.layout.poster_track_row;
            break;
        case 22:
        	rowLayoutId = R.layout.poster_track_row;
        	menuLabel = "";
            break;
        case 12:
        	menuLabel = getConfig().getLabelBrowseByPosterDay();
            break;
        case 9:
        	menuLabel = getConfig().getLabelSearchByTrack();
            rowLayoutId = R.layout.poster_track_row;
			break;
        case 10:
        	menuLabel = getConfig().getLabelSearchByCourse();
			break;
        case 20:
            menuLabel = topicsLabel;
            rowLayoutId = R.layout.poster_track_row;
            break;
        case 23:
            menuLabel = "";
            rowLayoutId = R.layout.recycler_presenter_row;
            break;
		case 18:
			menuLabel = getConfig().getLabelBrowseByPosterSession();
			break;
		}		
		
		menuHelper.setTitle(menuLabel);
		
		// Only menus 1, 2, 4, 9, 10 and 22 reach the banner builder; every other menu returns with
		// just the heading set.
		if (!this.hasSearchHolder() && 
				this.menuId != 1 && 
				this.menuId != 9 && 
				this.menuId != 4 && 
				this.menuId != 2) {
			return;
		}
		// Uses the title chosen in onCreate, so menus 9, 10 and 22 get the Presentations banner
		// and menu 1 gets People.
		bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader()).build(this.title);
	}

	/**
	 * Fills items by menuId, then applies a case-insensitive substring filter when a prefix is
	 * typed. For example, with items Cardio, Oncology and Vocal and prefix "CA", the result is
	 * Cardio and Vocal. With no prefix the shared list itself is returned, and the next call
	 * clears and refills it.
	 */
	@Override
	public final List searchItems(CharSequence prefix) {
		items.clear();
		try {
			switch (menuId) {
			case 1:
				// Each People entry depends on its own config flag, so the list can be empty and
				// keeps this fixed order.
				if (getConfig().showSpeakerBios() && getConfig().hasPresentations()) {
					items.add(this.presentationSpeakersLabel);
				}
				if (getConfig().showPosterPresenters() && getConfig().hasPosters()) {
					items.add(this.posterPresentersLabel);
				}
				// App users appear only when the config enables them and the signed-in account
				// holds one of the configured access levels.
				if (getConfig().hasAppUsers()
						&& EventScribeApplication
								.getAccountDetails()
								.hasAppUserAccess(getConfig().getAppUserAccessLevels())) {
					items.add(this.appUsersLabel);
				}
				if (getConfig().hasAttendees()) {
					items.add(this.attendeesLabel);
				}
				if (StringUtils.isTrue(getConfig().getWhosWhoMode())) {
					items.add(getConfig().getWhosWhoLabel());
				}
				if (EventScribeApplication
						.getAccountDetails()
						.hasTeamMemberAccess(
								this.boostSettings.getBoostTeamMemberRoles())) {
					items.add(getConfig().getTeamMemberBrowseByLabel());
				}
				break;
			case 2:
				if (getConfig().showHappeningNow()) {
					items.add(this.happeningNowLabel);
				}
				// These two entries are always added; only Happening Now depends on a flag.
				items.add(getConfig().getLabelPresentationSection());
				items.add(getConfig().getLabelMyPlan());
				break;
			case 4:
				if (this.presentationSettings.isSuperSessionsEnabled()) {
					items.add(this.presentationSettings.getBrowseBySuperSessionLabel());
				}
				if (getConfig().hasSearchByDate()) {
					items.add(getConfig().getLabelSearchByDay());
				}

				if (getConfig().showCourses()) {
					items.add(getConfig().getLabelSearchByCourse());
				}

				if (getConfig().showTracks()) {
					items.add(getConfig().getLabelSearchByTrack());
				}

				// Titles and the speaker entry are always listed; the other entries depend on
				// config flags, so positions shift between events.
				items.add(getConfig().getLabelPresentationTitles());
				
				if (getConfig().showBrowseByPresentationNumber()) {
					items.add(getConfig().getLabelBrowseByPresentationNumber());
				}

				// Speakers
				items.add(getConfig().getLabelSearchBySpeaker());
				if (getConfig().showThumbsPage()) {
					items.add("Presentation Thumbnails");
				}

				items.add(this.presentationsWithNotesLabel);
				// The notes entry is added only when its label is non-empty, which also lets
				// onItemClick compare against it.
				if (StringUtils.isNotEmpty(notesLabel)) {
					items.add(this.notesLabel);
				}
				break;
			case 5:
				items.add(this.exhibitorsLabel);
				items.add(this.exhibitorCompaniesLabel);
				items.add(this.exhibitorProductsLabel);
				// The floorplan entry needs a map URL and the showExhibitorMap resource flag set
				// to false.
				if (StringUtils.isNotEmpty(getConfig().getPhoneExpoMap()) && !getResources().getBoolean(R.bool.showExhibitorMap)) {
					items.add("Exhibit Floorplan");
				}
				break;
			case 20:
				loadTopics();
				break;
			case 12:
				loadPosterDates();
				break;
			case 21:
				loadPosterDates();
				break;
			case 18:
				loadPosterSessions();
				break;
			case 9:
				loadTracks();
				// The loaders return rows ordered case-sensitively, so a case-insensitive sort
				// runs here; other menus keep query or insertion order.
				Collections.sort(items, String.CASE_INSENSITIVE_ORDER);
				break;
			case 10:
				loadCourseNames();
				Collections.sort(items, String.CASE_INSENSITIVE_ORDER);
				break;				
			case 11:
				SearchFilter trackParams = newSearchParams("track");
				addBuildCodeFilter(trackParams);
				// One entry per returned row; duplicates are not removed here, so the filter built
				// by newSearchParams decides whether tracks repeat.
				List<PosterData> posters = (List<PosterData>) posterDataLoader.queryList(trackParams);
				for (PosterData posterData : posters) {
					items.add(posterData.getPosterTrack());
				}
				break;
			case 6:
				this.loadBoothNames();
				break;
			case 14:
	            if (!StringUtils.isEmpty(getConfig().getLabelTwitter())) {
	                items.add(getConfig().getLabelTwitter());
	            }
	            if (StringUtils.isNotEmpty(getConfig().getLinkedInURL()) && StringUtils.isNotEmpty(this.labels.getLabel(14))) {
					items.add(this.labels.getLabel(14));
				}
	            if (!StringUtils.isEmpty(getConfig().getLabelFacebook())) {
	                items.add(getConfig().getLabelFacebook());
	            }
	            if (!getConfig().suppressCamera()) {
	                // Falls back to the photos string resource, which onItemClick also checks when
	                // it matches the tapped label.
	                items.add(StringUtils.isNotEmpty(getConfig().getLabelPhoto()) ? getConfig().getLabelPhoto() : getString(R.string.photos));
	            }
	            if (StringUtils.isNotEmpty(getConfig().getInstagramURL()) && StringUtils.isNotEmpty(this.labels.getLabel(20))) {
	            	items.add(this.labels.getLabel(20));
	            }
				break;	
			case 22:
				// The prefix also goes into the loader, which filters and sorts itself; the
				// generic filter below then runs again with the same prefix.
				this.loadFieldValues((String)prefix);
				break;
			case 23:
				loadAuthors();
				break;
			}
		} catch (SQLException e) {
			// On a query failure the error is reported and the method goes on, returning whatever
			// rows were added before the exception.
			runOnMainThread();
		}
		// Both sides are lower-cased with the default locale, so matching ignores case anywhere in
		// the label.
		if (StringUtils.isNotEmpty(prefix)) {
			String str = prefix.toString();
			ArrayList filtered = new ArrayList();
			for (Object string : items) {
				if(((String)string).toLowerCase().contains(str.toLowerCase())) {
					filtered.add(string);
				}
			}
			return filtered;
		}
		
		return items;
	}

	/**
	 * Menus in the presentation-search set get the sectioned adapter and set searching; all others
	 * use a plain ArrayAdapter bound to the list_content text view.
	 */
	@Override
	public final void onSearchResults(List suggestions) {
		if (this.menuId == 22 ||
				this.menuId == 9 ||
				this.menuId == 11 ||
				this.menuId == 10 ||
				this.menuId == 23) {
			adapter = new BoothSectionAdapter(this, rowLayoutId, suggestions);
			searching = true;
		} else {
			adapter = new ArrayAdapter<Object>(this,
					rowLayoutId,
					R.id.list_content, suggestions);
			searching = false;
		}
		setListAdapter(adapter);
	}

	
	/**
	 * Reads the tapped label from the current adapter, so positions stay correct after filtering,
	 * then dispatches on menuId by comparing the label with the configured label strings.
	 */
	@Override
	public final void onItemClick(AdapterView l, View list, int position, long id) {
		String item = (String) adapter.getItem(position);

		String posterSessionId;
		
		// Built for every tap but filled only by menus 10 and 22.
		HashMap params = new HashMap();
		switch (menuId) {
		case 20:
			launchSearch(10, "topic", item);
			break;
		case 12:
			// Menus 12 and 21 both list poster dates but open different search options, 7 and 11.
			launchSearch(7, "posterDate", item);
			break;
		case 21:
			launchSearch(11, "posterDate", item);
			break;
		case 11:
			launchSearch(3, "posterTrack", item);
			break;
		case 5:
			if (this.exhibitorsLabel.equals(item)) {
				Navigator.openMenuFromMap(this, 6, null);
			} else if (this.exhibitorCompaniesLabel.equals(item)) {
				Navigator.openBoothSearch(this, 2, null);
			} else if (this.exhibitorProductsLabel.equals(item)) {
				Navigator.openBoothSearch(this, 1, null);
			} else if ("Exhibit Floorplan".equals(item)) {
				Navigator.openLink(this, getConfig().getPhoneExpoMap());
			}
			break;
		case 6:
			Navigator.openBoothSearch(this, 2, item);
			break;
		case 2:
			// Branches run in order and the first equal label wins, so if two configured labels
			// share text the earlier branch always takes the tap.
			if (getConfig().getLabelPresentationSection().equals(item)) {
				Navigator.openMenuFromMap(this, 4, null);
			} else if (getConfig().getLabelMyPlan().equals(item)) {
				startActivity(new Intent(this, MyScheduleSearchActivity.class));
			} else if (this.happeningNowLabel.equals(item)) {
				Navigator.openPresentationSearchWithKey(this, 5, null, null);
			}
			break;
		case 4:
			
			// Only scheduleCodeApp is forwarded here; the other filter extras are not passed to
			// browse-by-date.
			if (getConfig().getLabelSearchByDay().equals(item)) {
				Bundle bundle = new Bundle();
				bundle.putString("scheduleCodeApp", scheduleCodeApp);
				
				Navigator.openBrowseByDate(this, bundle, getConfig().showSessions(), 
					this.presentationSettings.isTabbedBrowseByDayEnabled(), 
					this.presentationSettings.isSuperSessionsEnabled());

            } else if (getConfig().getLabelPresentationTitles().equals(item)) {
				Navigator.openPresentationSearchWithKey(this, 0, null, null);
			} else if (item.equals(getConfig().getLabelSearchByCourse())
					&& getConfig().showCourses()) {
				Navigator.openMenuFromMap(this, 10, null);
			} else if (getConfig().getLabelBrowseByPresentationNumber().equals(item)) {
				Navigator.openPresentationSearchWithKey(this, 12, null, null);
			} else if (getConfig().getLabelSearchBySpeaker().equals(item)) {
				Navigator.openPresenterSearchWithOptionalMap(this, null);
			} else if (getConfig().getLabelSearchByTrack().equals(item)) {
				Navigator.openMenuFromMap(this, 9, null);
			} else if ("Presentation Thumbnails".equals(item)) {
				startActivity(new Intent(this, ThumbnailSearchActivity.class));
			} else if (this.presentationsWithNotesLabel.equals(item)) {
				Navigator.openPresentationSearchWithKey(this, 6, null, null);
			} else if (this.notesLabel.equals(item)) {
				Navigator.openPresentationSearchWithKey(this, 2, null, null);
			} else if("QR Scan Presentation".equals(item)) {
				Navigator.openSimpleScanner(this);
			} else if (this.presentationSettings.getBrowseBySuperSessionLabel().equals(item)) {
				Bundle bundle = new Bundle();
				Intent intent = new Intent(this, SuperSessionBrowseByDateWithFilterActivity.class);
				intent.putExtra("bundle", bundle);				
				startActivity(intent);
			}

			break;
			case 1:
				// Each People branch checks its config flag again besides the label, so a label
				// that matches while the feature is off does nothing.
				if (this.presentationSpeakersLabel.equals(item) && getConfig()
						.showSpeakerBios()) {
					startActivity(new Intent(this,
							BrowsePresentationSpeakersActivity.class));
				} else if (this.posterPresentersLabel
						.equals(item) && getConfig().showPosterPresenters()) {
					startActivity(new Intent(this,
							BrowsePosterSpeakers.class));
				} else if (this.attendeesLabel.equals(item) && getConfig().hasAttendees()) {
					startActivity(new Intent(this, AttendeeSearchActivity.class));
				} else if (this.appUsersLabel.equals(item) && getConfig().hasAppUsers()) {
					startActivity(new Intent(this, AppUserSearchActivity.class));
				} else if (item.equals(getConfig().getWhosWhoLabel()) && getConfig().hasWhosWho()) {
					startActivity(new Intent(this, SearchWhoActivity.class));
				} else if (item.equals(getConfig()
						.getTeamMemberBrowseByLabel())) {
					startActivity(new Intent(this, TeamMemberSearchActivity.class));
				}
				break;
			case 9:
				// Track taps open search option 7 with the track name and forward only the filter
				// extras that are non-empty, so the next screen never gets empty strings.
				Bundle bundle = new Bundle();

				bundle.putInt("searchOption", 7);
				bundle.putString("trackName", item);
				bundle.putBoolean("isMultiField",
						isMultiField);

				if(StringUtils.isNotEmpty(scheduleCode2)) {
					bundle.putString("scheduleCode2", scheduleCode2);
				}
				if(StringUtils.isNotEmpty(scheduleCodeApp)) {
					bundle.putString("scheduleCodeApp", scheduleCodeApp);
				}
				if(StringUtils.isNotEmpty(scheduleCode3)) {
					bundle.putString("scheduleCode3", scheduleCode3);
				}
				if(StringUtils.isNotEmpty(sortFilter)) {
					bundle.putString("sortFilter", sortFilter);
				}
				if(StringUtils.isNotEmpty(forceStrictSession)) {
					bundle.putString("FORCESTRICTSESSION", forceStrictSession);
				}
				
				Navigator.openPresentationSearch(this, bundle);

				break;
				
			case 10:

				// Course taps go through a map instead of a Bundle, with the same non-empty rule
				// for the filter extras.
				params.put("courseName", item);

				if(StringUtils.isNotEmpty(scheduleCode2)) {
					params.put("scheduleCode2", scheduleCode2);
				}
				if(StringUtils.isNotEmpty(scheduleCode3)) {
					params.put("scheduleCode3", scheduleCode3);
				}
				
				if(StringUtils.isNotEmpty(scheduleCodeApp)) {
					params.put("scheduleCodeApp", scheduleCodeApp);
				}
				
				if(StringUtils.isNotEmpty(sortFilter)) {
					params.put("sortFilter", sortFilter);
				}
				
				if(StringUtils.isNotEmpty(forceStrictSession)) {
					params.put("FORCESTRICTSESSION", forceStrictSession);
				}

				Navigator.openPresentationSearchWithMap(this, 11, params);
				break;
			case 14:
				// Labels are compared in a different order from the one used to build the list;
				// the first match wins.
				if (getConfig().getLabelFacebook().equals(item)) {
					Navigator.openUrl(this, getConfig().getFacebookURL());
				} else if (getConfig().getLabelTwitter()
						.equals(item)) {
					Navigator.openUrl(this, getConfig().getTwitterURL());
				} else if (getConfig()
						.getLabelPhoto().equals(
								item)
						|| getString(R.string.photos)
								.equals(item)) {
					startActivity(new Intent(this,
							PhotoSearchActivity.class));
				} else if (this.labels.getLabel(20)
						.equals(item)) {
					Navigator.openLink(getApplicationContext(), getConfig().getInstagramURL());
				} else if(this.labels.getLabel(14).equals(item)) {
					Navigator.openLink(getApplicationContext(), getConfig().getLinkedInURL());
				}
				break;
			case 18:
				// The tapped adapter item is the session name itself, so a prefix filter that has
				// dropped rows still opens the session that was tapped.
				posterSessionId = item;
				// A label equal to "All Posters" opens option 2 with no field; any other label
				// opens option 8 filtered by that session name.
				if (posterSessionId.equals("All Posters")) {
					launchSearch(2, null, null);
				} else {
					launchSearch(8, "posterSession", posterSessionId);
				}

				break;
			case 22:

				// The field name is read again from the intent, so it matches the column
				// loadFieldValues listed.
				params.put("fieldName", getIntent().getStringExtra("field"));
				params.put("fieldValue", item);

				if(StringUtils.isNotEmpty(scheduleCode2)) {
					params.put("scheduleCode2", scheduleCode2);
				}
				if(StringUtils.isNotEmpty(scheduleCode3)) {
					params.put("scheduleCode3", scheduleCode3);
				}
				
				if(StringUtils.isNotEmpty(scheduleCodeApp)) {
					params.put("scheduleCodeApp", scheduleCodeApp);
				}
				
				if(StringUtils.isNotEmpty(sortFilter)) {
					params.put("sortFilter", sortFilter);
				}
				
				if(StringUtils.isNotEmpty(forceStrictSession)) {
					params.put("FORCESTRICTSESSION", forceStrictSession);
				}

				Navigator.openPresentationSearchWithMap(this, 13, params);
				break;
			default:
				// Other menus react only to a label equal to "QR Scan Presentation"; any other tap
				// does nothing.
				if("QR Scan Presentation".equals(item)) {
					Navigator.openSimpleScanner(this);
				}
				break;
		}
	}

	@Override
	public final boolean hasBookmarkFilter() {
		return false;
	}
	
	public final void addBuildCodeFilter(SearchFilter params) {
		if(StringUtils.isNotEmpty(buildCodeFilter)) {
			params.putScheduleCodeList("buildCodeFilter", 
					Arrays.asList(buildCodeFilter.split("@@@")));
		}
	}

	/**
	 * Packs the option id, the raw build-code filter and one field/value pair into a Bundle for
	 * the poster search screen.
	 */
	public final void launchSearch(int searchId, String fieldName, String fieldValue) {
		Bundle bundle = new Bundle();
		bundle.putInt("searchOption", searchId);
		bundle.putString("buildCodeFilter", buildCodeFilter);
		
		bundle.putString(fieldName, fieldValue);
		Navigator.openPosterSearch(this, bundle);
	}
	
	/**
	 * Builds the base poster query: the current event id, the option name given as both
	 * schedule-code entries, and an empty session field under that name, with multiField set.
	 */
	public static SearchFilter newSearchParams(String optionName) {
		SearchFilter params = new SearchFilter();
		params.putCourseField("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		params.addScheduleCodeApps(optionName);
		params.addScheduleCode(optionName);
		params.putSessionField(optionName, "");
		params.multiField = true;
		return params;
	}
	

    public final void loadPosterDates() {
		SearchFilter posterDateParms = newSearchParams("posterDate");
		// Adds the start-time key besides posterDate on top of the base parameters.
		posterDateParms.addScheduleCode("posterStartTimeUNIX");
		addBuildCodeFilter(posterDateParms);
		List<PosterData> posters = (List<PosterData>) posterDataLoader.queryList(posterDateParms);
		for (PosterData posterData : posters) {
			items.add(posterData.getPosterDate());
		}
	}

	/**
	 * Appends each session name to both items and posterSessionNames, keeping the two in the same
	 * order for this call.
	 */
	public final void loadPosterSessions() {
		SearchFilter posterSessionParms = newSearchParams("session");
		addBuildCodeFilter(posterSessionParms);
		List<PosterData> posters = (List<PosterData>) posterDataLoader.queryList(posterSessionParms);
		for (PosterData posterData : posters) {

			items.add(posterData.getPosterSessionName());
			posterSessionNames.add(posterData.getPosterSessionName());
		}
	}

	/**
	 * Turns the HTML apostrophe entity back into a plain apostrophe before display, so prefix
	 * filtering matches what the user sees.
	 */
	public final void loadTopics() {
		SearchFilter topicParams = newSearchParams("topic");
		addBuildCodeFilter(topicParams);
		List<PosterData> posterData = (List<PosterData>) posterDataLoader.queryList(topicParams);
		for (PosterData posterTopic : posterData) {
			items.add(posterTopic.getTopic().replace("&#39;", "'"));
		}
	}

    /**
     * Lists every booth keyword for the current event; narrowing by the typed prefix happens
     * afterwards in searchItems.
     */
    public final void loadBoothNames() {
        BoothKeywordRepo keywordRepo = (BoothKeywordRepo) g_2.m(DataType.BOOTH, getConference());
        SearchFilter params = new SearchFilter();
        params.putCourseField("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
        List<String> tags = (List<String>) keywordRepo.searchKeywords(params, null);
        for (String booth : tags) {
            items.add(booth);
        }
    }

    public final void loadFieldValues(String query) {

		// These locals hide the fields of the same name but are read from the same intent extras.
		String scheduleCodeApp 	= getIntent().getStringExtra("scheduleCodeApp");
		String scheduleCode2 	= getIntent().getStringExtra("scheduleCode2");
		String scheduleCode3 	= getIntent().getStringExtra("scheduleCode3");
		String field = getIntent().getStringExtra("field");

		// An empty list means no filter, because each check below applies only when the list has
		// entries.
		List<String> sco1Filters = StringUtils.isNotEmpty(scheduleCodeApp)
				? Arrays.asList(scheduleCodeApp.split("@@@")) : Collections.<String>emptyList();
		List<String> sco2Filters = StringUtils.isNotEmpty(scheduleCode2)
				? Arrays.asList(scheduleCode2.split("@@@")) : Collections.<String>emptyList();
		List<String> sco3Filters = StringUtils.isNotEmpty(scheduleCode3)
				? Arrays.asList(scheduleCode3.split("@@@")) : Collections.<String>emptyList();
		String eventId = String.valueOf(repository.conference.getEventId());

		List<String> values;
		try {
			Dao dao = repository.dao;
			QueryBuilder builder = dao.queryBuilder();
			builder.selectColumns(field, "scheduleCodeApp", "scheduleCode2", "scheduleCode3").distinct();
			builder.orderBy(field, true);
			// The event id is bound through SelectArg and passed again to queryRaw, which fills
			// the placeholder in the statement string.
			builder.where().eq("appEventID", new SelectArg(eventId)).and().isNotNull(field);
			List results = dao.queryRaw(builder.prepareStatementString(), eventId).getResults();
			ArrayList<String> distinctValues = new ArrayList<>(results.size());
			values = distinctValues;
			// Raw rows follow the selectColumns order: index 0 is the field value and 1 to 3 are
			// scheduleCodeApp, scheduleCode2 and scheduleCode3.
			for (String[] row : (List<String[]>) results) {
				if (row[0] == null) {
					continue;
				}
				if (sco1Filters.size() > 0 && !sco1Filters.contains(row[1])) {
					continue;
				}
				if (sco2Filters.size() > 0 && !sco2Filters.contains(row[2])) {
					continue;
				}
				if (sco3Filters.size() > 0 && !sco3Filters.contains(row[3])) {
					continue;
				}
				// A column may hold several values joined by @@@
				for (String value : row[0].split("@@@")) {
					if (!ListUtils.containsString(value, distinctValues)) {
						distinctValues.add(value);
					}
				}
			}
			Collections.sort(values);
		} catch (SQLException | IllegalArgumentException e) {
			values = Collections.emptyList();
		}

		for (String value : values) {
			// Skips values that are empty or only whitespace, such as the empty piece left by a
			// trailing @@@.
			if (!StringUtils.isNotEmpty(value) || value.trim().equals("")) {
				continue;
			}
			if (TextUtils.isEmpty(query) || value.toLowerCase().contains(query.toLowerCase())) {
				items.add(value);
			}
		}
		Collections.sort(items, String.CASE_INSENSITIVE_ORDER);
	}

	/**
	 * Lists the distinct author display strings of presentations with schedule code P for this
	 * client and event, leaving out "" and " " in the query and applying the three schedule-code
	 * filters in code. Query errors are thrown to searchItems.
	 */
	public final void loadAuthors() throws SQLException {
		List<String> sco1Filters;
		List<String> sco2Filters;
		List<String> sco3Filters;
		
		if (StringUtils.isNotEmpty(scheduleCodeApp)) {
			sco1Filters = Arrays.asList(scheduleCodeApp.split("@@@"));
		} else {
			sco1Filters = Collections.emptyList();
		}
		
		if (StringUtils.isNotEmpty(scheduleCode2)) {
			sco2Filters = Arrays.asList(scheduleCode2.split("@@@"));
		} else {
			sco2Filters = Collections.emptyList();
		}
		
		if (StringUtils.isNotEmpty(scheduleCode3)) {
			sco3Filters = Arrays.asList(scheduleCode3.split("@@@"));
		} else {
			sco3Filters = Collections.emptyList();
		}
	
		Dao dao = repository.dao;
		QueryBuilder builder = dao.queryBuilder();
		builder.selectColumns("authorsDisplay", "scheduleCode2", "scheduleCodeApp", "scheduleCode3").distinct();
		builder.orderBy("authorsDisplay", true);
		
		Where where = builder.where()
			.eq("scheduleCode", "P").and();
		Conference conference = repository.conference;
		where.eq("appClientID", conference.getAccount().getAppClientID())
			.and().eq("appEventID", conference.getAccount().getAppEventID())
			.and().ne("authorsDisplay", "")
			.and().ne("authorsDisplay", " ");

		Iterable<Presentation> presentations = (Iterable<Presentation>) new PresentationList(dao.query(builder.prepare()), conference);
		
		for (Presentation presentation : presentations) {
			if (sco2Filters.size() > 0 && !sco2Filters.contains(presentation.getScheduleCode2())) {
				continue;
			}
			
			if (sco3Filters.size() > 0 && !sco3Filters.contains(presentation.getScheduleCode3())) {
				continue;
			}
			
			if (sco1Filters.size() > 0 && !sco1Filters.contains(presentation.getScheduleCodeApp())) {
				continue;
			}
			
			// Matching is exact and case-sensitive, so authors differing only in case both appear.
			if (!items.contains(presentation.getAuthorsDisplay())) {
				items.add(presentation.getAuthorsDisplay());
			}
		}
	
	}

	/**
	 * Collects track names from the same kind of presentation query as loadAuthors. In multi-field
	 * mode the track is split on commas and trimmed, so "Cardio, Neuro" gives Cardio and Neuro;
	 * otherwise, if the whole track is not already listed, the track name from the presentation
	 * data is split on @@@.
	 */
	public final void loadTracks() throws SQLException {
		List<String> sco1Filters;
		List<String> sco2Filters;
		List<String> sco3Filters;
		
		if (StringUtils.isNotEmpty(scheduleCodeApp)) {
			sco1Filters = Arrays.asList(scheduleCodeApp.split("@@@"));
		} else {
			sco1Filters = Collections.emptyList();
		}
		
		if (StringUtils.isNotEmpty(scheduleCode2)) {
			sco2Filters = Arrays.asList(scheduleCode2.split("@@@"));
		} else {
			sco2Filters = Collections.emptyList();
		}
		
		if (StringUtils.isNotEmpty(scheduleCode3)) {
			sco3Filters = Arrays.asList(scheduleCode3.split("@@@"));
		} else {
			sco3Filters = Collections.emptyList();
		}
	
		Dao dao = repository.dao;
		QueryBuilder builder = dao.queryBuilder();
		builder.selectColumns("trackName", "scheduleCode2", "scheduleCodeApp", "scheduleCode3").distinct();
		builder.orderBy("trackName", true);
		
		Where where = builder.where()
			.eq("scheduleCode", "P").and();
		Conference conference = repository.conference;
		where.eq("appClientID", conference.getAccount().getAppClientID())
			.and().eq("appEventID", conference.getAccount().getAppEventID())
			.and().ne("trackName", "")
			.and().ne("trackName", " ");

		Iterable<Presentation> presentations = (Iterable<Presentation>) new PresentationList(dao.query(builder.prepare()), conference);
		
		for (Presentation presentation : presentations) {
			if (sco2Filters.size() > 0 && !sco2Filters.contains(presentation.getScheduleCode2())) {
				continue;
			}
			
			if (sco3Filters.size() > 0 && !sco3Filters.contains(presentation.getScheduleCode3())) {
				continue;
			}
			
			if (sco1Filters.size() > 0 && !sco1Filters.contains(presentation.getScheduleCodeApp())) {
				continue;
			}
		
			if (isMultiField) {
				String[] tracks = presentation.getTrack().split(",");

				for (String currentTrack : tracks) {
					currentTrack = currentTrack.trim();
					if (!items.contains(currentTrack)) {
						items.add(currentTrack);
					}
				}
				
			} else {
				if (!items.contains(presentation.getTrack())) {
					// Track names may hold several values joined by @@@
					String[] tracks = presentation.getPresentationData().getTrackName().split("@@@");
					for (String currentTrack : tracks) {
						currentTrack = currentTrack.trim();
						if (!items.contains(currentTrack)) {
							items.add(currentTrack);
						}
					}
				}
			}
		
		}
	
	}

	/**
	 * Lists distinct course names for schedule-code P presentations of this client and event.
	 * Empty names are skipped in the loop rather than in the query, then the three schedule-code
	 * filters apply.
	 */
	public final void loadCourseNames() throws SQLException {
		List<String> sco1Filters;
		List<String> sco2Filters;
		List<String> sco3Filters;
		
		if (StringUtils.isNotEmpty(scheduleCodeApp)) {
			sco1Filters = Arrays.asList(scheduleCodeApp.split("@@@"));
		} else {
			sco1Filters = Collections.emptyList();
		}
		
		if (StringUtils.isNotEmpty(scheduleCode2)) {
			sco2Filters = Arrays.asList(scheduleCode2.split("@@@"));
		} else {
			sco2Filters = Collections.emptyList();
		}
		
		if (StringUtils.isNotEmpty(scheduleCode3)) {
			sco3Filters = Arrays.asList(scheduleCode3.split("@@@"));
		} else {
			sco3Filters = Collections.emptyList();
		}
	
		Dao dao = repository.dao;
		QueryBuilder builder = dao.queryBuilder();
		builder.selectColumns("courseName", "scheduleCodeApp", "scheduleCode", "scheduleCode2", "scheduleCode3").distinct();
		builder.orderBy("courseName", true);
		
		Where where = builder.where()
			.eq("scheduleCode", "P").and();
		Conference conference = repository.conference;
		where.eq("appClientID", conference.getAccount().getAppClientID())
			.and().eq("appEventID", conference.getAccount().getAppEventID());
		
		Iterable<Presentation> presentations = (Iterable<Presentation>) new PresentationList(dao.query(builder.prepare()), conference);
		
		for (Presentation presentation : presentations) {
			
			// Checked first so that blank course names never reach the filters or the list.
			if (!StringUtils.isNotEmpty(presentation.getCourseName())) continue;
			
			if (sco2Filters.size() > 0 && !sco2Filters.contains(presentation.getScheduleCode2())) {
				continue;
			}
			
			if (sco3Filters.size() > 0 && !sco3Filters.contains(presentation.getScheduleCode3())) {
				continue;
			}
			
			if (sco1Filters.size() > 0 && !sco1Filters.contains(presentation.getScheduleCodeApp())) {
				continue;
			}
			
			if (!items.contains(presentation.getCourseName())) {
				items.add(presentation.getCourseName());
			}
		}
		
	
	}

}
