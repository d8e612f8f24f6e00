/*
 * Builds the country, organization or state values of an event's users for a filter screen and
 * turns a tapped value into a user list filtered by it; kind 0 picks country, 1 organization and
 * any other value state. searchItems resets the shared query, runs it through the data manager and
 * keeps the sorted values. createAdapter shows those values, so searchItems must run first.
 * bindRow reads the tapped value back from that adapter and passes a new plain UserFilter, made by
 * the request manager for parameter "0", to the listener.
 */
package app.users.filter;

import app.booths.ui.BoothSectionAdapter;
import app.db.BaseOrmDao;
import app.db.SearchFilter;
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

/* kind 0: country, kind 1: organization, any other kind: state */
public final class AttributeUserFilter extends UserFilter {

	/**
	 * Sorted values from the latest searchItems run; createAdapter builds its rows from this list.
	 */
	public ArrayList values;

	public final int kind;

	public AttributeUserFilter(FilterRequestManager requestManager, Conference conference, boolean bookmarkedOnly, UserRoleChecker account, int kind) {
		super(requestManager, conference, bookmarkedOnly, account);
		this.kind = kind;
	}

	@Override
	public boolean isFiltering() {
		// Every kind returns false, whereas the inherited version returns true for a plain
		// UserFilter.
		switch (kind) {
			case 0:
				return false;
			case 1:
				return false;
			default:
				return false;
		}
	}

	@Override
	public List searchItems(CharSequence constraint, BaseOrmDao dao, boolean hasSchedule) {
		switch (kind) {
			case 0: {
				// Clearing first drops entries left by an earlier search or by bindRow, which
				// writes into this same query object.
				query.clear2();

				query.putCourseField("appEventID", eventId);
				// A null constraint adds no country match, but an empty non-null one still adds a
				// match on the empty string.
				if (constraint != null)
					query.putPresenterField("country", constraint.toString());

				if (bookmarkedOnly) {
					query.putCourseField("bookmarked", "1");
				}

				AppUserDataManager manager = (AppUserDataManager)dao;

				// query setup for the country list
				query.putSessionField("country", "");
				query.putSessionField("lastName", "");
				query.putSessionField("firstName", "");
				query.putCourseField("shareStatus", "1");
				query.addScheduleCodeApps("country");
				query.requireField("country");
				query.date = "country COLLATE NOCASE";
				query.multiField = true;

				List results = manager.queryList(query);
				ArrayList valueList = new ArrayList(results.size());

				for (AppUser au : (List<AppUser>) results)
				{
					valueList.add(au.getCountry());
				}
				// values and valueList are one object, so the sort below still orders both the
				// stored field and the returned list.
				values = valueList;

				// Collator orders by locale rules rather than by char codes, so "apple" sorts
				// before "Brazil", where String.compareTo would put "Brazil" first because 'B' is
				// 66 and 'a' is 97.
				Collections.sort(valueList,Collator.getInstance());

				return values;
			}
			case 1: {
				// Repeats the country steps on the organization field; this branch has no
				// requireField call.
				query.clear2();

				query.putCourseField("appEventID", eventId);
				if (constraint != null)
					query.putPresenterField("organization", constraint.toString());

				if (bookmarkedOnly) {
					query.putCourseField("bookmarked", "1");
				}

				AppUserDataManager manager = (AppUserDataManager)dao;

				// query setup for the organization list
				query.putSessionField("organization", "");
				query.putSessionField("lastName", "");
				query.putSessionField("firstName", "");
				query.putCourseField("shareStatus", "1");
				query.addScheduleCodeApps("organization");
				query.date = "organization COLLATE NOCASE";
				query.multiField = true;

				List results = manager.queryList(query);
				ArrayList valueList = new ArrayList(results.size());

				for (AppUser au : (List<AppUser>) results)
				{
					valueList.add(au.getOrganization());
				}
				values = valueList;

				Collections.sort(valueList,Collator.getInstance());

				return values;
			}
			default: {
				query.clear2();

				query.putCourseField("appEventID", eventId);
				if (constraint != null)
					query.putPresenterField("state", constraint.toString());

				if (bookmarkedOnly) {
					query.putCourseField("bookmarked", "1");
				}

				AppUserDataManager manager = (AppUserDataManager)dao;

				// query setup for the state list
				query.putSessionField("state", "");
				query.putSessionField("lastName", "");
				query.putSessionField("firstName", "");
				query.putCourseField("shareStatus", "1");
				query.addScheduleCodeApps("state");
				query.requireField("state");
				query.date = "state COLLATE NOCASE";
				query.multiField = true;

				List results = manager.queryList(query);
				ArrayList valueList = new ArrayList(results.size());

				for (AppUser au : (List<AppUser>) results)
				{
					valueList.add(au.getState());
				}
				values = valueList;

				Collections.sort(valueList,Collator.getInstance());

				return values;
			}
		}
	}

	@Override
	public void bindRow(BaseActivity2 act, int position) {
		switch (kind) {
			case 0:{
				// position indexes the adapter built over the sorted values.
				String selectedCountry = (String) adapter.getItem(position);

				ExhibitorListView filter 	 = requestManager.createFilter("0");
				// applyParams keeps the reference it is given, so afterwards this filter and the
				// new one share a single SearchFilter that holds only the country condition.
				query.clear2(); // clear items
				query.putCourseField("country", selectedCountry); // apply country
				filter.applyParams(query);
				listener.onAttach(filter);
				return;
			}
			case 1:{
				String selectedOrg = (String) adapter.getItem(position);

				ExhibitorListView filter 	 = requestManager.createFilter("0");
				// A fresh SearchFilter leaves this filter's own query untouched, unlike the
				// country and state branches.
				SearchFilter param 		 = new SearchFilter();
				param.putCourseField("organization", selectedOrg);
				filter.applyParams(param);

				listener.onAttach(filter);
				return;
			}
			default:{
				String selectedState = (String) adapter.getItem(position);

				ExhibitorListView filter 	 = requestManager.createFilter("0");
				query.clear2(); // clear items
				query.putCourseField("state", selectedState); // apply state
				filter.applyParams(query);
				listener.onAttach(filter);
			}
		}
	}

	@Override
	public ListAdapter createAdapter(BaseActivity2 act) {
		switch (kind) {
			case 0:
				// All three kinds build the same adapter over values, which is still null until
				// searchItems has run.
				adapter = new BoothSectionAdapter(act, R.layout.menu_list_row, values);
				break;
			case 1:
				adapter = new BoothSectionAdapter(act, R.layout.menu_list_row, values);
				break;
			default:
				adapter = new BoothSectionAdapter(act, R.layout.menu_list_row, values);
				break;
		}

		return adapter;
	}

	@Override
	public boolean hasBookmark() {
		switch (kind) {
			case 0:
				return false;
			case 1:
				return false;
			default:
				return false;
		}
	}
}
