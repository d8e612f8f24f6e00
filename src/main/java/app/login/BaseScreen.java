/*
 * Shared base for the login-flow screens, each bound to an Activity. It lazily loads and caches
 * the app, config and account records for the event whose IDs are stored in PreferenceStore under
 * "loadedClientID" and "loadedEventID", then combines them with device settings into a Conference.
 * It also tints the header, swaps the banner by orientation and reacts to connectivity events.
 * getConference builds on the other getters, so calling it fills their caches as a side effect.
 * The two connectivity handlers turn InternetAvailableEvent and InternetUnavailableEvent into
 * ActionRunnable tasks on the UI thread, which call the subclass's refreshButtons or
 * showNoInternet.
 */
package app.login;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import com.bumptech.glide.GlideUtils;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.service.CheckInternetWorkService;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;

import app.db.DatabaseHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import events.InternetAvailableEvent;
import events.InternetUnavailableEvent;
import app.helpers.DeviceInfo;
import image.cache.ImageLoaderFactory;
import app.image2.ImageLoaderManager;
import prefs.PreferenceStore;
import app.util.StringUtils;
import androidx.work.WorkManager;

public abstract class BaseScreen {

    /**
     * Evaluated on the instance, so this is the simple name of the concrete subclass, not
     * BaseScreen.
     */
    public final String className = this.getClass().getSimpleName();

    /**
     * Off by default; updateBanner loads an image only after a subclass sets this to true.
     */
    public boolean bannerEnabled = false;

    public ImageLoaderManager imageLoader = null;

    /**
     * Lazily filled caches; null means not loaded yet or the lookup found nothing, so a miss is
     * queried again on the next call.
     */
    public AppInfo appInfo = null;
    public Conference conference = null;
    public SettingsInfo settings = null;
    public AccountDetails accountDetails = null;

    public Activity activity;

    public DatabaseHelper databaseHelper = null;
    public ConfigInfo configInfo = null;

    /**
     * Run on the UI thread through ActionRunnable when an InternetUnavailableEvent reaches this
     * screen.
     */
    public abstract void showNoInternet();

    /**
     * Run on the UI thread through ActionRunnable when an InternetAvailableEvent reaches this
     * screen.
     */
    public abstract void refreshButtons();

    public abstract void setUpViews();

    /**
     * Monotonic time since boot (SystemClock.elapsedRealtime) of the last updateBanner call,
     * recorded whether or not a banner was shown.
     */
    public long lastRefreshTime;

    public BaseScreen(Activity activity) {
        this.activity = activity;
        this.imageLoader = ImageLoaderFactory.getFactory(0);
    }

    /**
     * Enqueues one CheckInternetWorkService run under the unique name "CheckInternet"; with
     * REPLACE, unfinished work from an earlier call is cancelled and replaced, so repeated calls
     * never stack checks.
     */
    public final void scheduleInternetCheck() {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CheckInternetWorkService.class).build();

