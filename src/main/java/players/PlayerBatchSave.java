/*
 * Callable that saves every player in the list through the shared AppInfoDao's dao and returns
 * null. createOrUpdate updates rows that are already stored and creates the rest.
 */
package players;

import s5.AppInfoDao;

import com.velnevio.mydefaultpname.tasks.players.PlayerData;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Writes each parsed player through the shared DAO when run, so the saves run in one batch.
 */
public final class PlayerBatchSave implements Callable {
    public final AppInfoDao appInfoDao;
    public final List players;

    public PlayerBatchSave(AppInfoDao appInfoDao, List list) {
        this.appInfoDao = appInfoDao;
        this.players = list;
    }

    @Override
    public final Object call() throws SQLException {
        // The list is raw, so every element must be PlayerData or the loop throws
        // ClassCastException.
        for (PlayerData player : (List<PlayerData>) this.players) {
            this.appInfoDao.dao.createOrUpdate(player);
        }
        return null;
    }
}
