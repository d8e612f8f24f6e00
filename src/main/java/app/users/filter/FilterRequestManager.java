package app.users.filter;

import android.content.Context;
import android.os.Handler;

import app.connectivity.ConnectivityListener;
import app.connectivity.ConnectivityReceiver;
import app.exhibitor.nav.ExhibitorListView;
import app.nav.NavLogger;
import app.request.LoadRequest;

import com.velnevio.mydefaultpname.account.UserRoleChecker;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.reporting.ReportingException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Depending on the constructor used, creates user filters (kind 0), owns a connectivity
 * receiver (kind 1) or tracks requests (kind 2).
 */
public final class FilterRequestManager {
	public final int kind;
	/* kind 0: conference, kind 1: application context, kind 2: set of requests */
	public final Object primary;
	/* kind 0: account, kind 1: connectivity receiver, kind 2: list of requests */
	public final Object secondary;
	public boolean paused;

	public FilterRequestManager() {
		kind = 2;
		// A weak set lets tracked requests be collected once nothing else refers to them. The list
		// keeps strong references.
		primary = Collections.newSetFromMap(new WeakHashMap<>());
		secondary = new ArrayList<>();
	}
	
	/**
	 * A null request counts as removed. Otherwise clear runs only if the request was in the weak
	 * set or the list.
	 */
	public boolean removeRequest(LoadRequest r) {
		boolean isInProgress = false;
		if (r == null) return true;
		
		boolean removedFromSet = ((Set) primary).remove(r);
		isInProgress = ((ArrayList) secondary).remove(r) || removedFromSet;
		
		if (isInProgress)
			r.clear();
		
		return isInProgress;
	}

	/** Creates a new Filter for the given param. */
	public ExhibitorListView createFilter(String param) {
		// Valid only for kind 0. On the other kinds these casts throw.
		UserRoleChecker account = (UserRoleChecker) secondary;
		// In kind 0, paused holds the bookmarkedOnly flag.
		boolean bookmarkedOnly = paused;
		Conference conference = (Conference) primary;
		
		UserFilter filter;
		// Parameters map to filters as follows: "0" users, "1" country, "2" state, "4" city, "8"
		// organization.
		switch (param) {
			case "0":
				filter = new UserFilter(this, conference, bookmarkedOnly, account);
				break;
			case "1":
				filter = new AttributeUserFilter(this, conference, bookmarkedOnly, account, 0);
				break;
			case "2":
				filter = new AttributeUserFilter(this, conference, bookmarkedOnly, account, 2);
				break;
			case "4":
				filter = new CityUserFilter(this, conference, bookmarkedOnly, account);
				break;
			case "8":
				filter = new AttributeUserFilter(this, conference, bookmarkedOnly, account, 1);
				break;
			default:
				filter = null;
		}
				
		if (filter == null) {
			// The exception is built but not thrown. An unknown parameter yields an empty NavLogger filter.
			new ReportingException("App User Filter does not exist: " + String.valueOf(param));
			return new NavLogger(9);
		}
		
		filter.eventId  = conference.getEventId();
		
		return filter;
	}

	public void unregisterConnectivityReceiver() {
		// In kind 1, paused marks the receiver as registered. Clearing it makes a second call do
		// nothing.
		if (paused) {
			((Context) primary).unregisterReceiver((ConnectivityReceiver) secondary);
			paused = false;
		}
	}

	@Override
	public String toString() {
		switch (kind) {
			case 2:
				return super.toString() + "{" + "numRequests=" + ((Set) primary).size() + ", isPaused=" + paused + '}';
			default:
				return super.toString();
		}
	}

	/**
	 * Creates a filter factory.
	 * 
	 * @param conference 	The current conference
	 * @param bookmarkedOnly 	Whether created filters show bookmarked users only
	 * @param account 	The current account
	 */
	public FilterRequestManager(Conference conference,
							 boolean bookmarkedOnly,
							 UserRoleChecker account) {

		this.kind         = 0;
		this.primary      = conference;
		this.paused 	  = bookmarkedOnly;
		this.secondary    = account;
	}

	public FilterRequestManager(Context context, Handler handler, ConnectivityListener listener) {
		kind = 1;
		primary = context.getApplicationContext();
		secondary = new ConnectivityReceiver(this, handler, listener);
	}
}
