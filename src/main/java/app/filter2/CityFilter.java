/*
 * Follows the same flow as AttributeFilter, fixed to the city column. searchItems queries the
 * attendees of the event held in context and keeps their cities, sorted, in cities; bindRow opens
 * a controller filtered on the chosen city. Both methods work on the one SearchFilter held in
 * params.
 */
package app.filter2;

import android.widget.ListAdapter;

import app.attendee.AttendeeDaoHolder;
import app.booths.ui.BoothSectionAdapter;
import app.db.BaseOrmDao;
import app.db.SearchFilter;
import app.exhibitor.nav.ExhibitorListListener;
import app.scheduling2.AttendeeListController;

import com.bumptech.glide.c_2;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.conference.Conference;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CityFilter extends AttendeeListController {
	
	/**
	 * City of each matched attendee, in collator order; null entries are not removed here.
	 */
	public ArrayList cities;
	
	@Override
	public ListAdapter createAdapter(BaseActivity2 activity) {
		
		adapter = new BoothSectionAdapter(activity, R.layout.menu_list_row, cities);
		return (ListAdapter) adapter;
	}
	
	@Override
	@SuppressWarnings("unused")
	public List searchItems(CharSequence constraint, BaseOrmDao dao, boolean bothfields) {
		SearchFilter filter = (SearchFilter) params;
		String eventId = (String) context;
		
		// Clears conditions left by a previous search or by bindRow, which reuses this same
		// SearchFilter.
		filter.clear2();
		filter.putCourseField("appEventID", eventId);
		if(constraint != null) filter.putPresenterField("city", constraint.toString());
		
		BaseOrmDao attendeeDao = (AttendeeDaoHolder) dao;
		filter.putSessionField("city", "");
		filter.addScheduleCodeApps("city");
		filter.date = "city COLLATE NOCASE";
		filter.multiField = true;
		List list = attendeeDao.queryList(filter);
		ArrayList found = new ArrayList<>(list.size());
		for (AttendeeData data : (List<AttendeeData>) list) {
			// Unlike AttributeFilter, a null city is added as it is.
			found.add(data.getCity());
		}
		cities = found;
		
		Collections.sort(cities, Collator.getInstance());
		return cities;
	}

	public CityFilter(Conference conference) {
		super(conference);
	}
	
	@Override
	public void bindRow(BaseActivity2 activity, final int position) {
		SearchFilter filter = (SearchFilter) params;
		String eventId = (String) context;
		
		final String str = (String) ((BoothSectionAdapter) adapter).getItem(position);
		final AttendeeListController hFilter = c_2.i(activity.getConference2(), "0", eventId);
		
		// The new controller receives this controller's own SearchFilter, now holding only the
		// city condition, and the next searchItems call clears it again.
		filter.clear2();
		filter.putCourseField("city", str);
		hFilter.params = filter;
		
		((ExhibitorListListener)listener).onAttach(hFilter);
	}
	
}
