/*
 * A static-only helper that writes one timestamp preference per kind and event.
 */
package status;

import prefs.PreferenceStore;

/**
 * Records when a kind of data was last sent to the server for an event.
 */
public final class SyncStatus {

    private SyncStatus() {
    }

    /** Stores the current time under "syncStatus", the kind and the event id. */
    public static void mark(int kind, String eventId) {
        // For example, kind 3 and event "42" give the key "syncStatus3_42"; a later call
        // overwrites it.
        PreferenceStore.putLong(System.currentTimeMillis(), "syncStatus" + kind + "_" + eventId);
    }
}
