/*
 * Lists the values of one attendee attribute for an event and, when a row is chosen, hands a new
 * attendee list controller filtered on that value to the listener. The int given to the
 * constructor picks the attribute, and fieldName and fieldValue must map each int to the same
 * column and getter. searchItems builds its query on the SearchFilter held in params, using the
 * event id held in context, and keeps the sorted result in values. createAdapter wraps values, and
 * bindRow reads the chosen value back from that adapter.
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

public final class AttributeFilter extends AttendeeListController {
	
	/**
	 * 0 selects country, 1 expertizeArea and 2 company; any other number selects state.
	 */
	public final int type;
	/**
	 * Sorted, non-null attribute values from the last searchItems call; null until that call runs.
	 */
	public ArrayList values;
	
	@Override
	public ListAdapter createAdapter(BaseActivity2 activity) {
		
		// Passes the list that values refers to at this moment; each searchItems call later
		// replaces values with a new list object.
		adapter = new BoothSectionAdapter(activity, R.layout.menu_list_row, values);
		return (ListAdapter) adapter;
	}
	
	/* attendee column this filter works on */
	private String fieldName() {
		switch (type) {
			case 0:
				return "country";
			case 1:
				return "expertizeArea";
			case 2:
				return "company";
			default:
				return "state";
		}
	}
	
	private String fieldValue(AttendeeData data) {
		switch (type) {
			case 0:
				return data.getCountry();
			case 1:
				return data.getExpertizeArea();
			case 2:
				return data.getCompany();
			default:
				return data.getState();
		}
	}
	
	@Override
	@SuppressWarnings("unused")
	public List searchItems(CharSequence constraint, BaseOrmDao dao, boolean bothfields) {
		SearchFilter filter = (SearchFilter) params;
		String eventId = (String) context;
		
		String field = fieldName();
		// Clearing first drops conditions left by an earlier search or by bindRow, which can write
		// into this same SearchFilter.
		filter.clear2();
		filter.putCourseField("appEventID", eventId);
		if(constraint != null) filter.putPresenterField(field, constraint.toString());
		
		BaseOrmDao attendeeDao = (AttendeeDaoHolder) dao;
		filter.putSessionField(field, "");
		filter.addScheduleCodeApps(field);
		// Only the country attribute is also marked as required in the query.
		if (type == 0) {
			filter.requireField(field);
		}
		// The column name with SQLite's case-insensitive collation clause, e.g. "company COLLATE
		// NOCASE" for type 2.
		filter.date = field + " COLLATE NOCASE";
		filter.multiField = true;
		List list = attendeeDao.queryList(filter);
		ArrayList found = new ArrayList<>(list.size());
		for (AttendeeData data : (List<AttendeeData>) list) {
			String value = fieldValue(data);
			// Rows whose attribute is null are left out, so the list can be shorter than the query
			// result.
			if (value != null) found.add(value);
		}
		values = found;
		
		// Collator.getInstance() orders the values by the default locale's rules rather than by
		// raw char codes.
		Collections.sort(values, Collator.getInstance());
		return values;
	}

	@Override
	public boolean isFiltering() {
		return false;
	}

	public AttributeFilter(int which, Conference conference) {
		super(conference);
		type = which;
	}

	@Override
	public void bindRow(BaseActivity2 activity, final int position) {
		SearchFilter filter = (SearchFilter) params;
		String eventId = (String) context;
		
		String str = (String) ((BoothSectionAdapter) adapter).getItem(position);
		final String s = str;
		final String eId = eventId;
		final AttendeeListController hFilter = c_2.i(activity.getConference2(), "0", eId);
		
		// Country, state and any other type write into this controller's own SearchFilter, so the
		// new controller shares it with the next search; expertize area and company get a new
		// SearchFilter of their own.
		if(type != 1 && type != 2) {
			filter.clear2();
			filter.putCourseField(fieldName(), s);
			hFilter.params = filter;
			
		} else {
			SearchFilter f = new SearchFilter();
			f.putCourseField(fieldName(), s);
			hFilter.params = f;
		}
		
		((ExhibitorListListener)listener).onAttach(hFilter);
	}

	@Override
	public boolean hasBookmark() {
		return false;
	}
}
