/*
 * Lists poster browse entries whose contents depend on menuType, which is read from the intent's
 * menuId extra. onCreate loads labels, the build-code filter and the theme colours. filterItems
 * rebuilds the shared items list for the current menu, either from configuration labels or from
 * poster queries. showResults wraps the list in a new RecyclerAdapter and, for the track and
 * custom-field menus, adds first-letter section markers, while getItems derives the side index
 * from the same list. onItemClick reads items by position and either opens the poster search with
 * a searchOption code or opens another poster menu, passing the build-code filter along.
 */
package com.velnevio.mydefaultpname.posters;

import app.db.SearchFilter;
import app.intents.Navigator;
import app.recycler.sections.NamedValue;
import app.recycler.sections.SectionHeaderDecoration;
import app.recycler.sections.SectionItem;
import app.recycler.sections.StyledTextBinder;
import app.recycler.sections.TextBinder;
import app.recycler.sections.ViewHolderConfig;
import app.util2.ResourceHelper;
import labels.LabelProvider;
import app.util.StringUtils;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.work.x_2;

import butterknife.BindView;

import ads.AdBannerBuilder;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseRecyclerActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import s5.AppInfoDao;

/**
 * Menu of the ways posters can be browsed, or of the values of one browse
 * category (tracks, sessions, topics or a custom field). Selecting an entry
 * opens the poster search or a further poster menu.
 */

public class PosterMenuActivity extends BaseRecyclerActivity<String> {

	/**
	 * These colours are read from the event's poster settings in onCreate. cellTextColor styles
	 * each row in showResults, and the header pair goes to headerDecoration.
	 */
	public int headerBackgroundColor;
	public int headerTextColor;
	public int cellTextColor;

    @BindView(R.id.default_search_layout)
    RelativeLayout rootView;

	public RecyclerAdapter adapter = null;
	// 3 = browse options, 11 = tracks, 18 = sessions, 20 = topics, 86 = custom field values
	public int menuType = 0;
	/**
	 * A single reused list: filterItems clears it, refills it and returns this same instance.
	 * onItemClick and getItems index into it, so a row position refers to the contents from the
	 * last filter.
	 */
	public final ArrayList<String> items = new ArrayList<>();
	/**
	 * Session names collected by the session menu, kept in the same order as items. The list is
	 * created in onResume and read by position in onItemClick.
	 */
	public ArrayList<String> sessionNames = null;
	public LabelProvider labels = null;
	public final ResourceHelper filterHelper = new ResourceHelper(12);

	public String hnLabel = null;
	public String topicLabel = null;
	public String dateTimeLabel = null;

	public AppInfoDao dataStore = null;
	/**
	 * Build codes joined by "@@@", taken from the intent. Null or empty means no build-code
	 * restriction, and the value is forwarded to each screen this menu opens.
	 */
	public String buildCodeFilter = null;
	public String presenterLabel = null;

	public SectionHeaderDecoration headerDecoration = null;

