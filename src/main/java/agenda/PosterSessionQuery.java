/*
 * Looks up a single poster or session row for a conference. The Dao is chosen by kind at
 * construction: kind 1 gets the `SessionData` Dao, and 0 or any other kind gets the `PosterData`
 * Dao. `findPoster` and `findSession` each filter by their own id plus the conference's event and
 * client ids, then wrap the first match. So `findPoster` needs an instance holding the poster Dao,
 * and `findSession` needs a kind 1 instance.
 */
package agenda;

import android.content.Context;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.sessions.Session;
import com.velnevio.mydefaultpname.sessions.SessionData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import app.conference.ConferenceBaseView;
import app.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public final class PosterSessionQuery extends ConferenceBaseView {
	
	public final Dao dao;
	public final int kind;

	public PosterSessionQuery(Context context, Conference conference, int kind) {
		super(context, conference);
		this.kind = kind;		
		
		switch(kind) {
			// `helper` comes from `ConferenceBaseView` and is cast to `DatabaseHelper` to obtain
			// the Dao.
			case 0: this.dao = ((DatabaseHelper) helper).getDao(PosterData.class); break;
			case 1: this.dao = ((DatabaseHelper) helper).getDao(SessionData.class); break;
			default: this.dao = ((DatabaseHelper) helper).getDao(PosterData.class); break;
		}
	}
	
	
	
	/**
	 * Kind 0 reports `posterID` as the id column; any other kind reports `sessionID`.
	 */
	@Override
	public String getIdColumn() {
		switch(kind) {
			case 0: return "posterID";
			case 1: return "sessionID";
			default: return "sessionID";
		}
	}
	
	@Override
	public Dao getDao() {
		switch(kind) {
			case 0: return dao;
			case 1: return dao;
			default: return dao;
		}
	}

	public PosterListItem findPoster(String harvPresenterID) {
		Dao<PosterData, String> posDao = dao;
		Conference conferece = conference;

		try {
			QueryBuilder<PosterData, String> qb = posDao.queryBuilder();
			Where<PosterData, String> w = qb.where();
			w.eq("posterPresenterID", harvPresenterID)
					.and().eq("appEventID", conferece.getEventId())
					.and().eq("appClientID", conferece.getClientId());
			List<PosterData> posters = posDao.query(qb.prepare());

			// No match returns null. When several rows match, only the first in query order is
			// wrapped.
			if (posters.isEmpty()) {
				return null;
			}

			return new PosterListItem(posters.get(0), conferece);

		} catch (SQLException e) {
			// A database error is printed and rethrown as an unchecked `RuntimeException`, so
			// callers handle no checked exception.
			e.printStackTrace();
			throw new RuntimeException();
		}
	}

	public Session findSession(String sessionId) {
		Dao<SessionData,String> sesDao = dao;
		Conference conf = conference;

		try {
			QueryBuilder<SessionData,String> qb = sesDao.queryBuilder();
			Where<SessionData,String> w = qb.where();
			w.eq("sessionID", sessionId)
				.and().eq("appEventID", conf.getEventId())
				.and().eq("appClientID", conf.getClientId());

			List<SessionData> sessions = sesDao.query(qb.prepare());
			if(sessions.size()==0)
			{
				return null;
			}
			return new Session(sessions.get(0), conf);
		} catch (SQLException e) {
			// A database error here returns null, so callers cannot tell it apart from a missing
			// session.
			return null;
		}
	}

}
