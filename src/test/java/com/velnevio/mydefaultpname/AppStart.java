/*
 * Drives the whole app under Robolectric, as a device and a user would. run prepares the
 * environment in order (server, device parts, network, SAX factory, permissions, camera) and hands
 * the launcher intent to follow. follow's loop settles the loopers, starts pending services, opens
 * pending activities, pops finished ones and records each new screen; a screen unchanged for two
 * seconds goes to typeAndGoOn. stack, typed, clicked, screens, opened and services persist for the
 * life of one AppStart, so a second follow on the same instance continues the same back stack.
 */
package com.velnevio.mydefaultpname;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.providers.calendar.CalendarProvider2;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * The app's start with Robolectric as its host: the stand-in event server (stubs/server) answers the app's calls,
 * the Application and its content providers (WorkManager's initializer among them) come from the manifest, and
 * SplashActivity starts as the launcher would. The main looper and the background work run until the screens move
 * on; the event code, user name and password (start.event, start.user, start.password) are typed where the screens
 * ask for them. Each screen reached is printed, and the last one saved as target/start-last-screen.png.
 * Run: mvn -B -Pstart test
 */
@RunWith(AppStart.Host.class)
public class AppStart {

    /**
     * Each value is read from a system property once, when the class loads, with the default shown
     * used otherwise.
     */
    public static final String EVENT = System.getProperty("start.event", "SC2025");
    public static final String USER = System.getProperty("start.user", "ada@mail.example");
    public static final String PASSWORD = System.getProperty("start.password", "Analytical1!");
    /**
     * The time follow may run, in seconds: 120 gives a deadline 120000 ms after the first screen
     * opens.
     */
    static final long SECONDS = Long.getLong("start.seconds", 120);

    /** Robolectric as Android's host: content providers of the manifest are installed before Application.onCreate. */
    public static class Host extends RobolectricTestRunner {
        public Host(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
            // Set before super.beforeTest, which sets up the Application, so that setup already
            // sees the flag.
            environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }

        @Override
        protected Class<?>[] getExtraShadows(FrameworkMethod method) {
            // Every test this runner runs gets FinishedInCreate as the shadow of Activity.
            return new Class<?>[] {FinishedInCreate.class};
        }
    }

    /**
     * Android's ActivityThread neither starts, resumes, shows, pauses nor stops an activity that called finish() in
     * onCreate: it goes on to onDestroy. Robolectric's ActivityController runs the whole lifecycle; this keeps Android's way.
     */
    @Implements(Activity.class)
    public static class FinishedInCreate extends ShadowActivity {
        @RealObject Activity activity;
        boolean started;
        boolean skipped;

        @Implementation
        protected void performStart(String reason) {
            // Decided at the first start: an activity already finishing there is marked skipped,
            // and the later calls below then do nothing until destroy, which is not shadowed. An
            // activity that got through one start never counts as skipped.
            skipped = !started && activity.isFinishing();
            if (!skipped) {
                started = true;
                // The @Direct methods of Lifecycle call Activity's real code instead of this
                // shadow again.
                reflector(Lifecycle.class, activity).performStart(reason);
            }
        }

        @Implementation
        protected void performResume(boolean followedByPause, String reason) {
            if (!skipped) {
                reflector(Lifecycle.class, activity).performResume(followedByPause, reason);
            }
        }

        @Implementation
        protected void performPause() {
            if (!skipped) {
                reflector(Lifecycle.class, activity).performPause();
            }
        }

        @Implementation
        protected void performStop(boolean preserveWindow, String reason) {
            if (!skipped) {
                reflector(Lifecycle.class, activity).performStop(preserveWindow, reason);
            }
        }

        @Implementation
        protected void makeVisible() {
            if (!skipped) {
                reflector(Lifecycle.class, activity).makeVisible();
            }
        }

        @ForType(Activity.class)
        interface Lifecycle {
            @Direct void makeVisible();
            @Direct void performStart(String reason);
            @Direct void performResume(boolean followedByPause, String reason);
            @Direct void performPause();
            @Direct void performStop(boolean preserveWindow, String reason);
        }
    }

    /** Android's SAX parsers report local names (namespace processing is on unless turned off); the JDK's do not. */
    public static class AndroidSaxParsers extends SAXParserFactory {
        /**
         * newDefaultInstance ignores the SAXParserFactory system property that run points at this
         * class, so creating it cannot recurse.
         */
        final SAXParserFactory jdk = SAXParserFactory.newDefaultInstance();

        public AndroidSaxParsers() {
            jdk.setNamespaceAware(true);
            // Sets both factories, so isNamespaceAware and the parsers made agree.
            setNamespaceAware(true);
        }

        @Override
        public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
            // Parsers come from the JDK factory, with the namespace awareness and features given
            // to this one.
            return jdk.newSAXParser();
        }

        @Override
        public void setNamespaceAware(boolean aware) {
            super.setNamespaceAware(aware);
            jdk.setNamespaceAware(aware);
        }

        @Override
        public void setFeature(String name, boolean value) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
            jdk.setFeature(name, value);
        }

        @Override
        public boolean getFeature(String name) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
            return jdk.getFeature(name);
        }
    }

    /**
     * One controller per open activity, bottom first; the last entry is the top screen.
     */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Field names typed so far, so that each field is filled at most once per AppStart.
     */
    final List<String> typed = new ArrayList<>();
    /**
     * Views already clicked, so a screen that does not move on offers its next candidate instead.
     */
    final List<View> clicked = new ArrayList<>();
    public final List<String> screens = new ArrayList<>();
    /** The user name and password typed where a screen asks for them. */
    public String user = USER;
    public String password = PASSWORD;
    /**
     * Short class names of the activities opened, in order.
     */
    public final List<String> opened = new ArrayList<>();
    /**
     * One controller per service class, reused for later starts.
     */
    public final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Gives each startCommand the next start id: 1, 2, 3 and so on.
     */
    int serviceStarts;

    /** The event's home screen, whichever of the two the event's configuration opens. */
    public static final Goal HOME = a -> a.getClass().getSimpleName().matches("HomeActivity|BrickWallActivity");

    @Test
    public void start() throws Exception {
        run(HOME);
    }

    public interface Goal {
        boolean reached(Activity activity);
    }

    /**
     * The device's parts that a phone has and Robolectric lacks: its own id (ANDROID_ID), the calendar provider (stubs/),
     * and the media player's knowledge of each medium it is given (a device reads it from the file: here half a minute of audio).
     */
    public static void phone() {
        // The same id on every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d5e6f");
        Robolectric.setupContentProvider(CalendarProvider2.class, CalendarContract.AUTHORITY);
        // Every data source gets the same info, whatever it is: 30000 ms long, with no preparation
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(medium -> new ShadowMediaPlayer.MediaInfo(30000, 0));
    }

    /** Starts the app and follows it until goal is reached or the screens stop moving; returns the last screen. */
    public Activity run(Goal goal) throws Exception {
        // The server comes first, so the app's first calls can reach it.
        serverUp();
        phone();
        phoneNetwork();
        // Set before the app makes any parser, so SAXParserFactory.newInstance gives
        // AndroidSaxParsers.
        System.setProperty(SAXParserFactory.class.getName(), AndroidSaxParsers.class.getName());
        // the user allows what the app asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // the device's back camera, as a phone declares it
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        // The manifest's launcher activity, started as a home screen would start it.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return follow(launcher, goal);
    }

    /** Opens the screen of an intent the app started and follows the app from there, as run does. */
    public Activity follow(Intent intent, Goal goal) throws Exception {
        // Opened before the clock starts, so setting it up does not use up the time.
        open(intent);
        long end = System.currentTimeMillis() + SECONDS * 1000;
        // Empty, so the first screen described always counts as new.
        String shown = "";
        long still = System.currentTimeMillis();
        // Each pass does one thing, then starts over: a service start, an activity start, a pop of
        // a finished top, or a reading of the screen.
        while (System.currentTimeMillis() < end) {
            settle();
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                System.out.println("-> service " + service.getComponent().getClassName());
                // one running instance a service, as Android keeps it, until it stops itself
                ServiceController<? extends Service> running = services.get(serviceClass(service));
                // A new controller is built only when none has run yet or the last one stopped
                // itself; otherwise the start goes to the running instance, as onStartCommand
                // would on a device.
                if (running == null || shadowOf(running.get()).isStoppedBySelf()) {
                    running = Robolectric.buildService(serviceClass(service), service).create();
                    services.put(serviceClass(service), running);
                }
                running.withIntent(service).startCommand(0, ++serviceStarts);
                continue;
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An intent without a component names no class of this app, such as a share or browser
            // intent; it is printed and dropped.
            if (next != null && next.getComponent() == null) {
                System.out.println("   (not for this app: " + next + ")");
            } else if (next != null) {
                open(next);
                continue;
            }
            Activity top = top();
            // Works like pressing back: the finished top is destroyed, and the one below is
            // restarted and resumed. A finishing activity that is alone stays, so top() always has
            // something to return.
            if (top.isFinishing() && stack.size() > 1) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
                stack.get(stack.size() - 1).restart().resume();
                continue;
            }
            String screen = describe(top);
            if (!screen.equals(shown)) {
                shown = screen;
                still = System.currentTimeMillis();
                screens.add(screen);
                System.out.println(screen);
                if (goal.reached(top)) {
                    break;
                }
            } else if (System.currentTimeMillis() - still > 2000 && typeAndGoOn(top)) {
                still = System.currentTimeMillis();
            }
        }
        // Saved whether the goal was reached or the time ran out.
        save(top());
        return top();
    }

    void open(Intent intent) {
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> current = stack.get(stack.size() - 1);
            // The screen below is paused and stopped, as Android does when another opens over it;
            // one that is already finishing is destroyed and dropped instead of kept.
            current.pause().stop();
            if (current.get().isFinishing()) {
                current.destroy();
                stack.remove(current);
            }
        }
        System.out.println("-> " + intent.getComponent().getClassName());
        // Strips the package: both ".SplashActivity" and a full name give "SplashActivity".
        opened.add(intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // setup() runs create, start and resume, and makes the window visible.
        stack.add(Robolectric.buildActivity(intentClass(intent), intent).setup());
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> intentClass(Intent intent) {
        try {
            // Only explicit intents get here; a class missing from the classpath becomes an
            // IllegalStateException.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Service> serviceClass(Intent intent) {
        try {
            return (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Lets the main looper follow the wall clock while the background threads work, for a tenth of a second. */
    static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 100;
        // The condition only looks at the clock, so settle returns after about 100 ms, whatever
        // the app does.
        SyncedEvent.settle(() -> System.currentTimeMillis() >= end);
    }

    /** Types what this screen asks for, once, and clicks on; false if there is nothing to do. */
    boolean typeAndGoOn(Activity activity) {
        // Uses the front dialog's window when one is showing, so a dialog's fields and buttons are
        // used first.
        View root = window(activity);
        boolean did = false;
        for (View v : views(root)) {
            if (v instanceof EditText && v.isShown() && v.isEnabled()) {
                String value = valueFor((EditText) v);
                // Keyed by resource entry name. Fields without an id share their class name, so
                // only the first such field is ever typed.
                if (value != null && !typed.contains(name(v))) {
                    typed.add(name(v));
                    ((EditText) v).setText(value);
                    System.out.println("   typed " + name(v));
                    did = true;
                }
            }
        }
        View on = goOn(root);
        if (on != null) {
            clicked.add(on);
            System.out.println("   clicked " + name(on) + (on instanceof TextView ? " '" + ((TextView) on).getText() + "'" : ""));
            on.performClick();
            did = true;
        }
        // false when nothing was typed or clicked, which leaves still unchanged in follow.
        return did;
    }

    /**
     * What a user clicks to go on: the screen's submit button or the tile of the event's code, else the first button,
     * tile or row of its content.
     */
    View goOn(View root) {
        View tile = null;
        // Searches the content view, which leaves out the system decor around it; a root without a
        // content view is searched whole.
        for (View v : views(root.findViewById(android.R.id.content) != null ? root.findViewById(android.R.id.content) : root)) {
            String what = (name(v) + " " + (v instanceof TextView ? ((TextView) v).getText() : "")).toLowerCase();
            // Skipped: hidden, disabled or unclickable views; views not laid out yet (zero size);
            // views clicked before; anything in a toolbar; and views whose id or text names a way
            // off the path, such as settings, back or help.
            if (!v.isShown() || !v.isEnabled() || !v.hasOnClickListeners() || v.getWidth() == 0 || v.getHeight() == 0
                    || clicked.contains(v) || inToolbar(v) || what.matches(".*(setting|menu|back|qr|scan|forgot|create|help|cancel).*")) {
                continue;
            }
            // The word must open the text or follow a non-word character: "loginbtn log in"
            // matches, while "category" does not match go.
            if (what.matches("(.*\\W)?(submit|log ?in|sign in|continue|next|go|ok|enter|done|no thanks|skip|not now).*")) {
                return v;
            }
            // the event's tile, where a wall of events names each by its code
            if (v.getContentDescription() != null && v.getContentDescription().toString().contains(EVENT)) {
                return v;
            }
            // The first clickable group or button in breadth-first order is kept as a fallback,
            // used only when no view matched above.
            if (tile == null && (v instanceof ViewGroup || v instanceof Button)) {
                tile = v;
            }
        }
        return tile;
    }

    static boolean inToolbar(View v) {
        // Climbs through getParent until it reaches something that is not a View, such as the root
        // of the window.
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof androidx.appcompat.widget.Toolbar) {
                return true;
            }
        }
        return false;
    }

    String valueFor(EditText field) {
        // A null hint reads as "null", which contains none of the words tested.
        String what = (name(field) + " " + field.getHint()).toLowerCase();
        int variation = field.getInputType() & InputType.TYPE_MASK_VARIATION;
        // Checked first, so a field named like "userPassword" gets the password. Other password
        // variations count only through the word.
        if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD || what.contains("password")) {
            return password;
        }
        // the profile form asks for the user's own name, as the account holds it
        if (what.contains("first") || what.contains("last")) {
            // The account already holds the names, so the form gets them back unchanged.
            return what.contains("first") ? EventScribeApplication.getAccountDetails().getAccountFirstName()
                    : EventScribeApplication.getAccountDetails().getAccountLastName();
        }
        if (what.contains("mail") || what.contains("user") || what.contains("login")) {
            return user;
        }
        // Checked last, so a field that mentions mail or user is never given the event code.
        if (what.contains("code") || what.contains("search") || what.contains("event")) {
            return EVENT;
        }
        // null means the field is left as it is.
        return null;
    }

    static String name(View v) {
        // Entry name only: "emailET", not the package-qualified id.
        return v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
    }

    static View window(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog may return one already dismissed, hence the isShowing check.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        // The list grows while it is being read, which gives breadth-first order: the root, its
        // children, then theirs.
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) all.get(i);
                for (int j = 0; j < group.getChildCount(); j++) {
                    all.add(group.getChildAt(j));
                }
            }
        }
        return all;
    }

    /** The screen as a user sees it: activity, title and the texts shown. */
    public static String describe(Activity activity) {
        StringBuilder texts = new StringBuilder();
        for (View v : views(window(activity))) {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
                // Button extends TextView. A button's text appears in brackets and other text
                // after a bar, for example "| Welcome [Continue]".
                texts.append(v instanceof Button ? " [" : " | ").append(((TextView) v).getText()).append(v instanceof Button ? "]" : "");
            }
        }
        return "screen " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\":" + texts;
    }

    static void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // At least 1 by 1, since createBitmap rejects a zero width or height, as for a window that
        // was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Overwritten by each run.
        File png = new File("target/start-last-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("last screen saved as " + png);
    }

    /**
     * The device's network as a phone's connected one: its active network is connected, reaches the internet and is
     * validated, which WorkManager's CONNECTED constraint asks for (Robolectric's network has no capabilities).
     */
    public static void phoneNetwork() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // the network's changes reach the callbacks registered for them
        shadowOf(connectivity).setNetworkCallbacksEnabled(true);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The capabilities are attached to whatever getActiveNetwork returns once the info above
        // is set.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** The pom starts the stand-in server before the tests; started here when it is not up. */
    static void serverUp() throws Exception {
        if (!reachable()) {
            // inheritIO sends the script's output to this process's console.
            new ProcessBuilder("bash", "stubs/server/run.sh", "--until-parent-exits").inheritIO().start();
            // Polls every 300 ms for at most 100 tries, about 30 s, then goes on whether or not
            // the server answers.
            for (int i = 0; i < 100 && !reachable(); i++) {
                Thread.sleep(300);
            }
        }
    }

    static boolean reachable() {
        try (Socket socket = new Socket()) {
            // Any failure to connect within 500 ms, refused or timed out, counts as not reachable.
            socket.connect(new InetSocketAddress("127.0.0.1", 443), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
