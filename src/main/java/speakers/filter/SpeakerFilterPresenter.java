/*
 * Builds the lists for the speaker browse filter tabs. For the tab chosen by mode, filterSpeakers
 * queries a PresenterLoader for one presenter attribute (city, country, credential, organization
 * or state) and keeps the resulting strings in values. getSections and getSpeakers derive
 * first-letter headers and jump indexes from that same list. scrollToSection turns a picked
 * position back into a filter that it hands to the activity. The one SearchFilter in query is
 * reused by every lookup and selection, and selections go to the activity stored by
 * onSpeakersLoaded, which reload clears again.
 */
package speakers.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.db.BaseOrmDao;
import app.db.SearchFilter;
import app.search.SpeakerFilterCase;
import app.util.StringUtils;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterLoader;
import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;

import app.recycler.sections.SpeakerBrowseContract;
import app.recycler.sections.NamedValue;
import app.recycler.sections.SectionItem;
import app.recycler.sections.TextBinder;
import app.recycler.sections.ViewHolderConfig;

import java.util.ArrayList;
import java.util.List;

import app.work.SyncManager;

/**
 * Contains methods for handling different views (tabs) of speaker presentation browse filters.
 */
public final class SpeakerFilterPresenter implements SpeakerBrowseContract {

	@NonNull public final SpeakerFilterCase request;
	@NonNull public final String appEventID;
	/**
	 * Picks the tab: 0 to 3 select their own branches, and any other value falls to the state
	 * branch in every switch below.
	 */
	public final int mode;

	/**
	 * Shared by filterSpeakers and scrollToSection, so a selection overwrites the fields of the
	 * last lookup and the reverse.
	 */
	@NonNull public final SearchFilter query = new SearchFilter();
	/**
	 * Raw list of the current tab's strings, set by createAdapter and by each filterSpeakers call;
	 * getSections, getSpeakers and scrollToSection read it unchecked as strings and fail while it
	 * is still null.
	 */
	public List values;
	/**
	 * Target of scrollToSection, set only by onSpeakersLoaded and nulled by reload.
	 */
	public BrowsePresentationSpeakersActivity activity;

	public SpeakerFilterPresenter(@NonNull SpeakerFilterCase request, @NonNull String appEventID,
			int mode) {
		this.mode = mode;
		this.request = request;
		this.appEventID = appEventID;
	}

	/**
	 * Returns false whatever values holds.
	 */
	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public boolean hasBookmark() {
		return false;
	}

	/**
	 * Wires the given list into a title-row adapter and also stores it as values, so sections and
	 * positions refer to the same list the adapter shows; the activity argument only builds the
	 * adapter and is not kept.
	 */
	@NonNull
	@Override
	public RecyclerAdapter createAdapter(@NonNull BrowsePresentationSpeakersActivity activity,
			@NonNull List values,
			@Nullable final BrowsePresentationSpeakersActivity itemClickListener) {
		this.values = values;
		final TextBinder binder = new TextBinder();
		final ViewHolderConfig config = new ViewHolderConfig();
		config.items = values;
		config.sectionBinder = binder;
		config.layoutId = R.layout.recycler_title_row;
		config.itemClickListener = itemClickListener;
		return new RecyclerAdapter(activity, config);
	}

