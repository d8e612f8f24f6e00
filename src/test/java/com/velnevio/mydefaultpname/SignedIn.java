package com.velnevio.mydefaultpname;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.dao.EventEntityDao;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.appusers.ConferenceDataTask;
import com.velnevio.mydefaultpname.conference.Conference;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import prefs.PreferenceStore;
import s5.AppInfoDao;

/** Ada (account 1001 of the stand-in server's data) signed in to event 24101, with the event's data synced as the app syncs it. */
public final class SignedIn {

    public static final String SERVER = "https://www.app-host.example";

    /** Signs Ada in, loads the event's configuration and then each given ConferenceDataTask type. */
    public static Conference sync(int... types) {
        return signIn("1001", "K1001ADA", "ada@mail.example", null, types);
    }

    /** Signs Alan in, staff of exhibitor 501 (his account's lead settings), as sync does. */
    public static Conference exhibitor(int... types) {
        // the device's own id, which every Android device has
        android.provider.Settings.Secure.putString(EventScribeApplication.instance.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d5e6f");
        return signIn("1002", "K1002ALAN", "alan@mail.example", "{\"exhibitorSettings\":{\"exhibitorId\":501,\"staffId\":9001}}", types);
    }

    static Conference signIn(String id, String key, String email, String leadJson, int... types) {
        System.setProperty(javax.xml.parsers.SAXParserFactory.class.getName(), AppStart.AndroidSaxParsers.class.getName());
        // each test is a fresh install: the app's database helper (a static) is not carried over from the test before
        try {
            java.lang.reflect.Field helper = app.db.DatabaseHelper.class.getDeclaredField("helper");
            helper.setAccessible(true);
            helper.set(null, null);
            com.j256.ormlite.dao.DaoManager.clearCache();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        PreferenceStore.putString("loadedClientID", "7390");
        PreferenceStore.putString("loadedEventID", "24101");
        AppInfo app = new AppInfo();
        app.setEventID("24101");
        app.setClientID("7390");
        app.setServerUrl(SERVER);
        app.setLoggedIn(true);
        new AppInfoDao(EventScribeApplication.instance, 8).createRecord(app);
        AccountDetails account = new AccountDetails();
        account.setAccountID(id);
        account.setAccountKey(key);
        account.setLeadJson(leadJson);
        account.setAccountEventID("24101");
        account.setAccountClientID("7390");
        account.setAppEventID("24101");
        account.setAppClientID("7390");
        account.setAccountEmail(email);
        account.setAccountAccessLevel("Full");
        new EventEntityDao(EventScribeApplication.instance, 3).createRecord(account);
        EventScribeApplication.clearCache();
        new ConferenceDataTask(1, EventScribeApplication.getConference()).run();
        // the account update that the event info starts takes the stored account up before the screens read it
        try {
            for (int i = 0; i < 50 && !androidx.work.WorkManager.getInstance(EventScribeApplication.instance)
                    .getWorkInfosForUniqueWork("AccountUpdater").get().stream().allMatch(w -> w.getState().isFinished()); i++) {
                Thread.sleep(100);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        EventScribeApplication.configInfo = null;
        for (int type : types) {
            new ConferenceDataTask(type, EventScribeApplication.getConference()).run();
        }
        return EventScribeApplication.getConference();
    }

    /** The stand-in server's reply to Ada's GET of path, once it holds text (the app pushes in the background). */
    public static String await(String path, String text) throws Exception {
        String body = "";
        for (int i = 0; i < 100 && !body.contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            try (InputStream in = new URL(SERVER + path + "?EventID=24101&ClientID=7390&AccountID=1001&accountKey=K1001ADA").openStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return body;
    }

    /** The screen as the user sees it (AppStart's description: title, texts, dialog), once it shows text or after ten seconds. */
    public static String shown(android.app.Activity activity, String text) throws InterruptedException {
        String shown = AppStart.describe(activity);
        for (int i = 0; i < 100 && !shown.contains(text); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            shown = AppStart.describe(activity);
        }
        return shown;
    }

    private SignedIn() {
    }
}
