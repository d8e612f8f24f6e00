package com.google.firebase.crashlytics.internal.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Firebase Crashlytics' crash report controller (Crashlytics is not served by a
 * registry): it keeps the crash log in memory; e is its background worker, which runs log writes
 * one at a time.
 */
public final class a_2 {
    public final Worker e = new Worker();
    public final List<String> log = Collections.synchronizedList(new ArrayList<>());

    /** Adds one message to the crash log, stamped with its time since the reporter started. */
    public void writeToLog(long timestamp, String message) {
        log.add(timestamp + " " + message);
    }

    public static final class Worker {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        /** Runs the task after the tasks already handed in. */
        public void h(Runnable task) {
            executor.execute(task);
        }
    }
}
