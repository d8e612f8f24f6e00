package com.velnevio.mydefaultpname;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.db.DatabaseHelper;
import app.sync.PresentationLoader;
import com.velnevio.mydefaultpname.appusers.ConferenceDataTask;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.container.ContainerXmlHandler;
import com.velnevio.mydefaultpname.login.LoginService;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import download.DownloadHelper;

import java.lang.reflect.Method;

import javax.xml.parsers.SAXParserFactory;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The state the start leaves the app in, reached through the app's own parts: the settings of a first start,
 * the event's container, the login of the stand-in's first account (LoginService) and the event's sync of the
 * agenda (event info, presentations, speakers, my schedule, notes, schedule).
 */
public final class SignedIn {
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
}
