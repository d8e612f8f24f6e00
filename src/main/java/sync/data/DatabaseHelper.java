/*
 * Data access for SyncData records tied to one conference. The constructor fetches the SyncData
 * Dao from the inherited helper. saveSyncData stamps a record with the conference's client and
 * event ids and a synced value of "0", then inserts it through that Dao.
 */
package sync.data;

import android.content.Context;

import app.conference.ConferenceBaseView;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public final class DatabaseHelper extends ConferenceBaseView {
    public Dao dao = null;

    public DatabaseHelper(Context context, Conference conf) {
        super(context, conf);
        // Requires the inherited helper to be an app.db.DatabaseHelper; otherwise the cast throws
        // ClassCastException during construction.
        this.dao = ((app.db.DatabaseHelper) this.helper).getDao(SyncData.class);
    }

    @Override
    public final String getIdColumn() {
        return "id";
    }

    @Override
    public final Dao getDao() {
        return this.dao;
    }

    public final void saveSyncData(SyncData syncData) {
        try {
            syncData.setAppClientID(this.conference.getClientId());
            syncData.setAppEventID(this.conference.getEventId());
            // The record is marked "0" before insertion, so every row saved here starts in the
            // same synced state.
            syncData.setSynced("0");
            this.dao.create(syncData);
        } catch (SQLException ex) {
        }
    }
}
