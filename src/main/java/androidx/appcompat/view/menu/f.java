/*
 * A Runnable that pushes one SyncData record through the SyncTask registered in SyncableTypes for
 * its data type. It writes the synced flag back to the database after a success and posts the
 * chosen message as a toast. A missing task or missing app info counts as a failed send.
 */
package androidx.appcompat.view.menu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.sync.SyncData;

import java.sql.SQLException;

import app.db.DatabaseHelper;
import app.log.ErrorLogger;
import sync.data.SyncTask;
import sync.data.SyncableTypes;

/**
 * Sends one sync record now with the task registered for its data type, against the loaded app's
 * server. A record that went out is marked synced ("1"); one that did not, or whose push threw,
 * stays queued. The success or the failure message is then shown, when it is not null.
 */
public final class f implements Runnable {
    public final Context context;
    public final SyncData data;
    public final String successMessage;
    public final String failureMessage;

    public f(Context context, SyncData data, String successMessage, String failureMessage) {
        this.context = context;
        this.data = data;
        this.successMessage = successMessage;
        this.failureMessage = failureMessage;
    }

    @Override
    public final void run() {
        // The cast expects every registered value to be a SyncTask; an unregistered data type
        // gives null.
        SyncTask task = (SyncTask) SyncableTypes.SYNC_TYPES.get(data.getDataType());
        AppInfo app = EventScribeApplication.getAppInfo();
        boolean sent;
        try {
            // Because of short-circuiting, execute is only called when both a task and app info
            // exist.
            sent = task != null && app != null && task.execute(data, app.getServerUrl());
        } catch (RuntimeException e) {
            // a push that throws (a record its task cannot read) failed: the record stays queued
            ErrorLogger.error(e);
            sent = false;
        }
        if (sent) {
            // Set in memory first. If the update below fails, the object reads synced while the
            // stored row stays "0", so l_2.n sends it again.
            data.setSynced("1");
            try {
                Dao<SyncData, Integer> dao = DatabaseHelper.getHelper(context).getDao(SyncData.class);
                dao.update(data);
            } catch (SQLException e) {
                ErrorLogger.error();
            }
        }
        final String message = sent ? successMessage : failureMessage;
        if (message != null) {
            // run may be on any thread, so the toast is posted to the main looper; the captured
            // context must still be usable when the toast runs.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
