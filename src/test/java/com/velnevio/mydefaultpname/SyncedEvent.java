package com.velnevio.mydefaultpname;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velnevio.mydefaultpname.account.SyncXmlHandler;
import com.velnevio.mydefaultpname.appusers.ConferenceDataTask;
import com.velnevio.mydefaultpname.container.ContainerXmlHandler;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.xml.parsers.SAXParserFactory;

import app.helpers.DeviceInfo;
import download.DownloadHelper;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import prefs.PreferenceStore;

/**
 * The state the job screens open in (run with AppStart.Host): the stand-in event's container read, ada signed in
 * through the login form's call and handler, and the event's config and the given sync types loaded by the app's
 * own loaders, as the start's sign-in and event sync leave them.
 */
public final class SyncedEvent {
    public static final String SERVER = "https://www.app-host.example";

    public static void signIn(int... syncTypes) throws Exception {
        signIn(AppStart.USER, AppStart.PASSWORD, syncTypes);
    }

    /** The same, signed in as that user. */
    public static void signIn(String user, String password, int... syncTypes) throws Exception {
        System.setProperty(SAXParserFactory.class.getName(), AppStart.AndroidSaxParsers.class.getName());
        String url = SERVER + "/app/containers/ContainerInfo2019-01.asp?ContainerID=7390&h=x&source=android";
        DownloadHelper.instance.forUrl(url).download(url, new ContainerXmlHandler(EventScribeApplication.instance, "24101"), null);
        PreferenceStore.saveLoaded("24101", "7390");
        SyncXmlHandler login = new SyncXmlHandler(EventScribeApplication.instance, "24101", "7390");
        DeviceInfo.postXmlRequest(EventScribeApplication.getAppInfo().getLoginUrl(), new FormBody.Builder().add("password", password)
                .add("eventID", "24101").add("clientID", "7390").add("username", user).build(), login);
        EventScribeApplication.clearCache();
        new ConferenceDataTask(1, EventScribeApplication.getConference()).run();
        EventScribeApplication.clearCache();
        for (int type : syncTypes) {
            new ConferenceDataTask(type, EventScribeApplication.getConference()).run();
        }
    }

    /** Drops what the signed-in state left in statics (the open database, cached records), for the tests after. */
    public static void leave() throws Exception {
        app.db.DatabaseHelper.cleanUp(EventScribeApplication.instance);
        Field helper = app.db.DatabaseHelper.class.getDeclaredField("helper");
        helper.setAccessible(true);
        ((app.db.DatabaseHelper) helper.get(null)).close();
        helper.set(null, null);
        EventScribeApplication.clearCache();
    }

    /** Lets the main looper and the background tasks run for half a second. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the stand-in server answers to a GET of path (query included) for ada's account. */
    public static String fetch(String path) throws Exception {
        try (Response reply = EventScribeApplication.httpClient.newCall(new Request.Builder().url(SERVER + path).build()).execute()) {
            return reply.body().string();
        }
    }

    /** A value as the server's XML replies carry it. */
    public static String b64(String value) {
        return Base64.getEncoder().encodeToString(value.getBytes(StandardCharsets.UTF_8));
    }
}
