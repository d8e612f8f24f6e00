/*
 * A Callable that reads the handler's map of poster ids to note texts and writes each note onto
 * the stored poster through the handler's DAO.
 */
package androidx.loader.content;

import app.xml.PosterNotesXmlHandler;
import com.velnevio.mydefaultpname.posters.PosterData;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Batch task of the poster notes sync: writes each parsed note onto its stored poster.
 */
public final class g_2 implements Callable<Void> {

    private final PosterNotesXmlHandler handler;

    /** mode is the batch kind of the sync; notes are kind 3, the only one. */
    public g_2(PosterNotesXmlHandler handler, int mode) {
        this.handler = handler;
    }

    @Override
    public Void call() throws Exception {
        // The map is read as raw entries and cast one by one: keys must be ids the DAO accepts,
        // and values must be strings. A database exception ends the loop and reaches the caller,
        // and posters already updated stay updated.
        for (Object o : handler.notesMap.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            PosterData poster = (PosterData) handler.dao.queryForId(entry.getKey());
            // Notes of posters not stored are dropped.
            if (poster != null) {
                poster.setNotes((String) entry.getValue());
                handler.dao.update(poster);
            }
        }
        return null;
    }
}
