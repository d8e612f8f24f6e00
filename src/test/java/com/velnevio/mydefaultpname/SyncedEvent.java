/*
 * Sets up and tears down the signed-in event state the job tests run in, and provides the shared
 * steps they use to drive it. signIn resets the static database helper, reads the event's
 * container, stores first-start settings, posts the login, runs the sync tasks in order and waits
 * on WorkManager for the account update. signInAndSync adds the agenda on top of that, and home
 * runs the full start instead. Tests then pair started, next and open to walk screens, call settle
 * so the main looper and background threads move together, and call leave to close the database
 * before the next test. fetch, await and b64 read and match the server's replies.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.SyncXmlHandler;
import com.velnevio.mydefaultpname.appusers.ConferenceDataTask;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.container.ContainerXmlHandler;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.xml.parsers.SAXParserFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.db.DatabaseHelper;
import app.executor.PooledExecutor;
import app.helpers.DeviceInfo;
import app.sync.PresentationLoader;
import download.DownloadHelper;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import prefs.PreferenceStore;

/**
 * The state the job screens open in (run with AppStart.Host): the stand-in event's container read, a user signed in
 * through the login form's call and handler, and the event's config and the given sync types loaded by the app's
 * own loaders, as the start's sign-in and event sync leave them; or the start itself run to home. With the helpers
 * the job tests share: opening what the app started, letting the looper and background work run, the screen's text,
 * the server's answers.
 */
public final class SyncedEvent {
    /**
     * Every URL the helpers build starts with this; fetch puts it in front of the path.
     */
    public static final String SERVER = "https://www.app-host.example";
    public static final String EVENT = "24101";
    /** The stand-in's exhibitor staff (exhibitor 501, lead settings in his account) with a Basic account. */
    public static final String ALAN = "alan@mail.example";
    public static final String ALAN_PASSWORD = "Enigma$42";

    /** Signs the start's user (ada, Premium) in and loads the given sync types. */
    public static void signIn(int... syncTypes) throws Exception {
        signIn(AppStart.USER, AppStart.PASSWORD, syncTypes);
    }

