/*
 * Gives the base ORM DAO class the ORMLite DAO for AttendeeData, fetched once from the database
 * helper at construction, and names attendeeID as the identifying column.
 */
package app.attendee;

import android.content.Context;

import app.db.BaseOrmDao;
import app.db.DatabaseHelper;

import com.velnevio.mydefaultpname.attendees.AttendeeData;
import com.j256.ormlite.dao.Dao;

/**
 * AttendeeData的DAO，主键列为attendeeID
 */

public final class AttendeeDaoHolder extends BaseOrmDao{
    public Dao dao = null;

    public AttendeeDaoHolder(Context context){
        super(context);
        dao = ((DatabaseHelper) backing).getDao(AttendeeData.class);
    }

    @Override
    public final Dao getDao() {
        return dao;
    }

    @Override
    public final String getIdColumn() {
        return "attendeeID";
    }
}
