/*
 * Applies bookmark results from a sync to local records, choosing the record kind by type: 0 works
 * on AppUser rows through an AppUserDataManager, and any other value works on PosterData rows
 * through an AppInfoDao. removeFavorite clears every stored record of that kind, while syncTags
 * marks only the IDs it receives for the conference's event. Called in that order, they leave just
 * those IDs bookmarked. The FavoriteData methods have empty bodies.
 */
package com.velnevio.mydefaultpname.appusers;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.favorites.FavoriteData;
import com.velnevio.mydefaultpname.posters.PosterData;

import java.util.Arrays;
import java.util.List;

import app.db.BaseOrmDao;
import app.db.SearchFilter;
import app.menu.handlers.PresenterSink;
import s5.AppInfoDao;

public final class AppUserBookmarkSync implements PresenterSink {
	public final int type;
	
	/**
	 * Not set by the constructor. The caller assigns it, and its class must match type or the cast
	 * in each callback throws ClassCastException.
	 */
	public BaseOrmDao dataManager;

	public AppUserBookmarkSync(int type) {
		super();
		this.type = type;
	}

	@Override
	public void removeFavorite(String account) {
		switch (type) {
		case 0:
			// AppUser: remove bookmarks
			AppUserDataManager appUserDataMgr = (AppUserDataManager) dataManager;
			// queryAll is not narrowed by account or event, so bookmarks on every stored user are
			// cleared, each record written back one at a time.
			List<AppUser> appuserfavs = appUserDataMgr.queryAll();
			for (AppUser a : appuserfavs) {
				a.setBookmarked("0");
				appUserDataMgr.updateRecord(a);
				}
			break;
		default:
			// Poster: clear all bookmarks
			Conference conference = Conference.getConference(account);
			AppInfoDao appInfoDataMgr = (AppInfoDao) dataManager;
			List<PosterData> postFavs = appInfoDataMgr.queryAll();
			for (PosterData data : postFavs) {
				// Posters keep bookmarks per conference account, so the flag is cleared for the
				// account returned by the conference lookup.
				data.toggleBookmark(conference.getAccount(), false);
				appInfoDataMgr.updateRecord(data);
			}
			break;
		}
	}

	@Override
	public void syncTags(String account, String[] results) {
		switch (type) {
		case 0:
			// AppUser: add bookmarks
			Conference conference = Conference.getConference(account);
			// Example: results {"12","40"} give a filter of appEventID equal to the conference's
			// event and accountID in [12, 40]. Only matching users are set to "1", and IDs with no
			// local row are skipped.
			SearchFilter filter = new SearchFilter();
			filter.putCourseField("appEventID", conference.getEventId());
			filter.putScheduleCodeList("accountID", Arrays.asList(results));
			AppUserDataManager appUserDataMgr = (AppUserDataManager) dataManager;
			List<AppUser> list = appUserDataMgr.queryList(filter);
			for (AppUser user : list) {
				user.setBookmarked("1");
				appUserDataMgr.updateRecord(user);
			}
			break;

		default:
			// Poster: add bookmarks
			conference = Conference.getConference(account);
			filter = new SearchFilter();
			filter.putCourseField("appEventID", conference.getEventId());
			// Same pattern as the user branch, but the IDs are matched against posterID and the
			// flag is set per conference account.
			filter.putScheduleCodeList("posterID", Arrays.asList(results));
			AppInfoDao appInfoDataMgr = (AppInfoDao) dataManager;
			List<PosterData> postFilterList = appInfoDataMgr
					.queryList(filter);
			for (PosterData data : postFilterList) {
				data.toggleBookmark(conference.getAccount(), true);
				appInfoDataMgr.updateRecord(data);
			}
			break;
		}

	}

	/**
	 * Favorite arrays change nothing here; only tag results set bookmarks.
	 */
	@Override
	public void syncFavorites(String account, FavoriteData[] results) {
	}

	private void addFavorites(String account,
			FavoriteData[] results) {
	}

	private void removeFavorites(String account,
			FavoriteData[] results) {
	}

}
