/*
 * Marks or unmarks a conference's records as bookmarked in the local database. The `kind` fixed at
 * construction picks the record set: 0 for posters, 1 for presenters and any other value for who's
 * who entries. `syncTags` loads the records whose ids appear in the code list and writes "1" into
 * each. `removeFavorite` loads every record of the conference for that kind and writes "0". Poster
 * and presenter rows come from an ORMLite query scoped to the event and client ids, are wrapped in
 * a `BookmarkedList` so each row is seen as a `PosterListItem` or `Presenter`, and are written
 * back one at a time; who's who rows go through a `SearchSuggestionHelper`.
 */
package agenda;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.favorites.FavoriteData;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presenters.Presenter;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.whoswho.WhoData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import app.db.BaseOrmDao;
import app.db.DatabaseHelper;
import app.db.SearchFilter;
import app.menu.handlers.PresenterSink;
import h9.SearchSuggestionHelper;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

/**
 * Sets and clears bookmarks of a conference's posters, presenters or who's who entries,
 * depending on the kind it was created with.
 */
public final class BookmarkUpdater implements PresenterSink {

	/**
	 * Read on every call, so one instance always works on the same record set: 0 posters, 1
	 * presenters, anything else who's who.
	 */
	public final int kind;
	
	public BookmarkUpdater(int kind) {
		this.kind = kind;
	}

	@Override
	public void syncFavorites(String conferenceId, FavoriteData[] favorites)
	{
	}

	private void syncFavorites0(String eventId, FavoriteData[] favorites) {

	}


	private void syncFavorites1(String eventId, FavoriteData[] favorites) {

	}