    /** The same, signed in as that user. */
    public static void signIn(String user, String password, int... syncTypes) throws Exception {
        // SAXParserFactory.newInstance looks up the system property named after its class, so
        // every XML handler below parses with AppStart's factory.
        System.setProperty(SAXParserFactory.class.getName(), AppStart.AndroidSaxParsers.class.getName());
        AppStart.phone();
        // each test is a fresh install: the database helper (a static) of the test before is not carried over
        Field helper = DatabaseHelper.class.getDeclaredField("helper");
        helper.setAccessible(true);
        helper.set(null, null);
        DaoManager.clearCache();
        String url = SERVER + "/app/containers/ContainerInfo2019-01.asp?ContainerID=7390&h=x&source=android";
        // The container reply is parsed into the app's storage by ContainerXmlHandler, as on a
        // first launch.
        DownloadHelper.instance.forUrl(url).download(url, new ContainerXmlHandler(EventScribeApplication.instance, EVENT), null);
        // the settings a first start stores (ContainerLoadActivity.routeToContainer)
        DatabaseHelper.getHelper(EventScribeApplication.instance).getDao(SettingsInfo.class).create(new SettingsInfo());
        // Marks the event as loaded for client 7390, so the app's later reads find it.
        PreferenceStore.saveLoaded(EVENT, "7390");
        SyncXmlHandler login = new SyncXmlHandler(EventScribeApplication.instance, EVENT, "7390");
        // The form posts to the login URL the container supplied, and SyncXmlHandler takes in the
        // reply; clearCache then makes getConference read the new state.
        DeviceInfo.postXmlRequest(EventScribeApplication.getAppInfo().getLoginUrl(), new FormBody.Builder().add("password", password)
                .add("eventID", EVENT).add("clientID", "7390").add("username", user).build(), login);
        EventScribeApplication.clearCache();
        new ConferenceDataTask(1, EventScribeApplication.getConference()).run();
        // the account update that the event info starts takes the account up (its lead settings among them) before the screens read it
        WorkManager work = WorkManager.getInstance(EventScribeApplication.instance);
        // Waits until the unique "AccountUpdater" work exists and has finished. An empty list
        // means the work is not enqueued yet, so the wait goes on. The lambda rethrows checked
        // exceptions unchecked because BooleanSupplier cannot throw them.
        settle(() -> {
            try {
                List<WorkInfo> update = work.getWorkInfosForUniqueWork("AccountUpdater").get();
                return !update.isEmpty() && update.stream().allMatch(w -> w.getState().isFinished());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // Cleared again so the syncs below read the account the update just rewrote.
        EventScribeApplication.clearCache();
        // The sync types run one after another on this thread, in the order given.
        for (int type : syncTypes) {
            new ConferenceDataTask(type, EventScribeApplication.getConference()).run();
        }
    }

    /** Signs alan in, staff of exhibitor 501. */
    public static void exhibitor(int... syncTypes) throws Exception {
        signIn(ALAN, ALAN_PASSWORD, syncTypes);
    }

    public static Conference signInAndSync() throws Exception {
        return signInAndSync(AppStart.USER, AppStart.PASSWORD);
    }

    /** Signed in, with the agenda synced as the event sync loads it: presentations, speakers, schedule, notes and slides. */
    public static Conference signInAndSync(String user, String password) throws Exception {
        // Types 3, 4, 6 and 7 run first; PresentationLoader follows, then one per-presentation
        // task each for 101, 102 and 103.
        signIn(user, password, 3, 4, 6, 7);
        Conference conference = EventScribeApplication.getConference();
        new PresentationLoader(conference).run();
        for (String presentation : new String[] {"101", "102", "103"}) {
            new ConferenceDataTask(presentation, conference).run();
        }
        // The conference returned is read after the cache is cleared, so it reflects everything
        // just loaded.
        EventScribeApplication.clearCache();
        return EventScribeApplication.getConference();
    }

    /** Drops what the signed-in state left in statics (the open database, cached records), for the tests after. */
    public static void leave() throws Exception {
        // cleanUp runs before the helper field is read; the helper is then closed and nulled so
        // the next signIn opens a new database.
        DatabaseHelper.cleanUp(EventScribeApplication.instance);
        Field helper = DatabaseHelper.class.getDeclaredField("helper");
        helper.setAccessible(true);
        ((DatabaseHelper) helper.get(null)).close();
        helper.set(null, null);
        EventScribeApplication.clearCache();
    }

    /** The app started, signed in and synced on the stand-in's event, at its home screen. */
    public static HomeActivity home() throws Exception {
        // The start runs until a HomeActivity is the current screen; otherwise the assert prints
        // the screen that was reached.
        Activity home = new AppStart().run(a -> a instanceof HomeActivity);
        assertTrue(home.toString(), home instanceof HomeActivity);
        // Each started() call pops one pending intent, so this empty loop drains the queue and
        // later next() calls see only what the test starts.
        while (started() != null) { }
        return (HomeActivity) home;
    }

    /** The intent of the screen the app last started, not yet opened. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the screen an intent of the app names, as Android would, and lets it settle. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        // setup drives the activity through create, start and resume until it is visible, as a
        // launch would; the half-second settle lets its first loads finish.
        T activity = (T) Robolectric.buildActivity(AppStart.intentClass(intent), intent).setup().get();
        settle();
        return activity;
    }

    /** Opens the screen the app last started. */
    public static <T extends Activity> T next() throws Exception {
        return open(started());
    }

    /** Lets the main looper follow the wall clock while the background work runs, until done holds (ten seconds at most). */
    public static void settle(BooleanSupplier done) throws InterruptedException {
        // Each of at most 500 rounds moves the main looper's clock on by 20 ms and sleeps 20 ms of
        // real time, so looper tasks and background threads progress at the same pace; 500 × 20 ms
        // gives the ten-second limit.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // A final idle runs any main-looper tasks that are due, whether done held or the time ran
        // out.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The same for half a second. */
    public static void settle() throws InterruptedException {
        // About 25 rounds of 20 ms, because done turns true only once half a second of wall time
        // has passed.
        long end = System.currentTimeMillis() + 500;
        settle(() -> System.currentTimeMillis() >= end);
    }

    /** The screen (AppStart.describe) once it shows text, or after ten seconds. */
    public static String shown(Activity activity, String text) throws InterruptedException {
        // Returns the description whether or not the text appeared, so callers assert on it and
        // see the whole screen when it fails.
        settle(() -> AppStart.describe(activity).contains(text));
        return AppStart.describe(activity);
    }

    /** Releases a touch on the image where its picture has the point (x, y). */
    public static void tap(ImageView image, float x, float y) {
        float[] at = {x, y};
        // The image matrix maps picture coordinates to view coordinates: with a matrix that scales
        // by 2, the point (10, 5) becomes (20, 10).
        image.getImageMatrix().mapPoints(at);
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP is dispatched, with its down time and event time both set to now.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0], at[1], 0));
    }

    /** Taps the view that shows the text, the clickable view around it, or the list row it is in. */
    public static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case;
        // only the first match is used.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            throw new AssertionError("no " + text + " on " + AppStart.describe(activity));
        }
        // Walks up from the match. The first view whose parent is an AdapterView is clicked as
        // that list's row, with its position and id; otherwise the first view with a click
        // listener is clicked.
        for (View v = found.get(0); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            } else if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("nothing to tap at " + text);
    }

    /** Waits until the background sync has sent every queued change or has given up on it; the queue then. */
    public static List<SyncData> awaitQueueSent() throws Exception {
        Dao<SyncData, ?> queue = DatabaseHelper.getHelper(EventScribeApplication.instance).getDao(SyncData.class);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) PooledExecutor.instance;
        // The first half-second settle gives the sync time to start before the queue is checked.
        settle();
        settle(() -> {
            try {
                // Done when no row has synced "0", or when the pool has no active thread, which
                // covers a sync that gave up and left rows unsent.
                return queue.queryForEq("synced", "0").isEmpty() || pool.getActiveCount() == 0;
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        });
        // Returns the whole queue so callers can inspect rows that were not sent.
        return queue.queryForAll();
    }

    /** What the stand-in server answers to a GET of path (query included). */
    public static String fetch(String path) throws Exception {
        // try-with-resources closes the response once its body has been read.
        try (Response reply = EventScribeApplication.httpClient.newCall(new Request.Builder().url(SERVER + path).build()).execute()) {
            return reply.body().string();
        }
    }

    /** The server's answer to the signed-in account's GET of path, once it holds text (the app pushes in the background). */
    public static String await(String path, String text) throws Exception {
        AccountDetails account = EventScribeApplication.getAccountDetails();
        // The path gets the event, the client, the account ID and the account key as query
        // parameters, as the signed-in app would send them.
        String query = "?EventID=" + EVENT + "&ClientID=7390&AccountID=" + account.getAccountID() + "&accountKey=" + account.getAccountKey();
        // A one-element array lets the lambda keep the last body it read; the path is fetched
        // again each round until the body contains the text or ten seconds pass.
        String[] body = {""};
        settle(() -> {
            try {
                body[0] = fetch(path + query);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return body[0].contains(text);
        });
        return body[0];
    }

    /** A value as the server's XML replies carry it. */
    public static String b64(String value) {
        // Encodes the UTF-8 bytes in standard Base64, so "ab" becomes "YWI=".
        return Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
    }
}