	/**
	 * Every branch starts with clear2 on the shared query, then restricts by event and, only when
	 * filter is non-null, by the typed text on the tab's attribute. The list it returns also
	 * becomes values. includeUserList plays no part in the query.
	 */
	@Override
	public ArrayList<String> filterSpeakers(@Nullable CharSequence filter,
			@NonNull BaseOrmDao dao, boolean includeUserList) {
		switch (mode) {
			case 0: { // CITY
				query.clear2();
				query.putCourseField("appEventID", appEventID);
				if (filter != null) {
					query.putPresenterField("city",
							filter.toString());
				}
				// The dao must be a PresenterLoader, or this cast throws ClassCastException; its
				// conference supplies a second event id for the query.
				PresenterLoader loader = (PresenterLoader) dao;
				query.putSessionField("city", "");
				query.addScheduleCodeApps("city");
				query.date = "city COLLATE NOCASE";
				query.putCourseField("appEventID", loader.conference.getEventId());
				query.multiField = true;
				List<PresenterData> cityList = loader.queryList(
						query);
				// Capacity is the row count, but a city is added only when
				// SyncManager.listContains does not report it already in the list, so the result
				// can be shorter.
				ArrayList<String> cities = new ArrayList<>(cityList.size());
				for (PresenterData data : cityList) {
					if (!SyncManager.listContains(data.getCity(), cities)) {
						cities.add(data.getCity());
					}
				}
				values = cities;
				return cities;
			}

			case 1: { // COUNTRY
				query.clear2();
				query.putCourseField("appEventID", appEventID);
				if (filter != null) {
					query.putPresenterField("country",
							filter.toString());
				}
				PresenterLoader loader = (PresenterLoader) dao;
				query.putSessionField("country", "");
				query.addScheduleCodeApps("country");
				query.date = "country COLLATE NOCASE";
				query.putCourseField("appEventID", loader.conference.getEventId());
				query.multiField = true;
				List<PresenterData> countryList = loader.queryList(
						query);
				// Unlike the city and organization branches, each row's country is added as
				// returned, with no check against earlier entries.
				ArrayList<String> countries = new ArrayList<>(countryList.size());
				for (PresenterData data : countryList) {
					countries.add(data.getCountry());
				}
				values = countries;
				return countries;
			}

			case 2: { // CREDENTIAL
				query.clear2();
				query.putCourseField("appEventID", appEventID);
				if (filter != null) {
					query.putPresenterField("presenterCredentials",
							filter.toString());
				}
				PresenterLoader loader = (PresenterLoader) dao;
				query.putSessionField("presenterCredentials", "");
				query.addScheduleCodeApps("presenterCredentials");
				// The credential branch also calls addScheduleCode and sets no date ordering
				// string, unlike the other branches.
				query.addScheduleCode("presenterCredentials");
				query.putCourseField("appEventID", loader.conference.getEventId());
				query.multiField = true;
				List<PresenterData> credentialList = loader.queryList(
						query);
				ArrayList<String> credentials = new ArrayList<>(credentialList.size());
				for (PresenterData data : credentialList) {
					credentials.add(data.getCred());
				}

				values = credentials;
				return credentials;
			}

			case 3: { // ORGANIZATION
				query.clear2();
				query.putCourseField("appEventID", appEventID);
				if (filter != null) {
					query.putPresenterField("presenterOrganization",
							filter.toString());
				}
				PresenterLoader loader = (PresenterLoader) dao;
				query.putCourseField("appEventID", loader.conference.getEventId());
				query.putSessionField("presenterOrganization", "");
				query.addScheduleCodeApps("presenterOrganization");
				query.date = "presenterOrganization COLLATE NOCASE";
				query.multiField = true;
				List<PresenterData> orgList = loader.queryList(
						query);
				ArrayList<String> orgs = new ArrayList<>(orgList.size());
				for (PresenterData data : orgList) {
					if (!SyncManager.listContains(data.getOrg(), orgs)) {
						orgs.add(data.getOrg());
					}
				}
				values = orgs;
				return orgs;
			}

			default: { // STATE
				query.clear2();
				query.putCourseField("appEventID", appEventID);
				if (filter != null) {
					query.putPresenterField("state",
							filter.toString());
				}
				PresenterLoader loader = (PresenterLoader) dao;
				query.putSessionField("state", "");
				query.addScheduleCodeApps("state");
				query.date = "state COLLATE NOCASE";
				query.putCourseField("appEventID", loader.conference.getEventId());
				query.multiField = true;
				List<PresenterData> stateList = loader.queryList(
						query);
				ArrayList<String> states = new ArrayList<>(stateList.size());
				for (PresenterData data : stateList) {
					states.add(data.getState());
				}
				values = states;
				return states;
			}
		}
	}

