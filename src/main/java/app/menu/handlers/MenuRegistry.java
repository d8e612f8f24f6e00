/*
 * Static registry mapping item type keys, such as "pres", "ex" and "teammembers", to handler
 * objects. The map is filled once, when the class is first initialised. Several handlers are given
 * a data source after construction, and every data source is built from
 * EventScribeApplication.instance, so that instance must already be set when this class is first
 * touched.
 */
package app.menu.handlers;

import agenda.BookmarkUpdater;
import app.booths.ui.BoothKeywordRepo;
import app.booths.ui.BoothStatusUpdater;
import app.bookmarks.TeamMemberBookmarker;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.appusers.AppUserBookmarkSync;
import com.velnevio.mydefaultpname.appusers.AppUserDataManager;
import com.velnevio.mydefaultpname.presentations.FavoriteBookmarkUpdater;
import s5.AppInfoDao;

import java.util.HashMap;

/**
 * Maps item type keys to their handlers.
 */
public abstract class MenuRegistry {

	/**
	 * The requested capacity of 10 rounds up to a 16-slot table with a resize threshold of 12, so
	 * the 10 entries added below fit without rehashing.
	 */
	public static final HashMap handlersByKey = new HashMap<>(
			10);

	static {
		handlersByKey.put("pres", new FavoriteBookmarkUpdater());

		// The "ex" and "exv" handlers are both BoothStatusUpdater, differing only in constructor
		// code, 0 and 1. Each handler gets its own BoothKeywordRepo.
		final BoothStatusUpdater exhibitVisits = new BoothStatusUpdater(0);
		exhibitVisits.boothRepo = new BoothKeywordRepo(
				EventScribeApplication.instance);
		handlersByKey.put("ex", exhibitVisits);

		// BookmarkUpdater codes 1, 0 and 2 go to "presenter", "posterpresenter" and "whoswho"
		// respectively.
		handlersByKey.put("presenter", new BookmarkUpdater(1));
		handlersByKey.put("posterpresenter", new BookmarkUpdater(0));
		
		final AppUserBookmarkSync postersVisits = new AppUserBookmarkSync(1);
		// The "posters" handler uses an AppInfoDao built with code 6, while both team-member
		// handlers below use code 4.
		postersVisits.dataManager = new AppInfoDao(EventScribeApplication.instance, 6);
		handlersByKey.put("posters", postersVisits);
		
		handlersByKey.put("whoswho", new BookmarkUpdater(2));
		final BoothStatusUpdater boothVisits = new BoothStatusUpdater(1);
		boothVisits.boothRepo = new BoothKeywordRepo(EventScribeApplication.instance);
		handlersByKey.put("exv", boothVisits);
		
		final AppUserBookmarkSync appUserSync = new AppUserBookmarkSync(0);
		appUserSync.dataManager = new AppUserDataManager(EventScribeApplication.instance);
		handlersByKey.put("appusers", appUserSync);
		
		final TeamMemberBookmarker teamMembers = new TeamMemberBookmarker(1);
		teamMembers.repository = new AppInfoDao(EventScribeApplication.instance, 4);
		handlersByKey.put("teammembers", teamMembers);
		// "checkInsPres" uses TeamMemberBookmarker code 0 and a separate repository instance from
		// the one used by "teammembers".
		final TeamMemberBookmarker checkedIn = new TeamMemberBookmarker(0);
		checkedIn.repository = new AppInfoDao(EventScribeApplication.instance, 4);
		handlersByKey.put("checkInsPres", checkedIn);
	};
}
