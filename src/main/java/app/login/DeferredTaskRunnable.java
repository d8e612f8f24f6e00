/*
 * Finishes login work and shows app-wide notices, each as a branch on taskId. Cases 0 and 2 take a
 * created or skipped-registration account: they store it application-wide, mark the event logged
 * in, save a JanusMyAppsData row and then either download event data or open the launch screen.
 * Case 1 reports a failed creation and case 3 stores a reporting record. Cases 6 to 10 show a
 * popup, alert, toast or logout dialog over the tracker's current activity. arg1 carries the
 * screen or tracker and arg2 the payload.
 */
package app.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.media.session.g_2;
import android.text.Html;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountHandle;
import com.velnevio.mydefaultpname.account.AccountHolder;
import com.velnevio.mydefaultpname.account.StringPair2;
import com.velnevio.mydefaultpname.actionbar.fragments.MessageDialogFragment;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.janus.JanusMyAppsData;
import com.velnevio.mydefaultpname.janus.apps.JanusAppData;
import com.velnevio.mydefaultpname.popups.IosToastActivity;
import com.velnevio.mydefaultpname.popups.PopupActivity;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import app.actions.ActionHandler;
import s5.AppInfoDao;
import app.db.BaseOrmDao;
import app.db.DatabaseHelper;
import app.db.SearchFilter;
import app.dialog.DialogClickListener;
import app.dialog.DialogDismissListener;
import app.events.AccountEvent;
import app.events.ErrorEvent;
import events.StatusEvent;
import app.intents.IntentFactory;
import app.intents.Navigator;
import app.popup.PopupEntry;
import prefs.PreferenceStore;
import app.util.StringUtils;
import app.availability.ActivityTracker;
import app.work.AnalyticsTracker;

/**
 * One runnable for many deferred tasks, chosen by taskId. arg1 and arg2 are cast per case, so
 * callers must pass the types that case expects or a ClassCastException is thrown; any other
 * taskId does nothing.
 */
public final class DeferredTaskRunnable implements Runnable {

    /**
     * Values 0 to 3 and 6 to 10 have branches; 4 and 5 have none.
     */
    public final int taskId;
    /**
     * A CreateAccountScreen (0, 1), a SkipRegistrationActivity (2), an AnalyticsTracker (3) or an
     * ActivityTracker (6 to 10).
     */
    public final Object arg1;
    /**
     * AccountHolder (0, 2), StringPair2 (1), ReportingData (3), ErrorEvent (6), AccountEvent (7),
     * StatusEvent (8), PopupEntry (9) or AccountHandle (10).
     */
    public final Object arg2;