	/**
	 * Gives one SectionItem per entry in values, keyed by the first character; that character is
	 * upper-cased except in modes 1 and 2.
	 */
	@Override
	public ArrayList<SectionItem> getSections() {
		List<String> strings = values;
		ArrayList<SectionItem> sections = new ArrayList<>(strings.size());

		// Holds the last letter header so an item is flagged as starting a section only when its
		// letter changes.
		String prevLetter = "";
		for (int i = 0, size = strings.size(); i < size; i++) {
			String name = strings.get(i);

			// only care about the first letter
			switch (mode) {
				case 1: // COUNTRY
				case 2: // CREDENTIALS
					// substring(0, 1) needs every entry to be non-empty and non-null, or it
					// throws.
					name = name.substring(0, 1);
					if (StringUtils.isLetter(name)) {
						sections.add(new SectionItem(name, !prevLetter.equals(name)));
						prevLetter = name;
					} else {
						// A non-letter first character gets an empty header but is compared
						// against the previous letter before prevLetter is reset, so in "Bath",
						// "1st", "2nd" both digit entries are flagged true.
						sections.add(new SectionItem("", !prevLetter.equals(name)));
						prevLetter = "";
					}
					break;

				default:
					name = name.substring(0, 1).toUpperCase();
					if (StringUtils.isLetter(name)) {
						sections.add(new SectionItem(name, !prevLetter.equals(name)));
						prevLetter = name;
					} else {
						sections.add(new SectionItem("", !prevLetter.equals(name)));
						prevLetter = "";
					}
					break;
			}
		}
		return sections;
	}

	/**
	 * Lists the index of the first entry for each new leading character, for a letter jump bar;
	 * consecutive characters that differ only in case share one entry.
	 */
	@NonNull
	@Override
	public ArrayList<NamedValue> getSpeakers() {
		List<String> speakers = values;
		ArrayList<NamedValue> pairs = new ArrayList<>();
		String prevLetter = "";
		for (int i = 0; i < speakers.size(); i++) {
			String name = speakers.get(i);

			// only care about the first letter
			switch (mode) {
				case 1: // COUNTRY
				case 2: // CREDENTIALS
					name = name.substring(0, 1);
					break;

				default:
					name = name.substring(0, 1).toUpperCase();
					break;
			}

			// In mode 1, "Austria", "austin", "Brazil" give "A" at 0, skip "a" because it equals
			// "A" ignoring case, then "B" at 2.
			if (!prevLetter.equalsIgnoreCase(name)) {
				pairs.add(new NamedValue(name, i));
				prevLetter = name;
			}
		}
		return pairs;
	}

	/**
	 * Reads the string at position in values, rebuilds query as a single-field filter on it,
	 * stores that on request and passes request to the stored activity. City and organization go
	 * in as presenter fields, the others as course fields. The activity argument is not used.
	 */
	@Override
	public void scrollToSection(@Nullable BrowsePresentationSpeakersActivity activity,
			int position) {
		switch (mode) {
			case 0: // CITY
				String city = (String) values.get(position);
				query.clear2();
				query.putPresenterField("city", city);
				request.filter = query;
				// Uses the field, so onSpeakersLoaded must have run since the last reload, or this
				// throws NullPointerException.
				this.activity.setFilter(request);
				break;

			case 1: // COUNTRY
				String country = (String) values.get(position);
				query.clear2();
				query.putCourseField("country", country);
				request.filter = query;
				this.activity.setFilter(request);
				break;

			case 2: // CREDENTIALS
				String cred = (String) values.get(position);
				query.clear2();
				query.putCourseField("presenterCredentials", cred);
				request.filter = query;
				this.activity.setFilter(request);
				break;

			case 3: // ORGANIZATION
				String org = (String) values.get(position);
				query.clear2();
				query.putPresenterField("presenterOrganization", org);
				request.filter = query;
				this.activity.setFilter(request);
				break;

			default: // STATE
				String state = (String) values.get(position);
				query.clear2();
				query.putCourseField("state", state);
				request.filter = query;
				this.activity.setFilter(request);
				break;
		}
	}

	/**
	 * Stores the activity that later scrollToSection calls send their filter to.
	 */
	@Override
	public void onSpeakersLoaded(BrowsePresentationSpeakersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void reload() {
		query.clear2();
		activity = null;
	}
}
