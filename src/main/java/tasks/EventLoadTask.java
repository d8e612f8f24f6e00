/*
 * Switches the app to another event in two steps of an AsyncTask. start() queues the task, and
 * doInBackground looks the event up on a worker thread unless a caller set appInfo beforehand.
 * onPostExecute then makes the switch on the main thread. The stored choice is written before the
 * cache is dropped and the launcher restarted, so the relaunched app already sees the new event.
 */
package tasks;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SplashActivity;
import com.velnevio.mydefaultpname.apps.AppInfo;

import app.db.SearchFilter;
import prefs.PreferenceStore;
import s5.AppInfoDao;

/**
 * Makes one event of a container the app's loaded event: the event (appInfo, or the stored one of
 * eventId) is saved as the loaded one, the cached data of the previous event dropped, and the app
 * started again from its launcher, which syncs that event and opens its first screen. An event that
 * is not stored leaves everything as it was.
 */
public final class EventLoadTask extends AsyncTask<Void, Void, AppInfo> {
    public final Context context;
    public final String eventId;
    /**
     * Set this before start() to skip the lookup; eventId is then never read.
     */
    public AppInfo appInfo;

    public EventLoadTask(Context context) {
        this(context, null);
    }

    public EventLoadTask(Context context, String eventId) {
        this.context = context;
        this.eventId = eventId;
    }

    public void start() {
        execute();
    }

    @Override
    protected AppInfo doInBackground(Void... params) {
        if (appInfo != null) {
            return appInfo;
        }
        SearchFilter filter = new SearchFilter();
        filter.putCourseField("eventID", eventId);
        return (AppInfo) new AppInfoDao(context, 8).findFirst(filter);
    }

    @Override
    protected void onPostExecute(AppInfo event) {
        if (event == null) {
            return;
        }
        PreferenceStore.saveLoaded(event.getEventID(), event.getClientID());
        EventScribeApplication.clearCache();
        Intent launcher = new Intent(context, SplashActivity.class);
        // CLEAR_TASK finishes every activity of the task, so no screen of the old event stays
        // behind. It only works together with NEW_TASK, which also lets a context that is not an
        // activity start the launcher.
        launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(launcher);
    }
}
