/*
 * Merges a fetched booth list into the local table for the conference held by syncHelper. Each
 * fetched booth takes over the stored row's bookmark and visited values, is stamped with the
 * conference's client and event ids, and is created or updated. Afterwards, every stored booth of
 * that client and event whose id was not fetched is deleted.
 */
package app.booths.ui;

import com.velnevio.mydefaultpname.booths.BoothData;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class BoothSyncTask implements Callable {

    public final FeedSettingsCompanion syncHelper;

    public BoothSyncTask(FeedSettingsCompanion helper) {
        this.syncHelper = helper;
    }

    @Override
    public Object call() throws SQLException {

        List<String> updateNums = new ArrayList<String>();

        Iterator foundBooths = this.syncHelper.fetched.iterator();
        while (foundBooths.hasNext()) {
            BoothData next = (BoothData) foundBooths.next();
            updateNums.add(next.getBoothID());
            // Keep the locally stored bookmark and visited state
            BoothData stored = (BoothData) this.syncHelper.dao.queryForSameId(next);
            if (stored != null) {
                next.setBookmarked(stored.getBookmarked());
                next.setVisited(stored.getVisited());
            }

            next.setAppClientID(this.syncHelper.conference.getClientId());
            next.setAppEventID(this.syncHelper.conference.getEventId());
            this.syncHelper.dao.createOrUpdate(next);
        }

        // If the stored booths are A, B and C and the fetch holds A and C, only B is deleted;
        // booths of other clients or events are untouched.
        QueryBuilder deletePrep = this.syncHelper.dao.queryBuilder();

        deletePrep.where().eq("appClientID",
                this.syncHelper.conference.getClientId()).and().eq("appEventID",
                this.syncHelper.conference.getEventId()).and().notIn("boothID", updateNums);
        
        List<BoothData> removed = this.syncHelper.dao.query(deletePrep.prepare());
        this.syncHelper.dao.delete(removed);
        
        return null;
    }
}