        WorkManager.getInstance(activity).enqueueUniqueWork("CheckInternet", ExistingWorkPolicy.REPLACE, request);
    }

    /**
     * If loadAppInfo returns null (no matching row, or a SQLException) the field stays null and
     * callers must handle null.
     */
    public final AppInfo getAppInfo() {
        if (appInfo == null) { // load from the database on first use
            appInfo = loadAppInfo();
        }
        return appInfo;
    }

    /**
     * The account of the loaded event; before any account is stored an empty one stands in, which
     * is not logged in.
     */
    public final AccountDetails getAccountDetails() {
        // The field may already hold the row found by getConference's database lookup, in which
        // case the application-wide account is not read.
        if (accountDetails == null) {
            accountDetails = EventScribeApplication.getAccountDetails();
        }
        // The empty fallback is built fresh on each call and never cached, so an account stored
        // later is still picked up.
        return accountDetails != null ? accountDetails : new AccountDetails();
    }

    /** Run when the hosting activity resumes: the banner follows the current orientation. */
    public void onResumeScreen() {
        updateBanner();
    }

    /** Screens that run a request cancel it here. */
    public void cancelPendingTask() {
    }

    /**
     * Built once and then cached: inputs still null at that moment (no account or config row) go
     * into the Conference as null, and later loading does not rebuild it.
     */
    public final Conference getConference() {
        if (conference == null) {
            // Only when no account is cached: finds the row whose appClientID and appEventID match
            // the loaded IDs; queryForFirst yields null when none matches, and a SQLException just
            // prints a trace.
            if (accountDetails == null) {
                try {
                    Dao<AccountDetails, Integer> accountDao = getDatabase().getDao(AccountDetails.class);
                    QueryBuilder<AccountDetails, Integer> qb = accountDao.queryBuilder();
                    qb.where().eq("appClientID", PreferenceStore.getString("loadedClientID"))
                            .and().eq("appEventID", PreferenceStore.getString("loadedEventID"));
                    accountDetails = accountDao.queryForFirst(qb.prepare());
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
            AccountDetails account = accountDetails;
            // These getters also fill their own caches, so later calls reuse the same objects.
            ConfigInfo configInfo = getConfigInfo();
            AppInfo appInfo = getAppInfo();
            if (settings == null) {
                settings = DeviceInfo.loadSettings(activity);
            }
            SettingsInfo settings = this.settings;
            conference = new Conference(account, configInfo, appInfo, settings);
        }
        return conference;
    }

    /**
     * Same appClientID/appEventID lookup as the account; on a SQLException a trace is printed and
     * null returned, and the query repeats on the next call.
     */
    public final ConfigInfo getConfigInfo() {
        if (configInfo == null) {
            try {
                Dao<ConfigInfo, Integer> configDao = getDatabase().getDao(ConfigInfo.class);
                QueryBuilder<ConfigInfo, Integer> qb = configDao.queryBuilder();
                qb.where().eq("appClientID", PreferenceStore.getString("loadedClientID"))
                        .and().eq("appEventID", PreferenceStore.getString("loadedEventID"));
                configInfo = configDao.queryForFirst(qb.prepare());
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
        }
        return configInfo;
    }

    public final DatabaseHelper getDatabase() {
        if (databaseHelper == null) {
            databaseHelper = DatabaseHelper.getInstance(activity);
        }
        return databaseHelper;
    }

    /**
     * Uncached query for the AppInfo row matching the loaded IDs, keyed on columns clientID and
     * eventID; returns null when no row matches.
     */
    public final AppInfo loadAppInfo() {
        AppInfo appInfo = null;
        try {
            Dao<AppInfo, Integer> appDao = getDatabase().getDao(AppInfo.class);
            QueryBuilder<AppInfo, Integer> qb = appDao.queryBuilder();
            qb.where().eq("clientID", PreferenceStore.getString("loadedClientID"))
                    .and().eq("eventID", PreferenceStore.getString("loadedEventID"));
            appInfo = appDao.queryForFirst(qb.prepare());

        } catch (SQLException e) {
            // Hands ActionRunnable kind 0 to runOnUiThread (run at once if already on the UI
            // thread, otherwise queued), which shows a toast and finishes the activity; null is
            // still returned to the caller.
            activity.runOnUiThread(new ActionRunnable(this, 0));
        }
        return appInfo;
    }

    /**
     * Does nothing when the layout has no header view; the back and QR buttons inside it are each
     * optional as well.
     */
    public final void setupHeader() {
        View header = activity.findViewById(R.id.header);
        if (header != null) {
            if (getAppInfo() != null) {
                header.setBackgroundColor(getAppInfo().getNavBgColor());
            }

            ImageView backBtn = activity.findViewById(R.id.backBtn);
            if (backBtn != null) {
                // A non-blank config colour string wins, parsed by Color.parseColor (which throws
                // IllegalArgumentException on an unknown format); otherwise the app info's integer
                // colour applies, and with neither the button keeps its tint.
                if (getConfigInfo() != null && StringUtils.isNotBlank(getConfigInfo().getNavFgColor())) {
                    backBtn.setColorFilter(Color.parseColor(getConfigInfo().getNavFgColor()), PorterDuff.Mode.SRC_ATOP);
                } else if (getAppInfo() != null) {
                    backBtn.setColorFilter(getAppInfo().getNavFgColor(), PorterDuff.Mode.SRC_ATOP);
                }

                backBtn.setOnClickListener(new ToolbarClickListener(this, 0));
            }

            ImageView qrBtn = activity.findViewById(R.id.scanQR);
            if (qrBtn != null) {
                // The QR button is shown only when app info exists, it allows login by QR and the
                // device has a camera; otherwise it is set to GONE and takes no layout space.
                if (getAppInfo() != null && getAppInfo().hasLoginQr() && GlideUtils.hasCamera()) {
                    qrBtn.setOnClickListener(new ToolbarClickListener(this, 1));
                    qrBtn.setColorFilter(getAppInfo().getNavFgColor());
                } else {
                    qrBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Any orientation other than landscape, including portrait and undefined, falls through to the
     * portrait banner.
     */
    public void updateBanner() {
        if (bannerEnabled)  {
            activity.findViewById(R.id.banner);
            AppInfo app_info = getAppInfo();

            // the banner image depends on the screen orientation
            int orientation = activity.getResources().getConfiguration().orientation;
            ImageLoaderManager imageLoader = this.imageLoader;
            if (app_info == null) {
                // Without app info there is no banner to show; the view is left as it is.
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                imageLoader.displayImage((ImageView) activity.findViewById(R.id.banner), app_info.getLandBanner());
            } else {
                imageLoader.displayImage((ImageView) activity.findViewById(R.id.banner), app_info.getPortBanner());
            }

        }
        // Recorded even when the banner is disabled or no app info exists.
        this.lastRefreshTime = SystemClock.elapsedRealtime();
    }

    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(SubscriberExceptionEvent event) {
        Throwable error = event.throwable;
    }

    /**
     * Priority 1 runs this before default-priority subscribers; cancelEventDelivery then stops
     * lower-priority ones from seeing the event, which EventBus allows only from a subscriber on
     * the posting thread, the default mode here.
     */
    @Subscribe(priority = 1)
    public void onEvent(InternetAvailableEvent aRefresh) {
        EventBus.getDefault().cancelEventDelivery(aRefresh);
        // Kind 1 calls refreshButtons on the UI thread.
        activity.runOnUiThread(new ActionRunnable(this, 1));
    }

    @Subscribe(priority = 1)
    public void onEvent(InternetUnavailableEvent aRefresh) {
        EventBus.getDefault().cancelEventDelivery(aRefresh);
        // Kind 2 hits ActionRunnable's default branch, which calls showNoInternet.
        activity.runOnUiThread(new ActionRunnable(this, 2));
    }
}
