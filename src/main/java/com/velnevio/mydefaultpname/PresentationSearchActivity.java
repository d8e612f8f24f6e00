/*
 * Lists conference presentations in many browse and search modes. When the screen is opened for a
 * session with the profile page enabled, it also fills a session header with presenters, badges,
 * custom fields, track, type, room and colored labels. onCreate reads the SearchFilter and sort
 * settings from the intent bundle before calling the base onCreate. searchItems picks a query and
 * an ordering from searchMode and sortFilter, stores the result in presentations and sets
 * headerMode. onSearchResults reads those two fields, so it relies on searchItems having run; it
 * builds either a sectioned adapter or a flat one. Item taps go through openPresentation, which
 * opens a presentation's detail screen or, for an entry without an id, a new mode 9 search for its
 * session.
 */
package com.velnevio.mydefaultpname;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.work.x_2;

import ads.AdBannerBuilder;

import app.presenter.adapter.PresentationListAdapter;
import adapters.PresentationSectionAdapter;
import app.presenter.adapter.GroupedListAdapter;

import agenda.PosterSessionQuery;

import app.feed.ui.DisplayOptions;

import clicks.CoExhibitorItemClickListener;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.account.RadioGroupCheckListener;
import com.velnevio.mydefaultpname.account.UserRoleChecker;
import com.velnevio.mydefaultpname.badges.BadgeUpdateListener;
import com.velnevio.mydefaultpname.badges.Badges;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.config.SessionSettings;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.PresentationSettings;
import com.velnevio.mydefaultpname.presentations.PresentationShareable;
import com.velnevio.mydefaultpname.presentations.PresentationTitleFormatter;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterLoader;
import com.velnevio.mydefaultpname.presenters.PresentersWithPdf;
import com.velnevio.mydefaultpname.sessions.Session;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.c_2;

import app.db.BaseOrmDao;
import app.db.SearchFilter;
import app.db.DatabaseHelper;

import app.ui.callbacks.DelegatingCallback;
import org.greenrobot.eventbus.EventBus;

import app.footer.FilterFooter;
import app.footer.FilterFooterConfig;

import app.work.BadgeListRenderer;
import app.work.LeadScannerHolder;

import app.image2.ImageLoaderManager;

import image.cache.ImageOptions;

import app.util3.NameFormatter;

import app.ui2.PresenterClickListener;

import app.listeners.MenuButtonState;

import app.intents.Navigator;

import app.popup.PopupEntry;

import app.schedule.SecondaryMenuBuilder;

import sort.SortComparator;

import app.util.StringUtils;

import text.Strings;

import app.availability.TouchInterceptor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import app.helpers.DeviceInfo;

/**
 * Activity which displays all Presentations as well as any Presentations for
 * a given Session. Also functions as search results. Allows for display of
 * either all available Presentations or just those with slides.
 */
public class PresentationSearchActivity extends BaseActivity2 {

	/**
	 * Search mode 0. The default switch branch handles it, and the browse-by-title code filter
	 * near the end of searchItems is applied only in this mode.
	 */
	public static final int DEFAULT_MODE = 0;
    /**
     * Updating information regarding the Presentation(s) and displays it.
     */
    public BaseAdapter adapter = null;

    /**
     * Written by each successful searchItems path and null until the first search. onSearchResults
     * filters and groups this field, not the list it is handed.
     */
    public PresentationList presentations = null;
    /**
     * Reset to true at the start of each search and passed to every list adapter built in
     * onSearchResults.
     */
    public boolean enableLinks = true;
    /**
     * Copied from args.searchOption in onCreate. It selects the branch in searchItems, and
     * openPresentation passes the track on only in mode 7.
     */
    public int searchMode = DEFAULT_MODE;
    /**
     * Sets how onSearchResults groups rows: -1 is a flat list, 1 is date plus time span, 2 is the
     * first title letter, 3 is the time span only, and 4 is date plus start time. It starts at 1
     * and is not reset per search, so a branch that never assigns it, such as mode 5 or 6, keeps
     * the value from the previous search.
     */
    public int headerMode = 1;
    public PresentationRepository dataSource = null;
    /**
     * Empty unless the bundle carries a non-empty sortFilter. Most modes compare it to
     * SORTBYTITLE, SORTBYDATE or SORTBYPRESNUM, but mode 17 parses it as a numeric code instead.
     */
    public String sortFilter = "";
    public Bundle intentBundle;
    /**
     * Built from the intent bundle. It supplies searchOption, date, trackName, fieldName,
     * presenterId and sessionId, and its toParamMap seeds the query conditions.
     */
    public SearchFilter args;
	/**
	 * Taken from enforceStrictSessions and passed to every getBookmarkedPresentationsSorted call
	 * in searchItems.
	 */
	public Boolean strictSessions = false;
	/**
	 * True only when the session profile page setting is on and getSession finds a session. It
	 * turns on the session header, hides the search holder and bookmark filter, and suppresses the
	 * date footer.
	 */
	public Boolean sessionProfile = false;
	public RelativeLayout filterFooter = null;
	public RadioGroup footerFilterGroup = null;
	/**
	 * Final, so it is created in the constructor. It is handed to the date footer as its listener.
	 */
	public final RadioGroupCheckListener footerListener;
	/**
	 * These three constant flags are passed unchanged to each PresentationListAdapter.
	 */
	public final boolean showSpeakers = true;
	public final boolean showAttachments = true;
	public final boolean showActions = true;
	/**
	 * Footer options, keyed and valued by the same date string. The linked map keeps the bundle's
	 * order, and a repeated date collapses to one entry.
	 */
	public final LinkedHashMap<String, String> footerDates = new LinkedHashMap<String, String>();

	public PresentationSearchActivity() {
		new BitmapFactory.Options();
		new Handler(Looper.getMainLooper());
		footerListener = new RadioGroupCheckListener(this, 4);
	}

