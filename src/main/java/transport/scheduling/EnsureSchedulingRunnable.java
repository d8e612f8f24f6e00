/*
 * First runs a ContactSaver tagged 28 through the scheduler's task executor, which is cast to
 * SqliteEventStore. It then checks the active network with ConnectivityManager. When connected, it
 * uploads for the context with the current attempt number; when not, it runs a RetryTask to
 * schedule attempt + 1. A SynchronizationException from these steps also schedules attempt + 1
 * through the dispatcher, and the callback runs on every exit path.
 */
package transport.scheduling;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import app.scheduling2.ContactSaver;
import persistence.EventStore;
import persistence.SqliteEventStore;
import app.metrics.TransportContext;
import tasks.TaskExecutor;

/**
 * Uploads for the transport context when the network is connected; otherwise schedules the next
 * attempt.
 */
public final class EnsureSchedulingRunnable implements Runnable {
    public final TransportContext transportContext;
    public final int attempt;
    public final Runnable callback;
    public final Scheduler scheduler;

    public EnsureSchedulingRunnable(
            Scheduler scheduler, TransportContext transportContext, int attemptNumber, Runnable callback) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.attempt = attemptNumber;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final TransportContext transportContext = this.transportContext;
        final int attemptNumber = this.attempt;
        final Runnable callback = this.callback;
        final Scheduler scheduler = this.scheduler;
        final TaskExecutor taskExecutor = scheduler.taskExecutor;
        try {
            EventStore store = scheduler.eventStore;
            ((SqliteEventStore) taskExecutor).runTask(new ContactSaver(store, 28));
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) scheduler.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, so null counts as
            // offline.
            boolean isNetworkAvailable = networkInfo != null && networkInfo.isConnected();
            if (isNetworkAvailable) {
                scheduler.upload(transportContext, attemptNumber);
            } else {
                ((SqliteEventStore) taskExecutor).runTask(
                        new RetryTask(scheduler, transportContext, attemptNumber));
            }
        } catch (SynchronizationException e) {
            Dispatcher dispatcher = scheduler.dispatcher;
            // Gives the same next attempt number that RetryTask would schedule, so a failure is
            // retried rather than lost.
            dispatcher.schedule(transportContext, attemptNumber + 1, false);
        } finally {
            // Runs in finally, so the caller is told of completion even when an unchecked
            // exception escapes.
            callback.run();
        }
    }
}
