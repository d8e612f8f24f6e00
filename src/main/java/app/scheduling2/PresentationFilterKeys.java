/*
 * Listener hub for the work database. onWorkFinished passes the work spec id and the reschedule
 * flag to every registered ExecutionListener.
 */
package app.scheduling2;

import androidx.work.impl.ExecutionListener;
import androidx.work.impl.WorkDatabase;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.work.WorkGenerationalId;

/**
 * Runs work against the work database and tells its listeners when a piece of work has finished.
 */
public class PresentationFilterKeys {
    public final WorkDatabase workDatabase;
    /**
     * Copy-on-write, so listeners can be added or removed while onWorkFinished iterates, without a
     * ConcurrentModificationException.
     */
    public final List<ExecutionListener> listeners = new CopyOnWriteArrayList<>();

    public PresentationFilterKeys(WorkDatabase workDatabase) {
        this.workDatabase = workDatabase;
    }

    /** Tells each listener that the work ended and whether it must run again. */
    public void onWorkFinished(WorkGenerationalId id, boolean needsReschedule) {
        for (ExecutionListener listener : listeners) {
            listener.onExecuted(id.getWorkSpecId(), needsReschedule);
        }
    }
}