    public DeferredTaskRunnable(int taskId, Object arg1, Object arg2) {
        this.taskId = taskId;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        Object[] args = new Object[]{arg1, arg2};
        switch (taskId) {
            case 0: {
                CreateAccountScreen host = (CreateAccountScreen) args[0];
                host.dismissProgress();
                AccountHolder obj = (AccountHolder) args[1];
                // Makes the new account the application-wide one that BaseScreen.getAccountDetails
                // falls back to.
                EventScribeApplication.setAccountDetails(obj.details);
                AppInfo appInfo = host.getAppInfo();
                appInfo.setLoggedIn(true);
                PreferenceStore.saveLoaded(appInfo.getEventID(), appInfo.getClientID());
                try {
                    // Persists the logged-in flag; on a SQLException ActionRunnable kind 0 toasts
                    // and finishes the activity, but the rest of this case still runs.
                    host.getDatabase().getDao(AppInfo.class).update(appInfo);
                } catch (SQLException e2) {
                    host.activity.runOnUiThread(new ActionRunnable(host, 0));
                }
                DatabaseHelper.getInstance(EventScribeApplication.instance);
                Dao<JanusMyAppsData, Integer> janusDao = DatabaseHelper.getInstance(host.activity).getDao(JanusMyAppsData.class);
                BaseOrmDao infoDao = new AppInfoDao(host.activity, 1);
                SearchFilter filter = new SearchFilter();
                filter.putCourseField("appEventID", appInfo.getEventID());
                // Finds the record for this event by appEventID; when none exists no
                // JanusMyAppsData row is created.
                JanusAppData janusAppData = (JanusAppData) infoDao.findFirst(filter);
                JanusMyAppsData janusMyAppsData = new JanusMyAppsData();
                if (janusAppData != null) {
                    janusMyAppsData.setJanusEventId(janusAppData.getEventId());
                    // Stored as a decimal string of epoch milliseconds.
                    janusMyAppsData.setLastUpdatedTime("" + System.currentTimeMillis());
                    try {
                        // A failure here is ignored and the flow carries on to the event-data
                        // download.
                        janusDao.create(janusMyAppsData);
                    } catch (SQLException e2) {
                    }
                }
                String msg = host.activity.getString(R.string.downloading_event_data);
                // A dialog is created only when the screen holds none; it cannot be cancelled, and
                // the host activity must be a BaseActivity to get its fragment manager.
                if (host.progressDialog == null) {
                    host.progressDialog = MessageDialogFragment.newInstance(msg);
                    host.progressDialog.show(((BaseActivity) host.activity).getSupportFragmentManager(), "dialog");
                    host.progressDialog.setCancelable(false);
                }
                // getConference builds and caches the Conference from the screen's records on
                // first use, and its event ID keys the scheduled work.
                Navigator.scheduleEventInfoWork(host.activity, host.getConference().getEventId());
                break;
            }
            // Failure path: passes the title and message pair to g_2.F and reattaches the click
            // listener removed on tap, so the user can try again.
            case 1: {
                CreateAccountScreen host = (CreateAccountScreen) args[0];
                host.dismissProgress();
                StringPair2 messagePair = (StringPair2) args[1];
                g_2.F(host.activity, messagePair.first, messagePair.second);
                host.createAccountButton.setOnClickListener(host.createAccountClickListener);
                break;
            }
            // Same storing steps as case 0, but first dismisses any fragment tagged "dialog" and
            // finally opens the launch screen instead of downloading event data.
            case 2: {
                SkipRegistrationActivity skipScreen = (SkipRegistrationActivity) args[0];
                DialogFragment dialogFragment = (DialogFragment) ((BaseActivity) skipScreen.activity).getSupportFragmentManager().findFragmentByTag("dialog");
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
                EventScribeApplication.setAccountDetails(((AccountHolder) args[1]).details);
                AppInfo appInfo = skipScreen.getAppInfo();
                appInfo.setLoggedIn(true);
                PreferenceStore.saveLoaded(appInfo.getEventID(), appInfo.getClientID());
                try {
                    skipScreen.getDatabase().getDao(AppInfo.class).update(appInfo);
                } catch (SQLException e3) {
                    skipScreen.activity.runOnUiThread(new ActionRunnable(skipScreen, 0));
                }
                DatabaseHelper.getInstance(EventScribeApplication.instance);
                Dao<JanusMyAppsData, Integer> janusDao = DatabaseHelper.getInstance(skipScreen.activity).getDao(JanusMyAppsData.class);
                BaseOrmDao infoDao = new AppInfoDao(skipScreen.activity, 1);
                SearchFilter filter = new SearchFilter();
                filter.putCourseField("appEventID", appInfo.getEventID());
                JanusAppData janusAppData = (JanusAppData) infoDao.findFirst(filter);
                JanusMyAppsData janusMyAppsData = new JanusMyAppsData();
                if (janusAppData != null) {
                    janusMyAppsData.setJanusEventId(janusAppData.getEventId());
                    janusMyAppsData.setLastUpdatedTime("" + System.currentTimeMillis());
                    try {
                        janusDao.create(janusMyAppsData);
                    } catch (SQLException e3) {
                    }
                }
                // Records "1" for skippedRegistration together with the event ID, then replaces
                // this activity with the launch intent.
                PreferenceStore.putValue("skippedRegistration", "1", skipScreen.getAppInfo().getEventID());
                Intent intent = IntentFactory.getInstance().createLaunchIntent(skipScreen.activity);
                skipScreen.activity.startActivity(intent);
                skipScreen.activity.finish();
                break;
            }
            case 3: {
                AnalyticsTracker tracker = (AnalyticsTracker) args[0];
                tracker.reporter.createRecord((ReportingData) args[1]);
                break;
            }
            case 6: {
                // Opens PopupActivity over whichever activity the tracker holds as current, with
                // null as the second argument and the error's message.
                Activity activity = ((ActivityTracker) args[0]).currentActivity;
                activity.startActivity(PopupActivity.createIntent(activity, null, ((ErrorEvent) args[1]).message));
                break;
            }
            case 7: {
                AccountEvent accountEvent = (AccountEvent) args[1];
                String message = accountEvent.message;
                String title = accountEvent.title;
                ActivityTracker tracker = (ActivityTracker) args[0];
                AlertDialog.Builder builder = new AlertDialog.Builder(tracker.currentActivity);
                // Title and message are each optional; a null one is simply left unset.
                if (title != null) {
                    builder.setTitle(title);
                }
                if (message != null) {
                    builder.setMessage(message);
                }
                builder.setPositiveButton(tracker.currentActivity.getString(R.string.button_ok), new DialogDismissListener(18));
                builder.show();
                break;
            }
            case 8: {
                Activity activity12 = ((ActivityTracker) args[0]).currentActivity;
                StatusEvent event2 = (StatusEvent) args[1];
                Toast.makeText(activity12, Html.fromHtml(event2.text), Toast.LENGTH_LONG).show();
                break;
            }
            case 9: {
                Activity activity2 = ((ActivityTracker) args[0]).currentActivity;
                // PopupEntry fields are reused: title is the message, timestamp the duration,
                // message the background colour and link the foreground colour, all passed as
                // IosToastActivity extras.
                PopupEntry iOSNotification = (PopupEntry) args[1];
                String message2 = iOSNotification.title;
                long duration = iOSNotification.timestamp;
                String bgColor = iOSNotification.message;
                String fgColor = iOSNotification.link;
                Intent iosToastIntent = new Intent(activity2, IosToastActivity.class);
                // The cast selects the putExtra(String, CharSequence) overload instead of the
                // String one.
                iosToastIntent.putExtra("messageExtra", (CharSequence) message2);
                iosToastIntent.putExtra("durationExtra", duration);
                iosToastIntent.putExtra("bgExtra", bgColor);
                iosToastIntent.putExtra("fgExtra", fgColor);
                activity2.startActivity(iosToastIntent);
                break;
            }
            case 10: {
                AccountHandle accountHandle = (AccountHandle) args[1];
                ActionHandler actionHandler = accountHandle.client;
                ActivityTracker tracker2 = (ActivityTracker) args[0];
                AlertDialog.Builder builder2 = new AlertDialog.Builder(tracker2.currentActivity);
                // The payload must be a String[] of at least four entries; index 3 is the dialog
                // text.
                builder2.setMessage(((String[]) actionHandler.payload)[3]);
                String[] payload = (String[]) actionHandler.payload;
                // Logout runs only when the payload has exactly five entries and index 2 is
                // non-empty; with four entries the message is just shown.
                boolean bool = payload.length == 5 && StringUtils.isNotEmpty(payload[2]);
                if (bool) {
                    // mark the event as logged out
                    SearchFilter filter = new SearchFilter();
                    // accountHandle.key is matched against eventID; the matching app info loses
                    // its logged-in flag, then the application cache is cleared.
                    filter.putCourseField("eventID", accountHandle.key);
                    BaseOrmDao appDao = new AppInfoDao(EventScribeApplication.instance, 8);
                    AppInfo appInfo = (AppInfo) appDao.findFirst(filter);
                    if (appInfo != null) {
                        appInfo.setLoggedIn(false);
                        appDao.updateRecord(appInfo);
                    }
                    EventScribeApplication.clearCache();
                }
                // OK goes to DialogClickListener kind 5 with the tracker and handler; with
                // setCancelable(false), back and outside taps cannot close the dialog.
                builder2.setPositiveButton(tracker2.currentActivity.getString(R.string.button_ok), new DialogClickListener(5, tracker2, actionHandler));
                builder2.setCancelable(false);
                builder2.show();
                break;
            }
        }
    }

}
