/*
 * Runs one of two event-store queries for a transport context, chosen by kind. Kind 0 opens a
 * transaction, finds the context's stored id, and returns Boolean true only if at least one events
 * row refers to that id. Any other kind hands a SessionCallbacks tagged 11 to the store's
 * inTransaction and returns the result as an Iterable. The scheduler's eventStore must be a
 * SqliteEventStore, otherwise the cast throws ClassCastException.
 */
package transport.scheduling;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velnevio.mydefaultpname.sessions.SessionCallbacks;

import persistence.SqliteEventStore;
import app.metrics.TransportContext;
import tasks.Task2;

public final class DatabaseTask implements Task2 {

    public final int kind;
    public final Scheduler scheduler;
    public final TransportContext transportContext;

    public DatabaseTask(Scheduler scheduler, TransportContext context, int kind) {
        this.kind = kind;
        this.scheduler = scheduler;
        this.transportContext = context;
    }

    @Override
    public final Object execute() {
        switch (kind) {
            case 0:
                TransportContext tc = this.transportContext;
                SqliteEventStore sqlLite = (SqliteEventStore) this.scheduler.eventStore;
                SQLiteDatabase db = sqlLite.getDatabase();
                db.beginTransaction();

                Boolean result;
                try {
                    Long lng = SqliteEventStore.getTransportContextId(db, tc);
                    // A context with no stored id cannot have events, so false is returned without
                    // querying the events table.
                    if (lng == null) {
                        result = Boolean.FALSE;
                    } else {
                        // LIMIT 1 is enough because only existence matters, and moveToNext returns
                        // true exactly when a row came back.
                        Cursor cursor = sqlLite.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{lng.toString()});

                        try {
                            result = Boolean.valueOf(cursor.moveToNext());
                        } finally {
                            cursor.close();
                        }
                    }

                    // Marked successful only after the lookup finishes. If anything throws,
                    // endTransaction rolls back and the exception propagates without a result.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }

                return result;
            default:
                SqliteEventStore store = (SqliteEventStore) this.scheduler.eventStore;
                return (Iterable) store.inTransaction(new SessionCallbacks(11, store, this.transportContext));
        }
    }
}
