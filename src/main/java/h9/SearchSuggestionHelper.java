/*
 * Gives BaseOrmDao the who's-who table's name, its id column and its ORM DAO, and the base class
 * does the record work such as updateRecord and refreshRecord. The DAO comes from the database
 * helper held in backing. The base constructor runs before this class reads backing, so backing is
 * already set.
 */
package h9;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.whoswho.WhoData;

import app.db.BaseOrmDao;
import app.db.DatabaseHelper;
import events.SyncEvent;

/**
 * DAO of the who's-who people (WhoData, keyed by "id") of one conference.
 */
public final class SearchSuggestionHelper extends BaseOrmDao {

    public final Conference conference;
    public final Dao<WhoData, String> dao;

    public SearchSuggestionHelper(Context context, Conference conference) {
        super(context);
        this.conference = conference;
        // The DAO's id type is String, matching the "id" column that getIdColumn reports.
        this.dao = ((DatabaseHelper) this.backing).getDao(WhoData.class);
    }

    public void update(WhoData who) {
        updateRecord(who);
    }

    @Override
    public void handleEvent(SyncEvent sse) {
        // Who records change only through the who feed, so sync events leave them alone.
    }

    @Override
    public String getTableName() {
        return "WhoData";
    }

    @Override
    public String getIdColumn() {
        return "id";
    }

    @Override
    public Dao getDao() {
        return dao;
    }
}
