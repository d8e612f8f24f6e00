/*
 * Callable that writes every note in the handler's resultData through the handler's DAO and
 * returns null. Before each note is saved, it is stamped with the conference's client and event
 * ids.
 */
package notesync;

import com.velnevio.mydefaultpname.account.XmlSyncHandler;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Saves the notes parsed by the handler in one batch. A note whose notesID is already stored
 * takes over that row, so a repeated sync updates notes instead of duplicating them.
 */
public final class NotesBatchTask implements Callable {
    public final XmlSyncHandler handler;

    public NotesBatchTask(XmlSyncHandler handler) {
        this.handler = handler;
    }

    @Override
    public final Object call() throws SQLException {
        Dao dao = (Dao) handler.dao;
        Conference conference = handler.conference;
        // resultData must hold NotesData in an ArrayList, or the cast fails with
        // ClassCastException.
        for (NotesData note : (ArrayList<NotesData>) handler.resultData) {
            note.setAppClientID(conference.getClientId());
            note.setAppEventID(conference.getEventId());
            // Looks up stored rows with the same notesID. Copying the first match's id onto the
            // note makes createOrUpdate overwrite that row instead of adding a new one. If several
            // rows share the notesID, only the first is reused.
            List stored = dao.queryForEq("notesID", note.getNotesID());
            if (!stored.isEmpty()) {
                note.setID(((NotesData) stored.get(0)).getId());
            }
            dao.createOrUpdate(note);
        }
        return null;
    }
}