	/**
	 * Create a SearchFilter on the current event for the specified field.
	 * Note that this doesn't add filters by buildCodeFilter
	 *
	 * @param fieldName the name of the field to use
	 * @return a new SearchFilter for the field
	 */
	public static SearchFilter createQuery(String fieldName) {
		SearchFilter query = new SearchFilter();
		query.putCourseField("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		query.addScheduleCodeApps(fieldName);
		query.addScheduleCode(fieldName);
		query.putSessionField(fieldName, "");
		query.multiField = true;
		return query;
	}

	@Override
	public final void setupViews() {
		// Both fields are inherited. The banner builder is given the string "Posters".
		menuHelper = x_2.m(16, getConference());
		bannerLoader = new AdBannerBuilder(
				getAppInfo(), contextHelper, cacheManager, getDataLoader())
				.build("Posters");
	}

	@Override
	public final List<String> filterItems(CharSequence constraint) {
		// Clearing first makes each call a full rebuild. A menuType not handled below returns an
		// empty list.
		items.clear();

		switch (menuType) {
			// The browse-options menu ignores constraint. Entries are added in this order, each
			// only when its configuration switch is on, except the title label, which is always
			// added. onItemClick later identifies the choice by comparing the label text.
			case 3: {
				if (getConfigInfo().showPosterHN()) {
					items.add(hnLabel);
				}

				if (getConfigInfo().showBrowsebyDateTime()) {
					items.add(dateTimeLabel);
				}

				if(getConfigInfo().showBrowseByPosterDay()){
					items.add(getConfigInfo().getLabelBrowseByPosterDay());
				}

				if (getConfigInfo().showPosterTracks()) {
					items.add(getConfigInfo().getLabelPosterTrack());
				}

				if (getConfigInfo().showBrowsebyTopic()) {
					items.add(topicLabel);
				}

				if(getConfigInfo().showBrowseByPosterNumber()){
					items.add(getConfigInfo().getLabelBrowseByPosterNumber());
				}

				items.add(getConfigInfo().getLabelPosterTitle());

				if (getConfigInfo().showBrowseByPosterPresenter()) {
					items.add(presenterLabel);
				}

				if (getConfigInfo().showPosterFavs()) {
					items.add(getConfigInfo().getLabelPosterBookmarked());
				}

				// The downloaded-posters entry needs both the downloaded switch and the
				// poster-images string flag to read as true.
				if( getConfigInfo().showDownloadedPosters() &&
						StringUtils.isTrue(getConfigInfo().getShowPosterImages())){
					items.add(getConfigInfo().getLabelPosterDwonloaded());
				}

				if(StringUtils.isTrue(getConfigInfo().getShowPosterSessions())){
					items.add(getConfigInfo().getLabelBrowseByPosterSession());
				}
				break;
			}
			case 20: {
				// Topics pass through filterHelper with the typed constraint, and the HTML entity
				// &#39; is turned back into an apostrophe.
				SearchFilter query = createQuery("topic");
				addBuildCodeFilter(query);
				List<PosterData> list = filterHelper.filterList(dataStore.queryList(query), constraint);
				for (PosterData obj : list) {
					items.add(obj.getTopic().replace("&#39;", "'"));
				}
				break;
			}
			case 11:
				// These declarations sit outside any braces, so they stay in scope for case 18,
				// which reuses query.
				SearchFilter query = createQuery("track");
				addBuildCodeFilter(query);
				List<PosterData> list = dataStore.queryList(query);
				list = filterHelper.filterList(list, constraint);
				List<String> trackTwo = new ArrayList<>();

				for (PosterData obj : list) {
					String track = obj.getPosterTrack();
					if (StringUtils.isNotEmpty(track)) {
						// Capitalises only the first character; null or empty track strings are
						// left as they are.
						track = track.substring(0, 1).toUpperCase() + track.substring(1);
					}
					// One track string may hold several tracks joined by "@@@", and each part is
					// added once. For example, "oncology@@@Imaging" is first capitalised to
					// "Oncology@@@Imaging" and then yields "Oncology" and "Imaging".
					if (StringUtils.isNotEmpty(track)) {
						for (String posterTrack : track.split("@@@")) {
							if(!trackTwo.contains(posterTrack)){
								trackTwo.add(posterTrack);
							}
						}
					}
				}
				// Natural String order is case-sensitive, and later segments of a joined track are
				// not capitalised, so a lowercase segment sorts after every uppercase one.
				Collections.sort(trackTwo);
				items.addAll(trackTwo);
				break;
			case 18:
				// Reuses the query declared under case 11. Every returned poster adds its session
				// name without text filtering. sessionNames is appended in step with items so
				// onItemClick can read it at the same position, which relies on onResume having
				// created it.
				query = createQuery("session");
				addBuildCodeFilter(query);
				List<PosterData> posters =	dataStore.queryList(query);
				for (PosterData poster : posters) {
					items.add(poster.getPosterSessionName());
					sessionNames.add(poster.getPosterSessionName());
				}
				break;
			case 86: {
				// The column to list comes from the intent's field extra. onItemClick later
				// forwards the same value as fieldColExtra.
				String field = getIntent().getStringExtra("field");
				Conference conference = getConference();
				StringBuilder buildCodeClause = new StringBuilder();
				List<String> arguments = new ArrayList<>();
				// Build codes become bound parameters, not text in the SQL. For example, "A@@@B"
				// produces " and buildCodeFilter in (?, ?) " with arguments A and B. With no
				// filter, both the clause and the argument list stay empty.
				if (StringUtils.isNotEmpty(buildCodeFilter)) {
					buildCodeClause.append(" and buildCodeFilter in (");
					boolean first = true;
					for (String buildCode : buildCodeFilter.split("@@@")) {
						if (!first) {
							buildCodeClause.append(", ");
						}
						buildCodeClause.append("?");
						arguments.add(buildCode);
						first = false;
					}
					buildCodeClause.append(") ");
				}
				// Selects the distinct, non-null, ordered values of the quoted column from
				// PosterData for the current event only.
				String column = quoteIdentifier(field);
				String sql = "select distinct " + column + " from PosterData where appEventID = "
						+ conference.getEventId() + " and " + column + " is not null "
						+ buildCodeClause + "order by " + column;
				List<String> values;
				try {
					// Each raw row holds just the one selected column, so row[0] is the value. If
					// the query throws SQLException, the value list is empty and the menu shows
					// nothing.
					List<String[]> results = dataStore.dao.queryRaw(sql, arguments.toArray(new String[0])).getResults();
					values = new ArrayList<>(results.size());
					for (String[] row : results) {
						values.add(row[0]);
					}
					Collections.sort(values);
				} catch (SQLException e) {
					values = Collections.emptyList();
				}
				// Blank and whitespace-only values are dropped. A non-empty constraint keeps only
				// values that contain it, ignoring case, so "card" keeps "Cardiology".
				for (String value : values) {
					if (StringUtils.isNotEmpty(value) && !value.trim().equals("")
							&& (TextUtils.isEmpty(constraint)
							|| value.toLowerCase().contains(constraint.toString().toLowerCase()))) {
						items.add(value);
					}
				}
				// The final order ignores case, so "apple" and "Apple" end up next to each other
				// and fall under one letter in getItems and showResults.
				Collections.sort(items, String.CASE_INSENSITIVE_ORDER);
				break;
			}
		}

		return items;
	}

	@Override
	public final List getItems() {
		// Builds the side index: one NamedValue for each run of items sharing an uppercase first
		// letter, holding the index where that run starts. For example, ["apple", "Avocado",
		// "banana"] gives A at 0 and B at 2. Only consecutive items merge, so a letter that
		// returns after another letter gets a second entry.
		List<NamedValue> positions = new ArrayList<>();
		String lastKey = "";
		for (int i = 0; i < items.size(); i++) {
			String key = items.get(i).substring(0, 1).toUpperCase();
			if (!lastKey.equalsIgnoreCase(key)) {
				positions.add(new NamedValue(key, i));
				lastKey = key;
			}
		}
		return positions;
	}

	@Override
	public final boolean shouldShowBookmark() {
		return false;
	}

	@Override
	public final boolean usesTextFilter() {
		// Only the track, topic and custom-field menus use the typed constraint in filterItems.
		return menuType == 11
				|| menuType == 20
				|| menuType == 86;
	}

	@Override
	public final boolean isPosterSearch() {
		// True for exactly the two menus that also get the side index and section markers in
		// showResults.
		return  menuType == 11
				|| menuType == 86;
	}

	@Override
	public final void showResults(List<String> filteredItems) {
		// For other menus, headerDecoration.items keeps the empty list from onCreate, because
		// menuType is set only there.
		if (menuType != 11 && menuType != 86) {
			sideIndexVisible = false;
		} else {
			sideIndexVisible = true;
			// NOTE: we're updating this in place rather than creating a new one
			List<SectionItem> sectionItems = new ArrayList<>(filteredItems.size());
			String lastKey = "";
			// Adds one SectionItem per row, flagged true where the row's first letter differs from
			// the previous row's. For example, ["Alpha", "Apex", "Beta"] gives (A, true), (A,
			// false), (B, true).
			for (int i = 0; i < filteredItems.size(); i++) {
				String key = filteredItems.get(i).substring(0, 1).toUpperCase();
				if (StringUtils.isNotEmpty(key)) {
					sectionItems.add(new SectionItem(key, !lastKey.equals(key)));
					lastKey = key;
				} else {
					sectionItems.add(new SectionItem("", !lastKey.equals(key)));
					lastKey = "";
				}
			}
			headerDecoration.items = sectionItems;
		}
		// A new adapter is built for each result set. Rows use recycler_title_row and
		// cellTextColor, and clicks come back to this activity's onItemClick.
		StyledTextBinder binder = new StyledTextBinder(new TextBinder(), cellTextColor);
		ViewHolderConfig config = new ViewHolderConfig();
		config.items = filteredItems;
		config.sectionBinder = binder;
		config.layoutId = R.layout.recycler_title_row;
		config.itemClickListener = this;
		adapter = new RecyclerAdapter(this, config);
		getRecyclerView().setAdapter(adapter);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		dataStore = new AppInfoDao(getApplicationContext(), 6);

		labels = new LabelProvider(getConfigInfo().getLabels());

		getConfigInfo().getEventJson().getPosterSettings();

		// These label texts are both shown in the browse-options menu and compared with the
		// clicked row in onItemClick.
		presenterLabel = labels.getLabel(17);
		hnLabel = labels.getLabel(33);
		topicLabel = labels.getLabel(34);
		dateTimeLabel = labels.getLabel(35);

		buildCodeFilter = getIntent().getStringExtra("buildCodeFilter");
		// Falls back to 3, the browse-options menu, when the intent carries no menuId.
		menuType = getIntent().getIntExtra("menuId", 3);

		super.onCreate(savedInstanceState);
		setLayoutManager(new LinearLayoutManager(this));

		// Apply theme colors
		PosterSettings posterSettings = getConfigInfo().getEventJson().getPosterSettings();
		rootView.setBackground(new ColorDrawable(posterSettings.getBackgroundColor()));
		headerBackgroundColor = posterSettings.getHeaderBackgroundColor();
		headerTextColor = posterSettings.getHeaderTextColor();
		cellTextColor = posterSettings.getCellTextColor();
		setFilterTextColor(posterSettings.getForegroundColor());
		sideIndexTextColor = posterSettings.getIndexForegroundColor();
		sideIndexBackgroundColor = posterSettings.getIndexBackgroundColor();

		// The decoration starts with an empty item list and gets one entry per row only when
		// showResults runs for a track or custom-field menu.
		headerDecoration = new SectionHeaderDecoration(
				getResources().getDimensionPixelSize(R.dimen.recycler_header_height),
				headerBackgroundColor,
				headerTextColor,
				true);
		headerDecoration.items = Collections.<SectionItem>emptyList();
		getRecyclerView().addItemDecoration(headerDecoration);
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes items as last built by filterItems.
		String category = items.get(position);
		Bundle extras;
		switch (menuType) {
			case 3: {

				// Both extras and searchParams carry the build-code filter, so the nested menu or
				// search stays limited to the same build codes. Labels are compared in this order
				// and the first match decides, so two equal labels resolve to the earlier branch.
				// A row matching none does nothing.
				extras = new Bundle();
				extras.putString("buildCodeFilter", buildCodeFilter);
				HashMap<String, String> searchParams =  new HashMap<>();
				searchParams.put("buildCodeFilter", buildCodeFilter);

				// Session, track and topic choices open another poster menu with menuId 18, 11 or
				// 20. The other choices open the poster search with a searchOption code.
				if (category.equals(getConfigInfo().getLabelPosterTitle())) {
					extras.putInt("searchOption", 1);
					Navigator.openPosterSearch(this, extras);
				} else if (category.equals(getConfigInfo().getLabelBrowseByPosterDay())) {
					extras.putInt("searchOption", 7);
					Navigator.openPosterSearch(this, extras);
				} else if (category.equals(getConfigInfo().getLabelBrowseByPosterNumber())) {
					extras.putInt("searchOption", 2);
					Navigator.openPosterSearch(this, extras);
				} else if (category.equals(getConfigInfo().getLabelBrowseByPosterSession())) {
					Navigator.openPosterMenu(this, 18, searchParams);
				} else if (category.equals(getConfigInfo().getLabelPosterTrack())) {
					Navigator.openPosterMenu(this, 11, searchParams);
				} else if (category.equals(presenterLabel)) {
					extras.putInt("searchOption", 4);
					Navigator.openPosterSearch(this, extras);
				} else if (category.equals(getConfigInfo().getLabelPosterBookmarked())) {
					extras.putInt("searchOption", 5);
					Navigator.openPosterSearch(this, extras);
				} else if (category.equals(getConfigInfo().getLabelPosterDwonloaded())) {
					extras.putInt("searchOption", 6);
					Navigator.openPosterSearch(this, extras);
				} else if (category.equals(hnLabel)) {
					extras.putInt("searchOption", 9);
					Navigator.openPosterSearch(this, extras);
				} else if (category.equals(topicLabel)) {
					Navigator.openPosterMenu(this, 20, searchParams);
				} else if (category.equals(dateTimeLabel)) {
					extras.putInt("searchOption", 11);
					Navigator.openPosterSearch(this, extras);
				}
			}
			break;
			case 18: {
				// The session name is read from sessionNames at the same position. "All Posters"
				// opens the search with searchOption 2, the same option the poster-number entry
				// uses. Any other name searches by that session with option 8.
				String posterSession = sessionNames.get(position);
				if(posterSession.equals("All Posters")) {

					extras = new Bundle();
					extras.putInt("searchOption", 2);
					extras.putString("buildCodeFilter",buildCodeFilter);
					extras.putString(null, null);
					Navigator.openPosterSearch(this, extras);

				} else {

					extras = new Bundle();
					extras.putInt("searchOption", 8);
					extras.putString("buildCodeFilter",buildCodeFilter);
					extras.putString("posterSession", posterSession);
					Navigator.openPosterSearch(this, extras);

				}
				break;
			}
			case 20:

				extras = new Bundle();
				extras.putInt("searchOption", 10);
				extras.putString("buildCodeFilter", buildCodeFilter);
				extras.putString("topic", category);
				Navigator.openPosterSearch(this, extras);
				break;
			case 11:

				extras = new Bundle();
				extras.putInt("searchOption", 3);
				extras.putString("buildCodeFilter", buildCodeFilter);
				extras.putString("posterTrack", category);
				Navigator.openPosterSearch(this, extras);
				break;
			case 86:

				// Passes both the chosen value and the column it came from, so the search filters
				// on the same field that filterItems listed.
				extras = new Bundle();
				extras.putInt("searchOption", 15);
				extras.putString("buildCodeFilter", buildCodeFilter);
				extras.putString("fieldExtra", category);
				extras.putString("fieldColExtra", getIntent().getStringExtra("field"));
				Navigator.openPosterSearch(this, extras);
				break;
		}
	}

	@Override
	public final void onResume() {
		// Recreated on each resume, before super.onResume, so names collected for an earlier
		// display are discarded and the session menu never finds it null.
		sessionNames = new ArrayList<>();
		super.onResume();
	}

	private static String quoteIdentifier(String name) {
		// Wraps the name in double quotes and doubles any quote inside it, so my"col becomes
		// "my""col". String.valueOf turns a null name into the text null.
		return "\"" + String.valueOf(name).replace("\"", "\"\"") + "\"";
	}

	public final void addBuildCodeFilter(SearchFilter query) {
		// Splits the filter on "@@@" into a list, so "A@@@B" gives [A, B]. A null or empty filter
		// leaves the query unchanged.
		if (StringUtils.isNotEmpty(buildCodeFilter)) {
			query.putScheduleCodeList("buildCodeFilter", Arrays.asList(buildCodeFilter.split("@@@")));
		}
	}
}
