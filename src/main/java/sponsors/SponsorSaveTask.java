/*
 * When run as a Callable, saves a list of sponsors one by one through the ORMLite DAO held by an
 * EventEntityDao.
 */
package sponsors;

import app.dao.EventEntityDao;
import com.j256.ormlite.dao.Dao;

import com.velnevio.mydefaultpname.sponsors.SponsorData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class SponsorSaveTask implements Callable<Object>
{
    public final EventEntityDao database;
    public final ArrayList<SponsorData> sponsors;

    public SponsorSaveTask(EventEntityDao database, ArrayList<SponsorData> sponsors)
    {
        this.database = database;
        this.sponsors = sponsors;
    }

    @Override
    public final Object call() throws SQLException
    {
        // createOrUpdate inserts a row or updates the one with the same id. An empty list writes
        // nothing, and a SQLException ends the loop and propagates, leaving later sponsors
        // unsaved.
        for (SponsorData data : sponsors)
        {
            ((Dao) database.dao).createOrUpdate(data);
        }

        return null;
    }
}
