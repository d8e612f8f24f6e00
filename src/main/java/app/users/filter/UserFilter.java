/*
 * Searches an event's app users and shows them in an A to Z sectioned list whose rows open a
 * user's details. It is also the base class for the attribute and city filters. searchItems
 * updates the shared query, runs it through the data manager, sorts the results and keeps them.
 * createAdapter groups those stored results, so it must follow searchItems. bindRow then reads
 * users back from the adapter it built.
 */
package app.users.filter;

import app.db.BaseOrmDao;
import app.db.SearchFilter;
import app.exhibitor.nav.ExhibitorListListener;
import app.exhibitor.nav.ExhibitorListView;
import image.cache.ImageLoaderFactory;
import image.cache.ImageOptions;
import app.intents.Navigator;
import app.presenter.adapter.GroupedListAdapter;
import app.util.StringUtils;

import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.UserRoleChecker;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.AppUserComparator;
import com.velnevio.mydefaultpname.appusers.AppUserDataManager;
import com.velnevio.mydefaultpname.appusers.AppUserListResult;
import com.velnevio.mydefaultpname.appusers.AppUserSearchAdapter;
import com.velnevio.mydefaultpname.base.BaseActivity2;
import com.velnevio.mydefaultpname.conference.Conference;
import com.nostra13.universalimageloader.core.c_2;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UserFilter implements ExhibitorListView {
	/* The FilterRequestManager that created this */
	public final FilterRequestManager requestManager;

	/**
	 * Used by searchItems to decide whether users who do not share their details are hidden.
	 */
	public final UserRoleChecker account;

	public Conference conference = null;
	public String eventId 		 = null;

	public GroupedListAdapter adapter = null;

	public final boolean bookmarkedOnly;

	public ExhibitorListListener listener 
								   		   = null;

	public SearchFilter query 		 = new SearchFilter();
	public List filteredUsers = null;

    public final ImageOptions displayOptions;

	public UserFilter(FilterRequestManager requestManager, Conference conference, boolean bookmarkedOnly, UserRoleChecker account) {
		super();

		// These display options are built once per filter and passed to every section adapter that
		// createAdapter makes.
		c_2 displayOptionsBuilder = new c_2();
	    displayOptionsBuilder.e = true;
	    displayOptionsBuilder.d = true;
	    displayOptionsBuilder.c = true;

	    displayOptions = new ImageOptions();
	    displayOptions.displayOptions = null;
	    displayOptions.displayOptions = new c_2(displayOptionsBuilder);

	    this.requestManager = requestManager;
		this.conference = conference;
		this.bookmarkedOnly = bookmarkedOnly;
		this.account = account;
	}


	@Override
	final public void refresh() {
		// Besides detaching the listener, this clears the search conditions, so the next search
		// starts from an empty query.
		query.clear2();

		setListener(null);
	}

	@Override
	public boolean isFiltering() {
		// CityUserFilter does not override this and gets false; AttributeUserFilter overrides it.
		return !(this instanceof CityUserFilter);
	}

	@Override
	public List searchItems(CharSequence constraint, BaseOrmDao dao, boolean hasSchedule) {
		
		// bookmarked only
		if (hasSchedule || bookmarkedOnly) {
			// The query is not cleared between searches, so each condition is set or removed
			// explicitly to stop an earlier search's terms from lingering.
			query.putCourseField("bookmarked", "1");
		} else {
			((HashMap) query.courseName).remove("bookmarked");
		}
		
		if ( StringUtils.isNotEmpty(constraint) ) {
			String constraintString = constraint.toString();
			// The same text goes into all six name and place fields.
			query.putFieldValue("firstName", constraintString);
			query.putFieldValue("lastName", constraintString);
			query.putFieldValue("organization", constraintString);
			query.putFieldValue("city", constraintString);
			query.putFieldValue("state", constraintString);
			query.putFieldValue("country", constraintString);
		} else {
			// With no constraint, those six entries are removed, which widens the next search back
			// to all users.
			HashMap fieldValues = (HashMap) query.fieldName;
			fieldValues.remove("firstName");
			fieldValues.remove("lastName");
			fieldValues.remove("organization");
			fieldValues.remove("city");
			fieldValues.remove("state");
			fieldValues.remove("country");
		}

		query.putCourseField("appEventID", eventId);

		query.date = "lastName COLLATE NOCASE, firstName COLLATE NOCASE";
		
		query.putSessionField("lastName", "");
		query.putSessionField("firstName", "");
		
		// Only users with shareStatus 1 are returned unless the account has the app user role.
		if (!account.hasAppUserRole()) {
			query.putCourseField("shareStatus", "1");
		}
		
		AppUserDataManager manager = (AppUserDataManager)dao;
		// results and filteredUsers are one list, so the sort below orders the stored results too.
		List results = filteredUsers = manager.queryList(query);
		
		// sort with the locale's collation
		AppUserComparator comparator = new AppUserComparator(0);
		// The collator gives locale-aware ordering to the comparator.
		comparator.collatorOrGroup = Collator.getInstance();
		Collections.sort(results, comparator);
		
		return filteredUsers;
	}

	@Override
	public void bindRow(BaseActivity2 act, int position) {
		Navigator.openAppUserDetails(act, 
							               (AppUser) adapter.getItem(position));	
	}

	@Override
	public ListAdapter createAdapter(BaseActivity2 act) {
		// new ArrayList throws NullPointerException if searchItems has not yet set filteredUsers.
		List users = this.filteredUsers;
		
		AppUserListResult localAdapter = new AppUserListResult();
		
		localAdapter.imageLoader = ImageLoaderFactory.getFactory(0);
		
	    localAdapter.appUsers = new ArrayList(users);
	    
	    localAdapter.headers = new ArrayAdapter<>(act, R.layout.list_header_dark);
	    
	    // group users into sections by the first letter of their last name
	    for (int i = 0; i < localAdapter.appUsers.size(); i++) {
	      String key;
	      
	      // The key is the last name's first letter in upper case, so "smith" files under "S"; an
	      // empty last name files under "@".
	      if (((AppUser)localAdapter.appUsers.get(i)).getLastName().length() >= 1) {
	    	  key = ((AppUser)localAdapter.appUsers.get(i)).getLastName().substring(0, 1).toUpperCase().toUpperCase();

	      } else {
	    	  key = "@";
	      }
	      
	      // Users arrive already sorted, so each section keeps that order as users are appended.
	      if (!localAdapter.sections.containsKey(key)) {
	        ArrayList value = new ArrayList();
	        
	        value.add((AppUser)localAdapter.appUsers.get(i));
	        
	        localAdapter.sections.put(key, value);
	        
	      }
	      else
	      {
	        ((List)localAdapter.sections.get(key)).add(localAdapter.appUsers.get(i));
	      }
	    }
	    
	    // Each section gets its own adapter, which shares the loader, the options and the
	    // conference.
	    Iterator localIterator = localAdapter.sections.keySet().iterator();

	    String section = null;
	    
	    while (localIterator.hasNext())
	    {
	      section = (String)localIterator.next();
	      
	      AppUserSearchAdapter sectionAdapter = new AppUserSearchAdapter(act, R.layout.booth_search_list);
	      sectionAdapter.users = (List) localAdapter.sections.get(section);
	      sectionAdapter.imageLoader = localAdapter.imageLoader;
	      sectionAdapter.configInfo = EventScribeApplication.getConfigInfo();
	      sectionAdapter.imageOptions = displayOptions;
	      sectionAdapter.conference = conference;
	      localAdapter.addSection(section, sectionAdapter);
	    }
	    
	    
	    ArrayList localArrayList = new ArrayList();
	    
	    localArrayList.addAll(localAdapter.appUsers);

	    
		adapter = localAdapter;
		return localAdapter;
	}

	@Override
	public boolean hasBookmark() {
		// The bookmark control is shown only when the filter is not already limited to bookmarked
		// users.
		return !bookmarkedOnly;
	}

	@Override
	public final void setListener(ExhibitorListListener l) {
		listener = l;
	}

	@Override
	public final void applyParams(SearchFilter p) {
		// The reference is stored, not copied, so whoever passed p still shares it with this
		// filter.
		query     = p;
	}

	@Override
	public final String getTitle() {
		// Always throws, so callers must not ask any of these filters for a title.
		throw new NullPointerException();
	}

	
}
