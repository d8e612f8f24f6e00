/*
 * Supplies the speaker browser with the speakers for one filter value. filterSpeakers queries them
 * through the dao with filter, keeps those that match the search text, sorts them by last name and
 * stores them in speakers. getSections, getSpeakers and scrollToSection all index into that stored
 * list, so they must follow a filterSpeakers call and see its latest result. reload empties the
 * list.
 */
package app.search;

import app.db.BaseOrmDao;
import app.db.SearchFilter;
import app.intents.Navigator;
import app.recycler.sections.NamedValue;
import app.recycler.sections.SectionItem;
import app.recycler.sections.SpeakerBrowseContract;
import app.recycler.sections.ViewHolderConfig;
import app.util.StringUtils;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.feed.AdapterFactory;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterPhotoBinder;
import com.velnevio.mydefaultpname.presenters.PresenterRoundImageBinder;
import com.velnevio.mydefaultpname.presenters.PresenterTextBinder;
import com.velnevio.mydefaultpname.presenters.PresenterViewBinder;
import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity;
import com.velnevio.mydefaultpname.recycler.RecyclerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The speakers that a speaker filter narrowed the list to: those matching the value picked (a city,
 * a country, a credential...), which the filter presenter stores in filter, by last name. A tap
 * opens the speaker, and Back returns to the filter's values.
 */
public final class SpeakerFilterCase implements SpeakerBrowseContract {

	public final AdapterFactory adapterFactory;
	public SearchFilter filter;
	public ArrayList<PresenterData> speakers = new ArrayList<>();

	public SpeakerFilterCase(AdapterFactory adapterFactory) {
		this.adapterFactory = adapterFactory;
	}

	@Override
	public void reload() {
		speakers = new ArrayList<>();
	}

	/** True while a picked value narrows the list, so Back steps out to the values. */
	@Override
	public boolean isEmpty() {
		return filter != null;
	}

	/** The speakers of the filter whose name holds the text; bookmarkedOnly keeps bookmarked ones. */
	@Override
	public ArrayList filterSpeakers(CharSequence text, BaseOrmDao dao, boolean bookmarkedOnly) {
		// The search ignores case because both the text and the full name are lowercased. Null
		// text is read as no search text.
		String search = text == null ? "" : text.toString().toLowerCase();
		ArrayList<PresenterData> found = new ArrayList<>();
		for (Object row : dao.queryList(filter)) {
			PresenterData speaker = (PresenterData) row;
			// With bookmarkedOnly set, only speakers whose bookmarked value StringUtils.isTrue
			// accepts are kept.
			if (bookmarkedOnly && !StringUtils.isTrue(speaker.getBookmarked())) {
				continue;
			}
			// Speakers with no full name are never matched.
			if (speaker.getFulln2() != null && speaker.getFulln2().toLowerCase().contains(search)) {
				found.add(speaker);
			}
		}
		// Sorted by last name, so the sections and the side index follow the rows.
		Collections.sort(found, (a, b) -> String.CASE_INSENSITIVE_ORDER.compare(
				StringUtils.defaultIfEmpty(a.getLn(), ""), StringUtils.defaultIfEmpty(b.getLn(), "")));
		// Stored so that the section and index methods number the same rows the caller was given.
		speakers = found;
		return found;
	}

	@Override
	public RecyclerAdapter createAdapter(BrowsePresentationSpeakersActivity activity, List list,
			BrowsePresentationSpeakersActivity clickListener) {
		// Rows are drawn as recycler_row. Sections use the text binder, and subtitles use a round
		// photo binder with the factory's image loader and options. Taps go to clickListener.
		ViewHolderConfig config = new ViewHolderConfig();
		config.items = list;
		config.sectionBinder = new PresenterTextBinder(new PresenterViewBinder());
		config.subtitleBinder = new PresenterRoundImageBinder(
				new PresenterPhotoBinder(adapterFactory.imageLoader, adapterFactory.imageOptions));
		config.layoutId = R.layout.recycler_row;
		config.itemClickListener = clickListener;
		return new RecyclerAdapter(activity, config);
	}

	@Override
	public void onSpeakersLoaded(BrowsePresentationSpeakersActivity activity) {
	}

	/** One header per first letter of the last name, flagged where the letter changes. */
	@Override
	public ArrayList getSections() {
		ArrayList<SectionItem> sections = new ArrayList<>(speakers.size());
		String previous = "";
		for (PresenterData speaker : speakers) {
			String letter = initial(speaker);
			// Example with last names Adams, Allen and Baker: A flagged, A not flagged, B flagged,
			// with one item per row.
			sections.add(new SectionItem(letter, !previous.equals(letter)));
			previous = letter;
		}
		return sections;
	}

	@Override
	public void scrollToSection(BrowsePresentationSpeakersActivity activity, int position) {
		// Opens the speaker at that row of the last filter result, not a section.
		Navigator.openPresenterDetails(activity, speakers.get(position).getId());
	}

	@Override
	public boolean hasBookmark() {
		return true;
	}

	/** The side index: each first letter with the position of its first speaker. */
	@Override
	public ArrayList getSpeakers() {
		ArrayList<NamedValue> index = new ArrayList<>();
		String previous = "";
		for (int i = 0; i < speakers.size(); i++) {
			String letter = initial(speakers.get(i));
			if (!previous.equals(letter)) {
				// Example: Adams, Allen and Baker give (A, 0) and (B, 2), the first row of each
				// letter.
				index.add(new NamedValue(letter, i));
				previous = letter;
			}
		}
		return index;
	}

	private static String initial(PresenterData speaker) {
		// Takes only the first character of the last name, upper-cased. A missing or empty last
		// name yields an empty initial.
		return StringUtils.isNotEmpty(speaker.getLn()) ? speaker.getLn().substring(0, 1).toUpperCase() : "";
	}
}
