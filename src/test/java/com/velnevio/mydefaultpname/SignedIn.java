package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import app.dao.EventEntityDao;
import app.db.DatabaseHelper;
import app.executor.PooledExecutor;
import app.helpers.DeviceInfo;
import app.sync.PresentationLoader;
import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.SyncXmlHandler;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.appusers.ConferenceDataTask;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.FaqDownloadStatus;
import com.velnevio.mydefaultpname.container.ContainerXmlHandler;
import com.velnevio.mydefaultpname.login.LoginService;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.sync.SyncData;
import download.DownloadHelper;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import javax.xml.parsers.SAXParserFactory;
import okhttp3.FormBody;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import prefs.PreferenceStore;
import s5.AppInfoDao;
import tasks.DownloadTypes;

/** The state the start leaves: event 24101 of the stand-in server loaded, ada signed in, the event info pulled. */
public final class SignedIn {



    public static void signIn() throws Exception {
        System.setProperty(SAXParserFactory.class.getName(), AppStart.AndroidSaxParsers.class.getName());
        EventScribeApplication application = EventScribeApplication.instance;
        // the database of this test's application, not the one a test before it opened
        Field open = DatabaseHelper.class.getDeclaredField("helper");
        open.setAccessible(true);
        open.set(null, null);
        String url = "https://www.app-service.example/app/containers/ContainerInfo2019-01.asp?ContainerID=7390&source=android";
        assertTrue(DownloadHelper.instance.forUrl(url).download(url, new ContainerXmlHandler(application, "7390"), null));
        DatabaseHelper.getHelper(application).getDao(SettingsInfo.class).create(new SettingsInfo());
        PreferenceStore.putString("loadedEventID", "24101");
        PreferenceStore.putString("loadedClientID", "7390");
        DeviceInfo.postXmlRequest(EventScribeApplication.getAppInfo().getLoginUrl(), new FormBody.Builder()
                .add("username", "ada@mail.example").add("password", "Analytical1!")
                .add("eventID", "24101").add("clientID", "7390").build(), new SyncXmlHandler(application, "24101", "7390"));
        assertTrue(FaqDownloadStatus.reportStatus(DownloadTypes.statusFor(8, EventScribeApplication.getConference()), 8));
    }

    /** Waits (at most 20 s) until the background sync has sent every queued change or has given up on it. */
    public static List<SyncData> awaitQueueSent() throws Exception {
        Dao<SyncData, ?> queue = DatabaseHelper.getHelper(EventScribeApplication.instance).getDao(SyncData.class);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) PooledExecutor.instance;
        Thread.sleep(200);
        for (int i = 0; i < 100 && !queue.queryForEq("synced", "0").isEmpty() && pool.getActiveCount() > 0; i++) {
            Thread.sleep(200);
        }
        return queue.queryForAll();
    }

    public static final String EVENT = "24101";

    /** Opens the activity the app last started, as Android would, and lets it settle. */
    public static Activity next() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(AppStart.intentClass(intent), intent).setup().get();
        settle();
        return activity;
    }

    public static void settle() throws InterruptedException {
        AppStart.settle();
    }

    /** What the user sees on the screen. */
    public static String shown(Activity activity) {
        return AppStart.describe(activity);
    }

    public static Conference signInAndSync() throws Exception {
        return signInAndSync("1001");
    }

    /** Signed in as the stand-in's account of that id (1001 has every access, 1002 the basic one). */
    public static Conference signInAndSync(String account) throws Exception {
        AppStart.serverUp();
        System.setProperty(SAXParserFactory.class.getName(), AppStart.AndroidSaxParsers.class.getName());
        // the settings a first start stores (ContainerLoadActivity.routeToContainer)
        DatabaseHelper.getHelper(EventScribeApplication.instance).getDao(SettingsInfo.class).create(new SettingsInfo());
        String url = "https://www.app-service.example/app/containers/ContainerInfo2019-01.asp?ContainerID=7390&h=x&source=android";
        DownloadHelper.instance.forUrl(url).download(url, new ContainerXmlHandler(EventScribeApplication.instance, "7390"), null);
        Intent login = new Intent().putExtra("eventIdExtra", EVENT).putExtra("clientIdExtra", "7390").putExtra("accountIdExtra", account);
        Method handle = LoginService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(Robolectric.buildService(LoginService.class).create().get(), login);
        new ConferenceDataTask(1, Conference.getConference(EVENT)).run();
        EventScribeApplication.clearCache();
        Conference conference = Conference.getConference(EVENT);
        for (int type : new int[] {3, 4, 6, 7}) {
            new ConferenceDataTask(type, conference).run();
        }
        new PresentationLoader(conference).run();
        for (String presentation : new String[] {"101", "102", "103"}) {
            new ConferenceDataTask(presentation, conference).run();
        }
        EventScribeApplication.clearCache();
        return Conference.getConference(EVENT);
    }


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
        account.setLeadJSON(leadJson);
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
}
