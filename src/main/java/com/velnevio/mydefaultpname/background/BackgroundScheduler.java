/*
 * Holds the context and config the sync jobs read and a DAO field, plus the shared interval test
 * and download-intent builder the jobs call.
 */
package com.velnevio.mydefaultpname.background;

import android.content.Context;
import android.content.Intent;

import app.dao.EventEntityDao;

import com.velnevio.mydefaultpname.config.ConfigInfo;

import java.util.concurrent.TimeUnit;

/**
 * Background service download schedulers.
 * 
 */
public final class BackgroundScheduler {

    public static final long THIRTY_MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(30);
    public static final long FIVE_MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(5);
    public static final long SIXTY_MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(60);

    /**
     * Resources
     */
	public Context context;
    public EventEntityDao dbHelper;
    public ConfigInfo config;

    public static boolean isIntervalElapsed(long lastDownloaded, long interval) {
        // Strictly greater: with a 30-minute interval, exactly 30 minutes since the last download
        // is not yet due, while 30 minutes and 1 ms is.
        return System.currentTimeMillis() - lastDownloaded > interval;
    }

    public static Intent createIntent(Context context, Class<?> intentClass, String eventId,
            int type) {
        Intent intent = new Intent(context, intentClass);
        intent.putExtra("eventId", eventId);
        intent.putExtra("downloadTypeExtra", type);
        return intent;
    }
}
