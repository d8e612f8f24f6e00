/*
 * Checks that the background worker, once its job timers are a day old, starts the presentation
 * and poster downloader services, and that those services refill the emptied presentation and
 * poster tables. Robolectric only records started services, so the test collects their intents and
 * runs each service itself through run.
 */
package com.velnevio.mydefaultpname.background;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import app.db.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.AppStart;
import com.velnevio.mydefaultpname.HomeAreasTest;
import com.velnevio.mydefaultpname.SyncedEvent;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDownloaderService;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationDownloaderService;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The background worker that each screen's start enqueues (WorkManager runs it): the downloaders when their timers come. */
@RunWith(AppStart.Host.class)
public class DownloadersTest {

    @Test
    public void whenTheirTimersComeTheWorkerStartsThePresentationAndPosterDownloaders() throws Exception {
        HomeActivity home = SyncedEvent.home();
        // the worker's first run (the start's screens enqueue it) sets the timers of its nine jobs
        Dao<BackgroundLog, Integer> logs = DatabaseHelper.getInstance(home).getDao(BackgroundLog.class);
        // Each of the worker's nine jobs writes a BackgroundLog row; up to 40 settles wait for all
        // nine.
        for (int i = 0; i < 40 && logs.countOf() < 9; i++) {
            SyncedEvent.settle();
        }
        assertEquals(9, logs.countOf());

        // a day later, a screen starts again
        for (BackgroundLog log : logs.queryForAll()) {
            // 24 × 3600 × 1000 = 86,400,000 ms, so every job's last download moves one day back
            // and its timer has come.
            log.setLastDownloadedTimestamp(System.currentTimeMillis() - 24 * 3600 * 1000L);
            logs.update(log);
        }
        // Drains the services already recorded as started, so only those started after the next
        // touch are collected.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null) {
        }
        // Touching home area 1 starts a screen, which enqueues the worker again.
        HomeAreasTest.touch(home, home.hotspotRect1);
        Map<String, Intent> started = new HashMap<>();
        for (int i = 0; i < 40 && started.size() < 2; i++) {
            SyncedEvent.settle();
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (next.getComponent().getClassName().matches(".*(Presentation|Poster)DownloaderService")) {
                    // The short class name loses its package part, leaving keys such as
                    // PresentationDownloaderService; a service started twice keeps its last
                    // intent.
                    started.put(next.getComponent().getShortClassName().replaceAll(".*\\.", ""), next);
                }
            }
        }
        assertEquals(started.keySet().toString(), 2, started.size());

        // the downloaders fetch the presentations and the posters again
        Dao<PresentationData, String> presentations = DatabaseHelper.getInstance(home).getDao(PresentationData.class);
        Dao<PosterData, String> posters = DatabaseHelper.getInstance(home).getDao(PosterData.class);
        // The tables are emptied so the counts below, 3 presentations and 2 posters, come only
        // from the downloaders' fetches.
        presentations.deleteBuilder().delete();
        posters.deleteBuilder().delete();
        run(PresentationDownloaderService.class, started.get("PresentationDownloaderService"));
        for (int i = 0; i < 40 && presentations.countOf() < 3; i++) {
            SyncedEvent.settle();
        }
        assertEquals(3, presentations.countOf());
        run(PosterDownloaderService.class, started.get("PosterDownloaderService"));
        for (int i = 0; i < 40 && posters.countOf() < 2; i++) {
            SyncedEvent.settle();
        }
        assertEquals(2, posters.countOf());
    }

    static void run(Class<? extends Service> service, Intent intent) {
        // Creates the service and delivers the recorded intent with flags 0 and start id 1, as a
        // service start does.
        Robolectric.buildService(service, intent).create().startCommand(0, 1);
    }
}
