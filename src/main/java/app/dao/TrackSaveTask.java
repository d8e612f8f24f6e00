/*
 * Writes a list of tracks through an ORMLite DAO, in the Callable form that ORMLite batch tasks
 * take. Each row is inserted or updated by its id, so running again with the same tracks still
 * leaves one row per track.
 */
package app.dao;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.tracks.TrackData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Batch task that writes every downloaded track through the track DAO in list order.
 */
public final class TrackSaveTask implements Callable<Void> {
    public final EventEntityDao trackDao;
    public final ArrayList<TrackData> tracks;

    public TrackSaveTask(EventEntityDao trackDao, ArrayList<TrackData> tracks) {
        this.trackDao = trackDao;
        this.tracks = tracks;
    }

    @Override
    public Void call() throws SQLException {
        // An SQLException stops the loop at that track, and the tracks before it stay written
        // unless the caller rolls back a surrounding transaction.
        for (TrackData track : tracks) {
            ((Dao) trackDao.dao).createOrUpdate(track);
        }
        return null;
    }
}