	/**
	 * Assigns menuHelper from the conference and bannerLoader from an AdBannerBuilder built with
	 * the "Presentations" key.
	 */
	@Override
	public final void setupViews() {
		menuHelper = x_2.m(16, getConference());
		bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader()).build("Presentations");
	}

    /**
     * The background task which the activity load.
     * Queries the device's database and populates the presentations data members.
     */
    @Override
	public final List searchItems(CharSequence filterText) {
		// Returns the list, also stored in presentations, or null after a SQLException. Many modes
		// return directly from the switch, which skips the notes/ARS merge and the post-filters
		// below. Modes that break out fall through to queryPresentations with the chosen groupCol.
		try {
			enableLinks = true;
			final String columns = TextUtils.join(", ", new String[] {
					"presentationTimeStartUNIX", "PresentationTitleSorting" });
			// Default order clause: start time, then title, with the NOCASE collation on the
			// title. Branches that break out may replace it before queryPresentations uses it.
			String groupCol = columns + " COLLATE NOCASE";

			// Query database for specific filtering params
			HashMap conditions = args.toParamMap();
			// Only get non-session presentations
			conditions.put("scheduleCode", "P");

			// When the inherited bookmark filter is on, only rows with bookmarked = 1 are queried.
			if (bookmarkFilterEnabled)
				conditions.put("bookmarked", "1");
			// Starting header choice: a date filter groups by time span (3), but a track or field
			// filter overrides that to date groups (1). Branches below may change it again.
			if (StringUtils.isNotEmpty(args.date))
				headerMode = 3;
			if (StringUtils.isNotEmpty((String) args.trackName) || StringUtils.isNotEmpty((String) args.fieldName))
				headerMode = 1;

			// Adds the current client and event IDs to the conditions map, which every branch
			// passes to its query.
			conditions.put("appClientID", EventScribeApplication.getAccountDetails().getAppClientID());
			conditions.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());

			switch (searchMode) {
			// Only presentations whose slides are downloaded
			case 2:
				// Mode 2 runs the normal ordered query and keeps only presentations that have
				// slides and report them downloaded. It returns early, so no note merge, day sort
				// or final e_2.h pass applies.
				PresentationList unfiltered = dataSource.queryPresentations(
						"presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE", filterText, conditions);
				// A new list on the repository's conference receives the PresentationData of each
				// kept entry.
				PresentationList offsets = new PresentationList(dataSource.conference);

				for (int i = 0; i < unfiltered.data.size(); i++) {
					Presentation pres = unfiltered.get(i);
					if (pres.getSlidesCount(false) != 0
							&& pres.slidesDownloaded(false, -1))
						offsets.data.add(pres.getPresentationData());
				}
				presentations = offsets;
				return presentations;

			// Mode 16 falls through to queryPresentations ordered by title only, with letter
			// headers.
			case 16:
				headerMode = 2;
				groupCol = "PresentationTitleSorting COLLATE NOCASE";
				break;

			case 17: {
				presentations = dataSource.getBookmarkedPresentationsSorted(filterText,
						getAppSettings().getByDaySorting(), getConference(), conditions, strictSessions);
				// Mode 17 needs sortFilter to hold an integer. Other text, including the empty
				// default, makes Integer.parseInt throw NumberFormatException, which the
				// SQLException handler does not catch.
				int sortCode = Integer.parseInt(sortFilter);
				// Header mapping: 71 gives date groups (1), 73 gives a flat list (-1), and
				// anything else, including 72, gives letter groups (2).
				headerMode = sortCode != 71 ? (sortCode != 73 ? 2 : -1) : 1;
				SortComparator comparator;
				// Comparator codes: 71 and unknown values use 19, 72 uses 17, and 73 uses 18. For
				// example, "72" sorts with comparator 17 under letter headers.
				switch (sortCode) {
				case 71:
					comparator = new SortComparator(19);
					break;
				case 72:
					comparator = new SortComparator(17);
					break;
				case 73:
					comparator = new SortComparator(18);
					break;
				default:
					comparator = new SortComparator(19);
					break;
				}
				Collections.sort(presentations, comparator);
				return presentations;
			}

			// Happening now
			case 5:
				// Happening-now rows use the default groupCol order. onCreate also runs this mode
				// once to decide whether to close an empty screen.
				presentations = dataSource.getCurrentPresentations(groupCol, filterText, conditions);
				return presentations;

			case 6:
				presentations = dataSource.getPresentationsWithNotes(filterText, conditions);
				return presentations;

			case 7:
				// Mode 7 uses the bookmarked, day-sorted list only when sessions are shown;
				// otherwise it falls to the default query.
				headerMode = -1;
				if (getAppSettings().showSessions()) {
					presentations = dataSource.getBookmarkedPresentationsSorted(filterText,
							getAppSettings().getByDaySorting(), getConference(), conditions, strictSessions);
					// SORTBYTITLE uses the list's natural order with letter headers. SORTBYDATE
					// keeps the repository's order with date headers. Any other value, including
					// empty, applies comparator 12 with date headers.
					if (sortFilter.equals("SORTBYTITLE")) {
						headerMode = 2;
						Collections.sort(presentations);
					} else if (sortFilter.equals("SORTBYDATE")) {
						headerMode = 1;
					} else {
						headerMode = 1;
						Collections.sort(presentations.data, new SortComparator(12));
					}
					return presentations;
				}
				// With sessions hidden, mode 7 runs the default query with date headers. It can
				// then be reordered by the day-sort step below.
				headerMode = 1;
				break;

			case 8: {
				boolean sortAscending;
				// Presenter mode. SORTBYDATE orders ascending by start time then title, with date
				// headers. SORTBYPRESNUM orders ascending by number, shown flat. Any other value
				// orders by title with sortAscending false and letter headers. The column and
				// direction go to getPresentationsByPresenter for args.presenterId.
				if (this.sortFilter.equals("SORTBYDATE")) {
					headerMode = 1;
					groupCol = "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE";
					sortAscending = true;
				} else if (!this.sortFilter.equals("SORTBYPRESNUM")) {
					headerMode = 2;
					groupCol = "PresentationTitleSorting COLLATE NOCASE";
					sortAscending = false;
				} else {
					headerMode = -1;
					groupCol = "numberSorting COLLATE NOCASE";
					sortAscending = true;
				}
				presentations = dataSource.getPresentationsByPresenter((String) args.presenterId,
						filterText, conditions, groupCol, sortAscending);
				return presentations;
			}

			// Session mode, which openPresentation opens for entries without an id. It runs the
			// default query with time-span headers and is re-sorted with comparator 20 afterwards.
			case 9:
				headerMode = 3;
				break;

			// With sessions shown, mode 10 returns the bookmarked-sorted list unchanged and keeps
			// whatever headerMode was already set. Otherwise it falls to the default query.
			case 10:
				if (getAppSettings().showSessions()) {
					presentations = dataSource.getBookmarkedPresentationsSorted(filterText,
							getAppSettings().getByDaySorting(), getConference(), conditions, strictSessions);
					return presentations;
				}
				break;

			// Mode 11 with SORTBYPRESNUM sorts with comparator 13. It is shown flat unless
			// sessions are shown, in which case it uses header mode 4.
			case 11:
				headerMode = -1;
				if (sortFilter.equals("SORTBYPRESNUM")) {
					if (getAppSettings().showSessions()) {
						headerMode = 4;
					}
					presentations = dataSource.getBookmarkedPresentationsSorted(filterText,
							getAppSettings().getByDaySorting(), getConference(), conditions, strictSessions);
					Collections.sort(presentations, new SortComparator(13));
					return presentations;
				}
				// With sessions shown, each start time is blanked before comparator 23 runs. The
				// mode 4 headers built later therefore read the date followed by an empty start
				// time. This changes the Presentation objects in the returned list.
				if (getAppSettings().showSessions()) {
					headerMode = 4;
					presentations = dataSource.getBookmarkedPresentationsSorted(filterText,
							getAppSettings().getByDaySorting(), getConference(), conditions, strictSessions);
					for (Presentation pres : presentations) {
						pres.setStartTime("");
					}
					Collections.sort(presentations, new SortComparator(23));
					return presentations;
				}
				// If neither case applies, mode 11 runs the default query with date headers.
				headerMode = 1;
				break;

			case 12:
				// Numbered list: ordered by numberSorting, presentationNumber, then title,
				// re-sorted in memory with comparator 2, and shown flat.
				groupCol = TextUtils.join(", ", new String[] {"numberSorting", "presentationNumber", "PresentationTitleSorting" }) + " COLLATE NOCASE";
				headerMode = -1;
				presentations = dataSource.getNumberedPresentations(groupCol, filterText, conditions);
				Collections.sort(this.presentations, new SortComparator(2));
				return presentations;

			// Same as mode 7 with sessions shown, except that the fallback sort uses comparator 13
			// and a flat list. Every case returns here.
			case 13:
				presentations = dataSource.getBookmarkedPresentationsSorted(filterText,
						getAppSettings().getByDaySorting(), getConference(), conditions, strictSessions);
				if (sortFilter.equals("SORTBYTITLE")) {
					headerMode = 2;
					Collections.sort(presentations);
				} else if (sortFilter.equals("SORTBYDATE")) {
					headerMode = 1;
				} else {
					headerMode = -1;
					Collections.sort(presentations, new SortComparator(13));
				}
				return presentations;

			default:
				// The default branch reuses the numbered-list path for SORTBYPRESNUM and the
				// bookmarked natural-order path for SORTBYTITLE.
				if (sortFilter.equals("SORTBYPRESNUM")) {
					groupCol = TextUtils.join(", ", new String[] {"numberSorting", "presentationNumber", "PresentationTitleSorting" }) + " COLLATE NOCASE";
					headerMode = -1;
					presentations = dataSource.getNumberedPresentations(groupCol, filterText, conditions);
					Collections.sort(this.presentations, new SortComparator(2));
					return presentations;
				}
				if (sortFilter.equals("SORTBYTITLE")) {
					presentations = dataSource.getBookmarkedPresentationsSorted(filterText, getAppSettings().getByDaySorting(), getConference(), conditions, strictSessions);
					Collections.sort(presentations);
					headerMode = 2;
					return presentations;
				}
				// With no track, field or presenter filter, the default browse is ordered and
				// grouped by title letter. With any of those set, for example a trackName, it
				// keeps the time order with date headers (1), overriding the choice made above.
				if ((StringUtils.isNotEmpty((String) args.trackName) == false) && (StringUtils.isNotEmpty((String) args.fieldName) == false) && (StringUtils.isNotEmpty((String) args.presenterId) == false)) {
					headerMode = 2;
					groupCol = "PresentationTitleSorting COLLATE NOCASE";
					break;
				}
				headerMode = 1;
				break;
			}

			// Shared query for every branch that breaks out of the switch.
			presentations = dataSource.queryPresentations(groupCol, filterText, conditions);
			// The checker is built from the account role and the event's boost settings, and
			// decides whether the filter text counts as the ARS keyword.
			UserRoleChecker checker = new UserRoleChecker(getConference().getAccount().getRole(), getConference().getConfig().getEventJson().getBoostSettings());

			// Add any Presentations found through their notes
			if (filterText != null && StringUtils.isNotesKeyword(filterText.toString())) {
				// build query params
				SearchFilter params = args.toSimpleFilter();
				// For the notes keyword, a second query on the simple filter adds its results.
				// That query uses the event ID and a session notes field set to the empty string.
				// The merged list is then re-sorted by natural order.
				params.putCourseField("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
				params.putSessionField("notes", "");

				List noteTitles = dataSource.queryList(params);
				PresentationList list = new PresentationList(noteTitles,
						getConference());

				// Add to collection
				presentations.data.addAll(list.data);
				Collections.sort(presentations);

			} else if(filterText != null && StringUtils.isArsKeyword(filterText.toString(), checker)){
				// build query params
				SearchFilter params = args.toSimpleFilter();
				// The ARS keyword is checked only when the text is not the notes keyword. It does
				// the same merge, but the extra query asks for hasARS = 1.
				params.putCourseField("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
				params.putCourseField("hasARS", "1");

				List noteTitles = dataSource.queryList(params);
				PresentationList list = new PresentationList(noteTitles,
						getConference());

				// Add to collection
				presentations.data.addAll(list.data);
				Collections.sort(presentations);

			}

			// This chronological re-sort applies only when by-day sorting is "0" or "1",
			// sortFilter is empty and the mode is 7, 10 or 13. "1" uses comparator 16 and "0" uses
			// comparator 15. Modes 7 and 10 reach this point only with sessions hidden, and mode
			// 13 returns earlier.
			if (("0".equals(getAppSettings().getByDaySorting()) || "1".equals(getAppSettings().getByDaySorting())) && (searchMode == 7 || searchMode == 13 || searchMode == 10) && sortFilter.isEmpty()) {
				// Sort chronologically for day sorted presentations.
				Collections.sort(presentations, "1".equals(getAppSettings().getByDaySorting()) ? new SortComparator(16) : new SortComparator(15));
			} else if (this.searchMode == 9) {
				// Session mode (9) lists are re-sorted with comparator 20.
				Collections.sort(presentations, new SortComparator(20));
			}

			// Optionally filter the list to the codes configured for browsing by title.
			PresentationSettings presentationSettings = getConference().getConfig().getEventJson().getPresentationSettings();
			// Applies only in the default mode and only when at least one browse-by-title code is
			// configured. The list is rebuilt from e_2.g, given the raw data and those codes.
			if (presentationSettings.getBrowseByTitleBCF().length > 0 && this.searchMode == 0)	{
				presentations = new PresentationList(com.bumptech.glide.e_2.g(presentations.data, Arrays.asList(presentationSettings.getBrowseByTitleBCF())), getConference());
			}

			// Every path that reaches this point passes its data through e_2.h with the app
			// settings and account details. The result is rewrapped for the conference.
			presentations = new PresentationList(com.bumptech.glide.e_2.h(presentations.data, getAppSettings(), EventScribeApplication.getAccountDetails()), getConference());
			return presentations;
		} catch (SQLException e) {
			// On a database error, runOnMainThread is called and the method then returns null.
			this.runOnMainThread();
		}
		return null;
	}

    /**
     * Controls the view for this activity.
     */
    @Override
	public final void onCreate(Bundle savedInstanceState) {

		// The repository, args, sortFilter, strictSessions and searchMode are all set before
		// super.onCreate. The happening-now check below calls searchItems, which reads each of
		// them.
		dataSource = new PresentationRepository(getApplicationContext(), getConference());

		// Expects a "bundle" extra. args reads its filters from it, and later code reads
		// sortFilter, footerDatesExtra and DATE from the same bundle.
		intentBundle = getIntent().getBundleExtra("bundle");
		args = new SearchFilter((intentBundle));
		args.loadFromBundle();

		// getSession runs a session query here, so sessionProfile is true only when a session
		// matches args.sessionId.
		sessionProfile = StringUtils.isTrue(getAppSettings().getSessionProfilePage()) && getSession() != null;
		if(StringUtils.isNotEmpty(intentBundle.getString("sortFilter"))){
			sortFilter = intentBundle.getString("sortFilter");
		}
		strictSessions = getAppSettings().enforceStrictSessions();
		searchMode = args.searchOption;
		String room = "";

		// In happening-now mode, an empty result posts a 2500 ms popup in the nav colors and asks
		// the activity to finish. The rest of this method still runs.
		if (searchMode == 5 && ((PresentationList) searchItems("")).data.isEmpty()) {
			EventBus.getDefault().post(new PopupEntry(2500L, getString(R.string.happening_now_empty), getAppSettings().getNavBgColor(), getAppSettings().getNavFgColor()));
			finish();
		}

		super.onCreate(savedInstanceState);
		filterFooter = (RelativeLayout)findViewById(R.id.filter_footer);
		footerFilterGroup = (RadioGroup)findViewById(R.id.footer_filter_group);

		if (sessionProfile) {
			// The header is filled from the session matching args.sessionId, which sessionProfile
			// has already found once.
			Session session = new PosterSessionQuery(this.getApplicationContext(), getConference(), 1).findSession((String) args.sessionId);

			SessionSettings sessionSettings = getConference().getConfig().getEventJson().getSessionSettings();

			// Color.parseColor throws IllegalArgumentException for an invalid string. This
			// foreground color has no fallback, unlike the type background color below.
			int foregroundColor = Color.parseColor(sessionSettings.getSessionTypeForegroundColor());

			LinearLayout presenterHolderLL = (LinearLayout)findViewById(R.id.presenter_holder_ll);
			GridLayout badgeHolderGL 		= ((GridLayout)findViewById(R.id.badge_holder_gl));
			LinearLayout sessionTypeLL = (LinearLayout) this
					.findViewById(R.id.sessionTypeLayout);
			LinearLayout sessionTrackBannerLL = (LinearLayout) this
					.findViewById(R.id.track_banner_ll);
			LinearLayout badgeAndPresHolder = (LinearLayout) this
					.findViewById(R.id.badgesAndPresenterHolder);
			RelativeLayout sessionSubLayout = (RelativeLayout) this
					.findViewById(R.id.sessionSubLayout);
			TextView sessionDateTV = (TextView) this
					.findViewById(R.id.session_date_tv);
			TextView sessionTimeSpanTV = (TextView) this
					.findViewById(R.id.session_timespan_tv);
			TextView sessionNameTV = (TextView) this
					.findViewById(R.id.session_name);
			TextView sessionRoomTV = (TextView) this
					.findViewById(R.id.session_room_tv);
			TextView sessionTypeName = (TextView) this
					.findViewById(R.id.sessionType);
			sessionTypeName.setTextColor(foregroundColor);

			TextView trackName = (TextView) this.findViewById(R.id.track_tv);
			WebView sessionAbstractWV = (WebView) this.findViewById(R.id.sessionBlurb);
			WebView customFieldsWV = (WebView) this.findViewById(R.id.customPresFieldsWebView);


			// Check for presentations to attach to session

			PresenterLoader helper = new PresenterLoader(getApplicationContext(), getConference());
			String sessionAbstract = session.getAbstract();

			PresentationData mappedPres = null;
			// The session's harvest ID links it to a presentation row through harvPresID. The
			// first match, if any, supplies the presenters, badges, custom fields, track, room and
			// secondary menu.
			if (StringUtils.isNotEmpty(session.getHarvID())) {
				String harvID = session.getHarvID();
				getConference().getClientId();
				getConference().getEventId();
				SearchFilter presQuery = new SearchFilter();
				BaseOrmDao presDao = new PresentationRepository(this, helper.conference);
				presQuery.putCourseField("harvPresID", harvID);
				mappedPres = (PresentationData) presDao.findFirst(presQuery);
			}
			if (mappedPres != null) {

				// mappedPres exists here. When no harvest ID is set or no presentation row
				// matches, the else branch below is taken instead.
				PresentersWithPdf result = helper.loadPresentersWithPdf(mappedPres.getId(), getConference().getClientId(), getConference().getEventId());

				// The presenters come with a map of which presenter IDs have a PDF. One row is
				// inflated per presenter, and the builder is cleared each time, so a row shows
				// only that presenter's full name.
				StringBuilder bob = new StringBuilder();

				LayoutInflater linflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);


				EventJson eventDef = getAppSettings().getEventJson();
				// Role labels stay hidden when the event settings suppress speaker roles. A
				// missing event or settings object leaves roles shown.
				boolean abstractView = false;
				if (eventDef != null && eventDef.getSettings() != null) {
					abstractView = eventDef.getSettings().isSpeakerRoleSuppressed();
				}
				c_2 iconOptions = new c_2();
				iconOptions.d = true;
				iconOptions.e = true;
				LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutparams.setMargins(0, 10, 0, 10);
				// Set once any presenter has a photo. Icons without a photo are collected so they
				// can be collapsed together afterwards.
				boolean pictureShown = false;
				ArrayList<RoundedImageView> icons = new ArrayList <RoundedImageView>();
				for (final PresenterData info : (ArrayList<PresenterData>) result.getPresenterDataList()) {
					bob.setLength(0);
					View v = linflate.inflate(R.layout.presentation_presenter_row, null);
					v.setOnClickListener(new PresenterClickListener(this, info));

					TextView prTitle = (TextView) v.findViewById(R.id.row_title_tv);
					bob.append(info.getFulln());

					prTitle.setText(bob.toString());

					if (StringUtils.isNotEmpty(info.getOrg())) {
						TextView orgTV = (TextView) v.findViewById(R.id.row_subhead_tv);
						orgTV.setVisibility(View.VISIBLE);
						orgTV.setText(info.getOrg());
					}

					RoundedImageView presentationRowIcon = (RoundedImageView) v.findViewById(R.id.row_icon_iv);
					if(StringUtils.isNotEmpty(info.getPhoto())){
						cacheManager.imageLoader.displayImage(info.getPhoto(), presentationRowIcon, new c_2(iconOptions).toDisplayImageOptions(), new DisplayOptions(28));
						pictureShown = true;
					} else {
						// INVISIBLE keeps the icon's space, so rows line up with rows that do show
						// a photo.
						presentationRowIcon.setVisibility(View.INVISIBLE);
						icons.add(presentationRowIcon);
					}
					ImageView presentationRowHandout = (ImageView) v.findViewById(R.id.presenter_handout_iv);
					// The handout icon is shown only for presenters whose ID is a key in the PDF
					// map.
					if(result.getPdf().containsKey(info.getId())){
						presentationRowHandout.setVisibility(View.VISIBLE);
					} else {
						presentationRowHandout.setVisibility(View.INVISIBLE);
					}

					if(!abstractView){
						TextView roleTV = (TextView) v.findViewById(R.id.role_tv);
						String role = info.getRole();
						if(StringUtils.isNotEmpty(role)){
							// A non-empty role is shown with a trailing colon; for example,
							// "Chair" becomes "Chair:".
							roleTV.setText(role+":");
							roleTV.setVisibility(View.VISIBLE);
						}
					}


					presenterHolderLL.addView(v,layoutparams);
				}

				// If no presenter had a photo, the empty icons become GONE so rows keep no blank
				// space. Otherwise they stay INVISIBLE for alignment.
				if(!pictureShown){
					for(ImageView icon : icons){
						icon.setVisibility(View.GONE);
					}
				}


				// The presentation's abstract takes precedence, and the session's abstract is used
				// only when that is empty.
				if (TextUtils.isEmpty(mappedPres.getAbstract())) {
					sessionAbstract = session.getAbstract();
				} else {
					sessionAbstract = mappedPres.getAbstract();
				}


				Gson gson = new Gson();
				ImageLoaderManager mImageLoader = cacheManager;

				String badges = mappedPres.getBadges();
				List allBadges;
				BadgeUpdateListener worker = null;
				// Badges are parsed with Gson from a JSON string, and malformed JSON makes Gson
				// throw. A non-empty list is sorted and rendered into the badge grid by
				// BadgeListRenderer. An empty string, null list or zero badges hands the grid to
				// DelegatingCallback(14) instead. Either worker runs through onUpdate.
				if(StringUtils.isNotEmpty(badges) && (allBadges = gson.fromJson(badges, Badges.class).getBadges()) != null && allBadges.size() > 0){
					Collections.sort(allBadges);
					BadgeListRenderer renderer = new BadgeListRenderer(4);
					worker = renderer;
					renderer.owner = this;
					renderer.listener = allBadges;
					renderer.lock = badgeHolderGL;
					renderer.helper = mImageLoader;
				} else {
					DelegatingCallback callback = new DelegatingCallback(14);
					worker = callback;
					callback.delegate = badgeHolderGL;
				}

				worker.onUpdate();


				boolean customFieldsHidden = true;
				if (StringUtils.isNotEmpty(getAppSettings().getCustomPresFields()) && StringUtils.isNotEmpty(mappedPres.getCustomPresValues())) {
					String[] customFields = getAppSettings().getCustomPresFields().split("@@@");
					String[] customValues = mappedPres.getCustomPresValues().split("@@@");
					// Names and values are paired by index and used only when there are at least
					// as many names as values. Empty values are skipped, and entries are joined
					// with <br/>. For example, names "Level@@@Track" and values "Intro@@@" split
					// into two names and one value, because split drops trailing empty strings,
					// giving "Level: Intro".
					if (customFields.length > 0 && customFields.length >= customValues.length) {
						StringBuilder customHtml = new StringBuilder();
						String separator = "";
						for (int i = 0; i < customFields.length; i++) {
							if(i < customValues.length && StringUtils.isNotEmpty(customValues[i])){
								customHtml.append(separator);
								customHtml.append(customFields[i]);
								customHtml.append(": ");
								customHtml.append(customValues[i]);
								customFieldsHidden = false;
								separator = "<br/>";
							}

						}

						if(customHtml.length() > 0){

							//Load the webview with the appropriate text, fit the text to the screen
							int fontSize = 0;
							// Font size by screen class: 18 for large, 20 for extra-large only
							// when the large flag is false, otherwise 12.
							boolean largeDevice = getResources().getBoolean(R.bool.islarge);
							boolean xlargeDevice = getResources().getBoolean(R.bool.isxl);

							if (largeDevice) {
								fontSize = 18;
							} else if (xlargeDevice) {
								fontSize = 20;
							} else {
								fontSize = 12;
							}

							x_2.s(customFieldsWV, customHtml.toString().trim(), fontSize);
						} else {
							customFieldsWV.setVisibility(View.GONE);
						}

					}

				}

				// Stays true unless at least one pair was written. That also covers missing
				// settings, missing values, or more values than names.
				if(customFieldsHidden){
					customFieldsWV.setVisibility(View.GONE);
				}


				// The share payload combines the presentation, its presenters, the title format
				// and the share-URL suppression setting.
				Presentation p = new Presentation(mappedPres, getConference());
				PresentationTitleFormatter presTitleFormat = new PresentationTitleFormatter(getAppSettings().getPresNumberFormat(), getAppSettings().hasPresentationNumbers());
				final PresentationShareable shareable = new PresentationShareable(p, result.getPresenterDataList(), presTitleFormat, getAppSettings().suppressShareUrl());
				RelativeLayout r_holder = (RelativeLayout) findViewById(R.id.secondary_menu);
				// 0 is View.VISIBLE, so the secondary menu container is shown.
				r_holder.setVisibility(0);

				ImageView secondary_menu_iv = (ImageView) findViewById(R.id.secondary_menu_background_iv);
				LinearLayout secondary_menu_ll_all = (LinearLayout) findViewById(R.id.secondary_menu_icons);

		        // The presentation's comma-separated button codes become the menu's enabled items.
		        final String[] buttonList = p.getButtons().split(",");

		        // Set listener
		        LeadScannerHolder menuListener = new LeadScannerHolder(this, 15, p, false);

				// The menu buttons get their state here: listener, presentation, conference,
				// account, share payload and data loader. The builder then receives this state,
				// the views and the presentation menu JSON before build().show().
				final MenuButtonState ibuilder = new MenuButtonState(this);
				ibuilder.presentation = menuListener;
				ibuilder.badgeValue = p;
				ibuilder.conference = getConference();
				ibuilder.posterData = EventScribeApplication.getAccountDetails();
				ibuilder.shareable = shareable;
				ibuilder.dataSourceHandler = getDataLoader();
				final SecondaryMenuBuilder menuBuilder = new SecondaryMenuBuilder();
				menuBuilder.activity = this;
				menuBuilder.imageLoaderHelper = cacheManager;
				menuBuilder.conference = getConference();
				menuBuilder.menuJson = getConference().getConfig().getPresentationJson();
				menuBuilder.menuBackground = secondary_menu_iv;
				menuBuilder.container = r_holder;
				menuBuilder.menuLayout = secondary_menu_ll_all;
				menuBuilder.menuButtonState = ibuilder;
				menuBuilder.enabledItems = new ArrayList<>(Arrays.asList(buttonList));

				menuBuilder.build().show();

				// The abstract, after a run of repeated <br>&nbsp; pairs is stripped, goes into
				// its WebView at font size 12.
				x_2.s(sessionAbstractWV,
						sessionAbstract.replace("<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;", "")
						.replace("<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;", ""), 12);
			} else {

				// With no mapped presentation, the presenter/badge block and custom fields are
				// hidden. The abstract area is hidden only when the session itself has no
				// abstract.
				badgeAndPresHolder.setVisibility(View.GONE);
				customFieldsWV.setVisibility(View.GONE);

				if (sessionAbstract == null) {
					sessionAbstractWV.setVisibility(View.GONE);
					sessionSubLayout.setVisibility(View.GONE);
				}

				mappedPres = null;
			}

			sessionDateTV.setText(session.getDate());
			// An on-demand session with a mapped presentation shows that presentation's length.
			// Any other session shows "start - end".
			if (session.isOnDemand() && mappedPres != null) {
				sessionTimeSpanTV.setText(mappedPres.getTimeLength());
			} else {
				sessionTimeSpanTV.setText(session.getStartTime() + " - " + session.getEndTime());
			}



			// Show or hide the date and time labels
			if (getAppSettings().getEventJson().getPresentationSettings().showDateTime()) {
				// showDateTime toggles the date and time labels together.
				sessionDateTV.setVisibility(View.VISIBLE);
				sessionTimeSpanTV.setVisibility(View.VISIBLE);
			} else {
				sessionDateTV.setVisibility(View.GONE);
				sessionTimeSpanTV.setVisibility(View.GONE);
			}

			// name
			if(getAppSettings().hasPresentationNumbers() && !session.getSessionNumber().equals("0")) {
				// The template applies only when it contains both NUMBER and TITLE and the session
				// number is non-empty and not "0". For example, "NUMBER: TITLE" with "S12" and
				// "Opening" gives "S12: Opening". Both paths render markup through Html.fromHtml.
				String format = getAppSettings().getSessionNumberFormat();
				boolean hasNumberTemplate = false;

				if (StringUtils.isNotEmpty(format)) {
					hasNumberTemplate = format.contains("NUMBER")
							&& format.contains("TITLE");
				}

				String sessionNum = session.getSessionNumber();
				String sessionTitle = session.getSessionName();

				if (StringUtils.isNotEmpty(format) && StringUtils.isNotEmpty(sessionNum)
						&& !"0".equals(sessionNum) && hasNumberTemplate) {
					sessionTitle = format.replace("NUMBER", sessionNum).replace(
							"TITLE", sessionTitle);
				}

				sessionNameTV.setText(Html.fromHtml(sessionTitle));
			} else {
				sessionNameTV.setText(Html.fromHtml(session.getSessionName()));
			}



			// Show or Hide track
			if(sessionSettings.getShowSessionTrack() && mappedPres != null){

				// Both "@@@" and "|" separators become ", ", so "A@@@B|C" reads "A, B, C". An
				// empty result hides the banner.
				String tracks = mappedPres.getTrackName().replace("@@@", ", ").replace("|", ", ");
				if(!StringUtils.isNotEmpty(tracks)){
					sessionTrackBannerLL.setVisibility(View.GONE);
				} else {
					trackName.setText(tracks);

					// Black and white are passed as the defaults for the presentation's track
					// background and foreground colors.
					int bgColor = DeviceInfo.parseColorOrDefault(Color.BLACK, mappedPres.getTrackBG());
					int fgColor = DeviceInfo.parseColorOrDefault(Color.WHITE, mappedPres.getTrackFG());
					sessionTrackBannerLL.setBackgroundColor(bgColor);
					trackName.setTextColor(fgColor);
				}
			}else{
				sessionTrackBannerLL.setVisibility(View.GONE);
			}

			if(sessionSettings.getShowSessionType()){
				// Set session type
				sessionTypeName.setText(session.getType());

				// Set session type background color
				int typeColor = getColor(R.color.white);
				// The stored color may omit the leading '#', so "FF8800" is parsed as "#FF8800". A
				// null value keeps white, and a value parseColor rejects also falls back to white.
				try {
					final String stUncheckedColor = sessionSettings
							.getSessionTypeBackgroundColor();
					if (stUncheckedColor != null) {
						typeColor = stUncheckedColor.startsWith("#") ? Color
								.parseColor(stUncheckedColor) : Color
								.parseColor("#" + stUncheckedColor);
					}
				} catch (Exception ignored) {
					typeColor = getColor(R.color.white);
				}
				sessionTypeLL.setBackgroundColor(typeColor);
			}else {
				sessionTypeLL.setVisibility(View.GONE);
			}


			// Place the abstract below the custom fields and the badges below the abstract.
			int sessionAbstractScreenDisplayMode = sessionSettings.getSessionAbstractScreenDisplayMode();
			// Display mode 1 adds RelativeLayout rules that put the abstract below the custom
			// fields and the badge block below the abstract.
			if (sessionAbstractScreenDisplayMode == 1) {
				RelativeLayout.LayoutParams badgesParams = (RelativeLayout.LayoutParams)badgeAndPresHolder.getLayoutParams();
				RelativeLayout.LayoutParams sessionBlurbParams = (RelativeLayout.LayoutParams)sessionAbstractWV.getLayoutParams();

				sessionBlurbParams.addRule(RelativeLayout.BELOW, R.id.customPresFieldsWebView);
				badgesParams.addRule(RelativeLayout.BELOW, R.id.sessionBlurb);
			}

			// Room label
			if(sessionSettings.getShowSessionLocation() && mappedPres != null && StringUtils.isNotEmpty(mappedPres.getRoom())){
				// The room caption is the seventh "@@@" segment of the labels setting. With fewer
				// segments the exception is caught and room stays empty, so the text reads ": "
				// plus the room.
				String[] items = getAppSettings().getLabels().split("@@@");
				try{
					room = items[6].trim();
				} catch(Exception e){
				}
				sessionRoomTV.setText(room+": "+mappedPres.getRoom());
			}else{
				sessionRoomTV.setVisibility(View.GONE);
			}
		}

		// Colored labels are shown only when the mapped presentation has any label text
		boolean hasLabels = false;
		// This check runs for any session, whether or not sessionProfile is set.
		if (getSession() != null) {
			Session session = getSession();
			if (StringUtils.isNotEmpty(session.getHarvID())) {
				Context applicationContext = this.getApplicationContext();
				Conference conference = getConference();
				DatabaseHelper.getInstance(applicationContext).getDao(PresenterData.class);
				String harvID = session.getHarvID();
				getConference().getClientId();
				getConference().getEventId();
				SearchFilter presQuery = new SearchFilter();
				BaseOrmDao presDao = new PresentationRepository(this, conference);
				presQuery.putCourseField("harvPresID", harvID);
				PresentationData mappedPres = (PresentationData) presDao.findFirst(presQuery);
				// True only when a presentation matches the harvest ID and at least one of its
				// blue, yellow or red texts is non-empty.
				hasLabels = !(mappedPres == null
						|| (!StringUtils.isNotEmpty(mappedPres.getBlueText())
						&& !StringUtils.isNotEmpty(mappedPres.getYellowText())
						&& !StringUtils.isNotEmpty(mappedPres.getRedText())));
			}
		}

		if (hasLabels) {
			// Get nav props
			EventJson.GeneralSettings navProps = getAppSettings().getEventJson().getGeneralSettings();
			Context applicationContext = this.getApplicationContext();
			Conference conference = getConference();
			DatabaseHelper.getInstance(applicationContext).getDao(PresenterData.class);
			String harvID = getSession().getHarvID();
			getConference().getClientId();
			getConference().getEventId();
			SearchFilter presQuery = new SearchFilter();
			BaseOrmDao presDao = new PresentationRepository(this, conference);
			presQuery.putCourseField("harvPresID", harvID);
			// The same harvest ID lookup is repeated. hasLabels was true only if this lookup found
			// a row.
			PresentationData mappedPres = (PresentationData) presDao.findFirst(presQuery);

			TextView blueLabel		= (TextView) findViewById(R.id.blue_label_tv);
			TextView yellowLabel		= (TextView) findViewById(R.id.yellow_label_tv);
			TextView redLabel		= (TextView) findViewById(R.id.red_label_tv);

	    	// Each label is shown only when its text is non-empty. It is styled with that color's
	    	// foreground and background from the general settings.
	    	if (StringUtils.isNotEmpty(mappedPres.getBlueText())) {
	    		blueLabel.setVisibility(View.VISIBLE);
	    		NameFormatter.styleLinkText(this, blueLabel, mappedPres.getBlueText(), navProps.getBlueMessageColorFG(), navProps.getBlueMessageColorBG());
	    	} else {
	    		blueLabel.setVisibility(View.GONE);
	    	}

	    	if (StringUtils.isNotEmpty(mappedPres.getYellowText())) {
	    		yellowLabel.setVisibility(View.VISIBLE);
	    		NameFormatter.styleLinkText(this, yellowLabel, mappedPres.getYellowText(), navProps.getYellowMessageColorFG(), navProps.getYellowMessageColorBG());
	    	} else {
	    		yellowLabel.setVisibility(View.GONE);
	    	}

	    	if (StringUtils.isNotEmpty(mappedPres.getRedText())) {
	    		redLabel.setVisibility(View.VISIBLE);
	    		NameFormatter.styleLinkText(this, redLabel, mappedPres.getRedText(), navProps.getRedMessageColorFG(), navProps.getRedMessageColorBG());
	    	} else {
	    		redLabel.setVisibility(View.GONE);
	    	}
		}

	}

    /**
     * Builds and installs the list adapter from the presentations field and the headerMode left by
     * the last search. The list argument is only scanned for harvester IDs. Before that, rows with
     * schedule code M are dropped when the event hides them, and a date footer may be added.
     */
    @Override
    public final void onSearchResults(final List list) {

		if (!getConference().getConfig().getEventJson().getSessionSettings().getShowMbuildCodeOnSessionProfile()) {
			ArrayList<PresentationData> toKeep = new ArrayList<PresentationData>();

			for (int i = 0; i < presentations.data.size(); i++) {
				PresentationData p = (PresentationData) presentations.data.get(i);
				// Rows with a null schedule code are kept. "M" is matched case-insensitively, so
				// "m" is dropped too.
				if (p.getScheduleCodeApp() == null
						|| !p.getScheduleCodeApp().equalsIgnoreCase("M")) {
					toKeep.add(p);
				}
			}

			presentations = new PresentationList(toKeep, getConference());

		}
	    //Creating the footer filter dates
	    final String[] dateStrings = intentBundle.getStringArray("footerDatesExtra");
	    // DATE defaults to 0 when absent and indexes dateStrings, so it must lie within the array.
	    // The footer appears only when dates are supplied and the screen is not a session profile.
	    int current = intentBundle.getInt("DATE");

	    if (dateStrings != null && dateStrings.length > 0 && sessionProfile == false) {
	    	for (final String date : dateStrings) {
	    		footerDates.put(date, date);
	    	}
	    	final FilterFooterConfig config = new FilterFooterConfig(this);
	    	config.radioStyle = getAppSettings().getHomeScreenVersion();
	    	config.setSelectedColor(getAppSettings().getNavFgColor());
	    	config.setUnselectedColor(getAppSettings().getNavBgColor());
	    	config.selectedValue = dateStrings[current];
	    	config.listener = footerListener;
	    	config.options = footerDates;
	        // Update the dates and set the footer to visible

	        RelativeLayout searchHolder 			= (RelativeLayout)findViewById(R.id.search_holder);
			filterFooter.setVisibility(View.VISIBLE);

			// The search holder is placed below the footer so the now-visible footer does not
			// cover it.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)searchHolder.getLayoutParams();
			lp.addRule(RelativeLayout.BELOW, R.id.filter_footer);
			searchHolder.setLayoutParams(lp);



			// The footer builds its radio options from the config and attaches them to the footer
			// layout and radio group.
			final FilterFooter footer = new FilterFooter(config);
			footer.attach(filterFooter, footerFilterGroup);
	    }

		final List<String> harvesters = new ArrayList<String>();

		for (Object p : list) {
			if (p instanceof Presentation) {
				String harvester = ((Presentation)p).getHarvesterId();

				if (StringUtils.isNotEmpty(harvester)) {
					harvesters.add(harvester);
				}
			}
		}

    	harvesters.isEmpty();

		if (headerMode != -1) {
			if (headerMode == 2) {
				// Letter grouping (mode 2) also sets the inherited searching flag.
				searching = true;
			}
			PresentationTitleFormatter titleFormatter = new PresentationTitleFormatter(getAppSettings().getPresNumberFormat(), getAppSettings().hasPresentationNumbers());
			Conference conference = getConference();
			androidx.room.k_2 sessionNumberFormatter = new androidx.room.k_2(getAppSettings().getSessionNumberFormat());
			GroupedListAdapter sectioned = new PresentationSectionAdapter();
			// A header string is computed for each presentation according to the mode. The first
			// row with a new header creates a section seeded with its PresentationData. Later rows
			// with the same header are appended to that section, so equal headers merge even when
			// they are not adjacent.
			if (headerMode == 1 || headerMode == 4 || headerMode == 2 || headerMode == 3) {
				sectioned.headers = new ArrayAdapter<>(this, R.layout.list_header_dark);
				for (int i = 0; i < presentations.data.size(); i++) {
					Presentation pres = presentations.get(i);
					String header;
					if (headerMode == 1) {
						// Grouped by date and time span
						if (pres.isOnDemand()) {
							// On-demand items are grouped by date alone.
							header = pres.getDateNoYear();
						} else {
							header = pres.getDateNoYear() + ", " + pres.getStartTime() + " - "
									+ pres.getEndTime();
						}
					} else if (headerMode == 4) {
						header = pres.getDateNoYear() + ", " + pres.getStartTime();
						// With by-day sorting "0" the end time is appended after " - ". Other
						// values keep the date and start time only.
						if (EventScribeApplication.getConfigInfo().getByDaySorting().equals("0")) {
							header = Strings.builderOf(header, " - ").append(pres.getEndTime()).toString();
						}
					} else if (headerMode == 2) {
						// Grouped by the first letter of the title
						if (!pres.getTitleSorting().trim().equals("")) {
							// The header is the first character of the sort title, upper-cased;
							// for example, "the plenary" gives "T". An empty sort title falls back
							// to the display title, and when both are empty the header is " ".
							header = pres.getTitleSorting().substring(0, 1).toUpperCase();
						} else if (!pres.getTitle().trim().equals("")) {
							header = pres.getTitle().substring(0, 1).toUpperCase();
						} else {
							header = " ";
						}
					} else {
						// Header mode 3 groups by start and end time only.
						header = Strings.concat(pres.getStartTime(), " - ", pres.getEndTime());
					}
					if (!sectioned.sections.containsKey(header)) {
						PresentationList section = new PresentationList(conference);
						section.data.add(presentations.get(i).getPresentationData());
						sectioned.sections.put(header, section);
					} else {
						((List) sectioned.sections.get(header)).add(presentations.get(i));
					}
				}
				// Each section gets its own PresentationListAdapter with the shared formatters and
				// the section adapter's image options. Section order follows the key iteration of
				// the sections map.
				for (String header : (Set<String>) sectioned.sections.keySet()) {
					PresentationList section = (PresentationList) sectioned.sections.get(header);
					sectioned.addSection(header, new PresentationListAdapter(this, R.layout.presentation_search_list, section, dataSource, cacheManager, enableLinks,
							showSpeakers, showAttachments, showActions, titleFormatter, conference, PresentationSectionAdapter.imageOptions, sessionNumberFormatter));
				}
			}
			adapter = sectioned;
    	} else {
			// Flat list for header mode -1: a single adapter over the whole list with its own
			// image options.
			PresentationTitleFormatter titleFormatter = new PresentationTitleFormatter(getAppSettings().getPresNumberFormat(), getAppSettings().hasPresentationNumbers());
			Conference conference = getConference();
			c_2 listOptionsBuilder = new c_2();
			listOptionsBuilder.e = true;
			listOptionsBuilder.d = true;
			listOptionsBuilder.c = true;
			ImageOptions listOptions = new ImageOptions();
			listOptions.displayOptions = null;
			listOptions.displayOptions = new c_2(listOptionsBuilder);
			androidx.room.k_2 sessionNumberFormatter = new androidx.room.k_2(getAppSettings().getSessionNumberFormat());
    		adapter = new PresentationListAdapter(this, R.layout.presentation_search_list, presentations, dataSource, cacheManager, enableLinks, showSpeakers, showAttachments, showActions,
    				titleFormatter, conference, listOptions, sessionNumberFormatter);
    	}

		// The list view gets a TouchInterceptor and a click listener that is given the same
		// interceptor.
		setListAdapter(adapter);

		ListView mainList = getListView();
		TouchInterceptor touchListener = new TouchInterceptor();
    	mainList.setOnTouchListener(touchListener);
    	mainList.setOnItemClickListener(new CoExhibitorItemClickListener(2, this, touchListener));
    }

    /**
     * Builds a new PosterSessionQuery on every call and looks up args.sessionId; nothing is cached
     * between calls.
     */
    public final Session getSession() {
		return new PosterSessionQuery(getApplicationContext(), getConference(), 1).findSession((String) args.sessionId);
    }

    /**
     * Opens either the detail screen for the presentation clicked or all
     * Presentations if no presentation was assigned to the session.
     * @param pres The presentation for which to open the details screen.
     */
    public final void openPresentation(final Presentation pres) {

			// A null ID marks a session entry without a presentation. A new mode 9 search is
			// opened for that session with its date filter and title. The current track is added
			// only in mode 7 and only when the entry has a track.
			if (pres.getId() == null) {
				// if this has null pres id, means no presentation found, just
				// searching for session with the sessionId
				HashMap<String, String> passthrough2 = new HashMap<String, String>();
				passthrough2.put("sessionId", pres.getSessionId());
				passthrough2.put("date", args.date);
				passthrough2.put("sessionName", pres.getTitle());
				if (StringUtils.isNotEmpty(pres.getTrack()) && searchMode == 7) {
					passthrough2.put("trackName", (String)args.trackName);
				}
				Navigator.openPresentationSearchWithMap(this, 9, passthrough2);
			} else {
				// A presentation with an ID opens its detail screen.
				Navigator.openPresentation(this, pres.getId());
			}

    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    	Object pres = null;
    	// The position goes to adapter.getItem unchanged, and the item must be a Presentation or
    	// the cast fails.
    	pres = adapter.getItem(position);

		final Presentation pres1 = (Presentation) pres;
		openPresentation(pres1);
	}

	@Override
	public final boolean hasSessionInfoBar() {
		// Session profile screens show the session info bar, and the next two methods hide the
		// search holder and bookmark filter on them.
		return sessionProfile;
	}

	@Override
	public final boolean hasSearchHolder() {
		return !sessionProfile;
	}

	@Override
	public final boolean hasBookmarkFilter() {
		return !sessionProfile;
	}

}
