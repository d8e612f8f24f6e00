/*
 * Process-wide store that writes long, double, string and boolean values into a SharedPreferences
 * held in prefs. getInstance lazily creates one store backed by a single-thread executor. Each
 * setter first calls initPrefs with the context from getAppContext, which queues a
 * UiCallbackRunnable on that executor, and drops the write if prefs is still null afterwards.
 * Writes use apply(), so a setter returns before the change reaches disk.
 */
package app.dispatch;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.CoreApp;
import app.util4.LogHolder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PreferenceStore {

    public static final LogHolder logger = LogHolder.getInstance();

    public static PreferenceStore instance;
    public final ExecutorService executor;

    /**
     * Volatile so the setters' unlocked null checks see an assignment made on any other thread.
     */
    @Nullable
    public volatile SharedPreferences prefs;

    public PreferenceStore(@NonNull ExecutorService executorService) {
        this.executor = executorService;
    }

    @Nullable
    public static Context getAppContext() {
        // Probes CoreApp first so an app that is not set up yields null instead of an exception;
        // initPrefs then does nothing with that null.
        try {
            CoreApp.getInstance();
        } catch (IllegalStateException e) {
            return null;
        }
        CoreApp coreApp = CoreApp.getInstance();
        coreApp.checkState();
        return coreApp.applicationContext;
    }

    @NonNull
    public static synchronized PreferenceStore getInstance() {
        PreferenceStore preferenceStat;
        synchronized (PreferenceStore.class) {
            if (instance == null) {
                instance = new PreferenceStore(Executors.newSingleThreadExecutor());
            }
            preferenceStat = instance;
        }
        return preferenceStat;
    }

    /**
     * This method never assigns prefs itself; it only queues work, and it skips when prefs is
     * already set or the context is null.
     */
    public final synchronized void initPrefs(@Nullable Context context) {
        if (prefs == null && context != null) {
            executor.execute(new UiCallbackRunnable(0, this, context));
        }
    }

    /**
     * Takes the value before the key, unlike the other setters.
     */
    public final void putLong2(long value, @NonNull String key) {
        if (prefs == null) {
            initPrefs(getAppContext());
            // Because initPrefs only queues work, prefs can still be null here; the write is then
            // lost, not retried.
            if (prefs == null) {
                return;
            }
        }
        prefs.edit().putLong(key, value).apply();
    }

    public final void putDouble(@NonNull String key, double value) {
        if (prefs == null) {
            initPrefs(getAppContext());
            if (prefs == null) {
                return;
            }
        }
        // Stores the raw IEEE 754 bits as a long, so 1.0 becomes 0x3FF0000000000000; readers must
        // apply Double.longBitsToDouble to the stored long.
        prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public final void putString2(@NonNull String key, @Nullable String value) {
        if (prefs == null) {
            initPrefs(getAppContext());
            if (prefs == null) {
                return;
            }
        }
        // A null value removes the key rather than storing null.
        if (value == null) {
            prefs.edit().remove(key).apply();
        } else {
            prefs.edit().putString(key, value).apply();
        }
    }

    public final void putBoolean2(@NonNull String key, boolean value) {
        if (prefs == null) {
            initPrefs(getAppContext());
            if (prefs == null) {
                return;
            }
        }
        prefs.edit().putBoolean(key, value).apply();
    }
}