	private void syncFavorites2(String eventId, FavoriteData[] favorites) {

	}
	@Override
	public void syncTags(String conferenceId, String[] codeList)
	{
		// Every branch calls `addFavorites`, which reads `kind` itself to pick the table, id
		// column and update path.
		switch (kind)
		{
		case 0:
			addFavorites(conferenceId, codeList );
			break;
		case 1:
			addFavorites( conferenceId ,codeList );		
			break;
		default:
			addFavorites( conferenceId ,codeList );	
			break;	
		}
	}
	/**
	 * Sets the bookmark flag to "1" on each record of the conference whose id is in `codeList`.
	 * The id column differs per kind: `posterPresenterID` for posters, `presenterID` for
	 * presenters and `id` for who's who entries.
	 */
	private void addFavorites(String eventId, String[] codeList) {
		
		// The conference supplies the event and client ids that scope every query below.
		Conference conference=Conference.getConference( eventId );
		if( 0 == kind ) {
			Dao<PosterData, String> posDao = DatabaseHelper.getHelper(EventScribeApplication.instance)
					.getDao(PosterData.class);
			List<PosterListItem> posters = null;

			try {
				QueryBuilder<PosterData, String> qb = posDao.queryBuilder();
				Where<PosterData, String> w = qb.where();
				// The IN test plus two equality tests keep the change inside this event and
				// client, so the same presenter id in another event is left alone. Example: a
				// `codeList` of A and B matches only this event's rows whose `posterPresenterID`
				// is A or B.
				w.in("posterPresenterID", (Object[]) codeList)
						.and().eq("appEventID", conference.getEventId())
						.and().eq("appClientID", conference.getClientId());
				List <PosterData> posterData = posDao.query(qb.prepare());
				// If the query throws, no poster is updated.
				posters = new BookmarkedList(posterData, conference, kind);
			} catch (SQLException e) {
				e.printStackTrace();
				return;
			}
			
			// Each item wraps a `PosterData` row, so setting the flag on `poster.poster` changes
			// the row that `update` writes back by its id. A failed update is skipped and the loop
			// moves on to the next poster.
			for (PosterListItem poster : posters) {
				poster.poster.setSpeakerBookmarked("1");
				
				try {
					posDao.update(poster.poster);
				} catch (SQLException e) {}
			}
		} else if(1 == kind) {
			Dao<PresenterData, String> posDao = DatabaseHelper.getHelper(EventScribeApplication.instance)
					.getDao(PresenterData.class);
			List<Presenter> posters = null;

			try {
				QueryBuilder<PresenterData, String> qb = posDao.queryBuilder();
				Where<PresenterData, String> w = qb.where();
				w.in("presenterID", (Object[]) codeList)
						.and().eq("appEventID", conference.getEventId())
						.and().eq("appClientID", conference.getClientId());

				List<PresenterData> poss = posDao.query(qb.prepare());
				// With kind 1 the `BookmarkedList` yields a `Presenter` around each
				// `PresenterData`, so the loop can set the flag through `Presenter` and save its
				// data row.
				posters = new BookmarkedList(poss, conference, kind);
			} catch (SQLException e) {
				e.printStackTrace();
				return;
			}
			
			for (Presenter presenter : posters) {
				presenter.setBookmarked("1");
				
				try {
					// A failed write is printed and the remaining presenters are still updated.
					posDao.update(presenter.getPresenterData());
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		} else {
			// Who's who entries go through the search helper rather than a Dao. The filter keeps
			// rows of this event whose id is in `codeList`, and each match is saved with its flag
			// set.
			BaseOrmDao helper = new SearchSuggestionHelper(EventScribeApplication.instance, conference);
			SearchFilter filter = new SearchFilter();
		    filter.putCourseField("appEventID", conference.getEventId());
		    filter.putScheduleCodeList("id", Arrays.asList(codeList));
		    
		    for (WhoData whoData : (List<WhoData>) helper.queryList(filter)) {
		    	whoData.setBookmarked("1");
		    	helper.updateRecord(whoData);
			}
		}
	}
	@Override
	public void removeFavorite(String conferenceId)
	{
		// Clears the flag on all of the conference's records for this kind, not only the listed
		// ones. Each case mirrors `addFavorites` without the id filter.
		Conference conference=Conference.getConference(conferenceId);
		
		switch (kind)
		{
		case 0:
			{
				Dao<PosterData, String> posDao = DatabaseHelper.getHelper(EventScribeApplication.instance)
						.getDao(PosterData.class);
				List<PosterListItem> posters = null;
				try {
					QueryBuilder<PosterData, String> qb = posDao.queryBuilder();
					Where<PosterData, String> w = qb.where();
					w.eq("appEventID", conference.getEventId())
							.and().eq("appClientID", conference.getClientId());
					List<PosterData> poss = posDao.query(qb.prepare());
					posters = new BookmarkedList(poss, conference, kind);
				} catch (SQLException e) {
					e.printStackTrace();
					return;
				}
				
				for (PosterListItem poster : posters) {
					poster.poster.setSpeakerBookmarked("0");
					
					try {
						posDao.update(poster.poster);
					} catch (SQLException e) {}
				}
				}
			break;
		case 1:
			{
				Dao<PresenterData, String> posDao = DatabaseHelper.getHelper(EventScribeApplication.instance)
						.getDao(PresenterData.class);
				List<Presenter> posters = null;

				try {
					QueryBuilder<PresenterData, String> qb = posDao.queryBuilder();
					Where<PresenterData, String> w = qb.where();
					w.eq("appEventID", conference.getEventId())
							.and().eq("appClientID", conference.getClientId());
					List<PresenterData> poss = posDao.query(qb.prepare());
					posters = new BookmarkedList(poss, conference, kind);
				} catch (SQLException e) {
					e.printStackTrace();
					return;
				}
				
				for (Presenter presenter : posters) {
					presenter.setBookmarked("0");
					
					try {
						posDao.update(presenter.getPresenterData());
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		default:
			{
				BaseOrmDao helper = new SearchSuggestionHelper(EventScribeApplication.instance, conference);
				// No filter is given here, so every entry the helper returns for this conference
				// is reset to "0".
				for (WhoData whoData : (List<WhoData>) helper.queryAll()) {
			    	whoData.setBookmarked("0");
			    	helper.updateRecord(whoData);
				}
			}
			break;	
		}
	}
}
