/*
 * Wraps android.util.Log under one tag and hands out level objects that write at error, warning or
 * info priority. Each zzgd builds its Logger once, and each call to zzd, zzj or zzk makes a fresh
 * Level bound to that tag.
 */
package com.google.android.gms.measurement.internal;

import android.util.Log;

/**
 * The measurement service's logger: zzaA() gives it, and zzd(), zzj() and zzk() its error,
 * warning and info levels.
 */
public class zzgd {

    /** One log level; zza writes a message at it. */
    public static final class Level {
        private final int priority;
        private final String tag;

        Level(int priority, String tag) {
            this.priority = priority;
            this.tag = tag;
        }

        public void zza(String message) {
            // String.valueOf turns a null message into the text "null" before it is logged.
            Log.println(priority, tag, String.valueOf(message));
        }
    }

    /** The levels of one log tag. */
    public static final class Logger {
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        public Level zzd() {
            return new Level(Log.ERROR, tag);
        }

        public Level zzj() {
            return new Level(Log.WARN, tag);
        }

        public Level zzk() {
            return new Level(Log.INFO, tag);
        }
    }

    private final Logger logger;

    public zzgd(String tag) {
        this.logger = new Logger(tag);
    }

    public Logger zzaA() {
        return logger;
    }
}
