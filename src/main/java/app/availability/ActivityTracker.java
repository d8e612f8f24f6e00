/*
 * Follows the foreground activity through application lifecycle callbacks and, as an EventBus
 * subscriber, moves error, account, status, popup and account-handle events onto that activity's
 * UI thread. Each event is wrapped in a DeferredTaskRunnable together with this tracker and an
 * integer from 6 to 10 that differs for each event type. An event that arrives while no activity
 * is held is dropped. Both roles depend on this object being registered with the application for
 * lifecycle callbacks and with the bus for the subscriber methods.
 */
package app.availability;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.velnevio.mydefaultpname.account.AccountHandle;

import app.events.AccountEvent;
import app.events.ErrorEvent;
import events.StatusEvent;

import org.greenrobot.eventbus.Subscribe;

import app.login.DeferredTaskRunnable;

import app.popup.PopupEntry;

/**
 * Keeps the most recently created or resumed activity so bus events can be shown on its UI thread.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in onActivityCreated and onActivityResumed, and cleared in onActivityDestroyed when the
     * destroyed activity is the one held.
     */
    public Activity currentActivity;

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        this.currentActivity = activity;
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // The identity check keeps a newer activity, already set by a later create or resume, from
        // being cleared when an older one is destroyed after it.
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    /**
     * Bus events may arrive on any thread, so the work is posted to the held activity's UI thread
     * rather than run here.
     */
    @Subscribe
    public void onEvent(ErrorEvent errorEvent) {
        if (this.currentActivity != null) {
            // The value 6 marks error events; the other handlers use 7 to 10 so that each event
            // type gets its own value.
            this.currentActivity.runOnUiThread(new DeferredTaskRunnable(6, this, errorEvent));
        }
    }

    @Subscribe
    public void onEvent(AccountEvent accountEvent) {
        if (this.currentActivity != null) {
            this.currentActivity.runOnUiThread(new DeferredTaskRunnable(7, this, accountEvent));
        }
    }

    @Subscribe
    public void onEvent(StatusEvent statusEvent) {
        if (this.currentActivity != null) {
            this.currentActivity.runOnUiThread(new DeferredTaskRunnable(8, this, statusEvent));
        }
    }

    @Subscribe
    public void onEvent(PopupEntry popupEntry) {
        if (this.currentActivity != null) {
            this.currentActivity.runOnUiThread(new DeferredTaskRunnable(9, this, popupEntry));
        }
    }

    @Subscribe
    public void onEvent(AccountHandle accountHandle) {
        if (this.currentActivity != null) {
            this.currentActivity.runOnUiThread(new DeferredTaskRunnable(10, this, accountHandle));
        }
    }
}
