/*
 * Drives one browse mode of the who's-who list through the ExhibitorListView calls. The column set
 * by create decides the behaviour. With a column, searchItems gathers that column's values, the
 * adapter lists them as menu rows, and a tap hands the listener a people mode narrowed to the
 * picked value. Without a column, searchItems returns people and a tap opens that person.
 * searchItems stores its result in results, createAdapter reads it, and bindRow reads rows back
 * through the adapter, so the calls must come in that order.
 */
package ia;

import android.content.Intent;
import android.widget.ListAdapter;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.velnevio.mydefaultpname.whoswho.ui.WhoDetailsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.attendee.ListConfig;
import app.booths.ui.BoothSectionAdapter;
import app.db.BaseOrmDao;
import app.db.SearchFilter;
import app.exhibitor.nav.ExhibitorListListener;
import app.exhibitor.nav.ExhibitorListView;
import app.listitems.SectionedListAdapter;
import app.util.StringUtils;
import image.cache.ImageLoaderFactory;
import image.cache.ImageOptions;

/**
 * A browse mode of the who's-who screen, made by create for a footer tag. "8" lists the
 * organizations and "16" the specialties of the event's people, as the attendee footers do, and a
 * pick shows the people of that value; "0", or any other tag, shows the people, narrowed by the
 * typed text and the bookmark switch. A person's row opens their details.
 */
public final class PreferenceStore implements ExhibitorListView {
    /** The columns the typed text is looked for in. */
    private static final String[] SEARCH_COLUMNS = {"firstName", "lastName", "organization", "whoPO", "specialty"};

    /**
     * Supplies the event id that every search is limited to.
     */
    public final Conference conference;
    /** The column whose values this mode lists; null for the people. */
    public final String column;
    public final String title;
    /**
     * Starts empty and is reused across searches; applyParams can swap it for another.
     */
    public SearchFilter filter = new SearchFilter();
    /**
     * Set by setListener and cleared by refresh; a tap in value mode needs it set.
     */
    public ExhibitorListListener listener;
    /**
     * Set by createAdapter; bindRow reads items back from it.
     */
    public ListAdapter adapter;
    /**
     * Null until the first searchItems, so createAdapter must not run before a search.
     */
    public List results;

    public PreferenceStore(Conference conference, String column, String title) {
        this.conference = conference;
        this.column = column;
        this.title = title;
    }

    public static ExhibitorListView create(Conference conference, String tag, String title) {
        // equals is called on the literals, so a null tag also gives the people mode.
        String column = "8".equals(tag) ? "organization" : "16".equals(tag) ? "specialty" : null;
        return new PreferenceStore(conference, column, title);
    }

    @Override
    public List searchItems(CharSequence text, BaseOrmDao dao, boolean bookmarkedOnly) {
        if (column != null) {
            // Value searches start from a cleared filter each time, then set the event id and
            // column again.
            filter.clear2();
            filter.putCourseField("appEventID", conference.getEventId());
            filter.putSessionField(column, "");
            // Null or empty text adds no text criterion.
            if (StringUtils.isNotEmpty(text)) {
                filter.putPresenterField(column, text.toString());
            }
            filter.addScheduleCodeApps(column);
            filter.addScheduleCode(column + " COLLATE NOCASE");
            filter.multiField = true;
            List<String> values = new ArrayList<>();
            for (Object row : dao.queryList(filter)) {
                WhoData who = (WhoData) row;
                // Any column other than organization reads the specialty, so only these two
                // columns give meaningful values.
                values.add(column.equals("organization") ? who.getWhoORG() : who.getWhoSpecialty());
            }
            // Kept for createAdapter, which builds the rows from these strings.
            results = values;
            return values;
        }
        // The bookmark and text criteria are set or removed on every search; a picked value stays.
        filter.putCourseField("appEventID", conference.getEventId());
        if (bookmarkedOnly) {
            filter.putCourseField("bookmarked", "1");
        } else {
            ((HashMap) filter.courseName).remove("bookmarked");
        }
        // The same text goes on all five columns. With no text, all five are removed, so an
        // earlier search's text does not linger.
        for (String searchColumn : SEARCH_COLUMNS) {
            if (StringUtils.isNotEmpty(text)) {
                filter.putFieldValue(searchColumn, text.toString());
            } else {
                ((HashMap) filter.fieldName).remove(searchColumn);
            }
        }
        // Rows come back sorted by last name, then first name, ignoring case.
        filter.date = "lastName COLLATE NOCASE, firstName COLLATE NOCASE";
        results = dao.queryList(filter);
        return results;
    }

    @Override
    public void bindRow(BaseActivity2 activity, int pos) {
        // The item is a String in value mode and a WhoData in people mode, matching what
        // searchItems returned.
        Object item = adapter.getItem(pos);
        if (column != null) {
            // The new mode is titled with the picked value and carries it as a fixed criterion.
            // The people branch of searchItems never removes that key, so it holds through later
            // searches.
            PreferenceStore people = new PreferenceStore(conference, null, (String) item);
            people.filter.putCourseField(column, (String) item);
            // listener must have been set with setListener; after refresh, it must be set again
            // before a value row is tapped.
            listener.onAttach(people);
        } else {
            Intent intent = new Intent(activity, WhoDetailsActivity.class);
            intent.putExtra("whoId", ((WhoData) item).getWhoID());
            activity.startActivity(intent);
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public ListAdapter createAdapter(BaseActivity2 activity) {
        if (column != null) {
            // Value mode shows the string results as plain menu rows.
            adapter = new BoothSectionAdapter(activity, R.layout.menu_list_row, results);
        } else {
            com.nostra13.universalimageloader.core.c_2 builder = new com.nostra13.universalimageloader.core.c_2();
            builder.e = true;
            builder.d = true;
            builder.c = true;
            ImageOptions options = new ImageOptions();
            options.displayOptions = new com.nostra13.universalimageloader.core.c_2(builder);
            adapter = new SectionedListAdapter(activity, R.layout.universal_attendee_row, results,
                    new ListConfig(0, 1, conference), ImageLoaderFactory.getFactory(0), options);
        }
        return adapter;
    }

    @Override
    public void applyParams(SearchFilter filter) {
        // Replaces the whole filter, so criteria on the old one, such as a picked value, are gone.
        this.filter = filter;
    }

    @Override
    public boolean hasBookmark() {
        // Only the people branch of searchItems reads bookmarkedOnly, so only that mode reports a
        // bookmark.
        return column == null;
    }

    @Override
    public boolean isFiltering() {
        return true;
    }

    @Override
    public void refresh() {
        // Clearing the filter also drops a picked value, so a narrowed people mode lists the whole
        // event afterwards.
        filter.clear2();
        listener = null;
    }

    @Override
    public void setListener(ExhibitorListListener listener) {
        this.listener = listener;
    }
}
