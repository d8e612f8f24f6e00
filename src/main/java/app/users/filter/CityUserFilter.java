/*
 * Lists the cities of an event's users for a filter screen and turns a tapped city into a user
 * list filtered by that city. searchItems fills cities, createAdapter shows them, and bindRow
 * reads the tapped row back from that adapter.
 */
package app.users.filter;

import app.booths.ui.BoothSectionAdapter;
import app.db.BaseOrmDao;
import app.exhibitor.nav.ExhibitorListView;

import android.widget.ListAdapter;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.account.UserRoleChecker;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserDataManager;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.conference.Conference;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CityUserFilter extends UserFilter {
	/**
	 * Sorted cities from the latest searchItems run; the adapter reads from this list.
	 */
	public ArrayList cities;
	
	public CityUserFilter(FilterRequestManager requestManager, Conference conference, boolean bookmarkedOnly, UserRoleChecker account) {
		super(requestManager, conference, bookmarkedOnly, account);
	}

	@Override
	public List searchItems(CharSequence constraint, BaseOrmDao dao, boolean hasSchedule) {
		// The query is cleared because bindRow reuses it for the city selection.
		query.clear2();

		query.putCourseField("appEventID", eventId);
		if (constraint != null)
			query.putPresenterField("city", constraint.toString());
		
		if (bookmarkedOnly) {
			query.putCourseField("bookmarked", "1");
		}
		
		AppUserDataManager manager = (AppUserDataManager)dao;

		// query setup for the city list
		query.putSessionField("city", "");
		query.addScheduleCodeApps("city");
		query.putSessionField("lastName", "");
		query.putSessionField("firstName", "");
		query.putCourseField("shareStatus", "1");
		query.date = "city COLLATE NOCASE";
		query.multiField = true;

		List results = manager.queryList(query);
		ArrayList cityList = new ArrayList(results.size());
		
		for (AppUser au : (List<AppUser>) results)
		{
			cityList.add(au.getCity());
		}
		cities = cityList;
		
		// cities is the same list as cityList, so sorting after the assignment still orders both.
		Collections.sort(cityList,Collator.getInstance());
		
		return cities;
	}

	@Override
	public void bindRow(BaseActivity2 act, int position) {
		String selectedCity = (String) adapter.getItem(position);
		
		ExhibitorListView filter 	 = requestManager.createFilter("0");
		query.clear2(); // clear items
		// This filter's own query becomes the new filter's query by reference, so both then share
		// it.
		query.putCourseField("city", selectedCity); // apply city
		filter.applyParams(query);
        listener.onAttach( filter );
	}
	
	@Override
	public ListAdapter createAdapter(BaseActivity2 act) {
		// Needs searchItems to have run first; before that, cities is null.
		adapter = new BoothSectionAdapter(act, R.layout.menu_list_row, cities);
		
		return adapter;
	}
	
	@Override
	public boolean hasBookmark() {
		return false;
	}	
}
