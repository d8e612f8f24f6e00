/*
 * Writes a list of exhibitor notes to the database through the DAO held by an EventEntityDao, run
 * as a Callable.
 */
package app.notes;

import app.dao.EventEntityDao;
import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.booths.notes.ExhibitorNotesData;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

public final class ExhibitorNotesSaver implements Callable {
    public final EventEntityDao helper;
    public final List notes;

    public ExhibitorNotesSaver(EventEntityDao eventEntityDao, List list) {
        this.helper = eventEntityDao;
        this.notes = list;
    }

    @Override
    public final Object call() throws SQLException {
        // createOrUpdate inserts each note or updates the row with its id; an SQLException stops
        // the loop, so later notes stay unwritten.
        for (ExhibitorNotesData note : (List<ExhibitorNotesData>) this.notes) {
            ((Dao) this.helper.dao).createOrUpdate(note);
        }
        return null;
    }
}
