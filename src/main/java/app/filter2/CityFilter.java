package app.filter2;

import android.widget.ListAdapter;

import app.attendee.AttendeeDaoHolder;
import app.booths.ui.BoothSectionAdapter;
import app.db.BaseOrmDao;
import app.exhibitor.nav.ExhibitorListListener;
import app.filter.HandoutClickListener;
import app.presenter.adapter.PresenterAdapter;

import com.bumptech.glide.c_2;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.conference.Conference;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Suggestion source listing the distinct attendee cities of the current event; choosing one opens
 * a handout list limited to that city.
 */
public final class CityFilter extends HandoutClickListener {
	
	public ArrayList cities;
	
	@Override
	public ListAdapter createListAdapter(BaseActivity2 activity) {
		
		adapter = new BoothSectionAdapter(activity, R.layout.menu_list_row, cities);
		return (ListAdapter) adapter;
	}
	
	@Override
	@SuppressWarnings("unused")
	public List loadSuggestions(CharSequence constraint, BaseOrmDao dao, boolean bothfields) {
		
		// The shared filter is reset first so that conditions from an earlier query or selection
		// do not carry over.
		filter.clear2();
		filter.putCourseField("appEventID", eventId);
		if(constraint != null) filter.putPresenterField("city", constraint.toString());
		
		BaseOrmDao attendeeDao = (AttendeeDaoHolder) dao;
		// Grouping by city gives one row per distinct city, and blank cities are excluded so no
		// empty entry is listed.
		filter.putExcludedField("city", "");
		filter.addGroupByField("city");
		filter.orderBy = "city COLLATE NOCASE";
		filter.ascending = true;
		List list = attendeeDao.query(filter);
		ArrayList found = new ArrayList<>(list.size());
		for (AttendeeData data : (List<AttendeeData>) list) {
			found.add(data.getCity());
		}
		// Kept in a field because createListAdapter builds its adapter from this same list.
		cities = found;
		
		// Sorted again with a locale Collator after the case-insensitive SQL order, so the final
		// order follows locale rules.
		Collections.sort(cities, Collator.getInstance());
		return cities;
	}

	public CityFilter(Conference conference) {
		super(conference);
	}
	
	@Override
	public void onItemSelected(BaseActivity2 activity, final int position) {
		
		final String str = (String) ((PresenterAdapter) adapter).getItem(position);
		final HandoutClickListener hFilter = c_2.i(conference, "0", eventId);
		
		// The filter is cleared and reused, so only the city condition is passed on to the handout
		// listener.
		filter.clear2();
		filter.putCourseField("city", str);
		hFilter.filter = filter;
		
		((ExhibitorListListener)listener).onAttach(hFilter);
	}
	
}
