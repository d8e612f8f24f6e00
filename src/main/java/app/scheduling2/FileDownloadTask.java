package app.scheduling2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.WorkerThread;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;
import androidx.work.impl.background.systemalarm.ConstraintProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import app.collection.CompactMap;
import app.crash.ReportSender;
import app.fonts.FontLoadTask;
import app.fonts.FontResultCallback;
import app.helpers.DeviceInfo;
import listener.ImageListenerBase;
import app.reports.ReportEntry;
import app.security.ChannelConstants;
import app.work.LeadScannerHolder;
import app.work.SocialGridBuilder;
import app.work.WorkGenerationalId;
import app.work.WorkInfoRecord;
import androidx.work.impl.model.WorkSpec;
import network.ProxyToggler;

import com.velnevio.mydefaultpname.service.IntroAudioService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * kind picks the job run performs. The three fields hold whatever that case casts them to, and a
 * mismatch throws ClassCastException.
 */
public final class FileDownloadTask implements Runnable {

    public final int kind;
    public Object owner;
    public Object payload;
    public Object extra;

    public FileDownloadTask(int kind) {
        this.kind = kind;
    }

    public FileDownloadTask(Object extra, Object owner, Object payload, int kind, boolean isFont) {
        this.kind = kind;
        this.extra = extra;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Kind 6: payload is a unique work name and extra is a fresh future, which run completes with
     * the work infos.
     */
    public FileDownloadTask(WorkManagerHolder workManagerHolder, String str) {
        this.kind = 6;
        this.owner = workManagerHolder;
        this.payload = str;
        this.extra = androidx.work.impl.utils.futures.SettableFuture.create();
    }

    public FileDownloadTask(Object owner, int kind, Object payload, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Must run off the main thread. Queries the specs for the unique work name in payload.
     */
    @WorkerThread
    public List loadWorkInfos() {
        SocialGridBuilder workSpecQueries = ((WorkManagerHolder) owner).workDatabase.t();
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT id, state, output, run_attempt_count, generation FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)", 1);
        query.bindString(1, (String) payload);
        WorkDatabase workDatabase = (WorkDatabase_Impl) workSpecQueries.database;
        workDatabase.assertNotSuspendingTransaction();
        workDatabase.beginTransaction();
        ArrayList arrayList;
        try {
            Cursor cursor = ChannelConstants.queryCopyingWindows(workDatabase, query, true);
            try {
                // Both maps are keyed by spec id (column 0), so a repeated id shares one list.
                CompactMap firstLists = new CompactMap(0);
                CompactMap secondLists = new CompactMap(0);
                // The first pass only registers ids. This lets the related-row loaders fill every
                // list in bulk before any record is built.
                while (cursor.moveToNext()) {
                    String firstKey = cursor.getString(0);
                    if (((ArrayList) firstLists.getOrDefault(firstKey, null)) == null) {
                        firstLists.put(firstKey, new ArrayList());
                    }
                    String secondKey = cursor.getString(0);
                    if (((ArrayList) secondLists.getOrDefault(secondKey, null)) == null) {
                        secondLists.put(secondKey, new ArrayList());
                    }
                }
                // Rewinds to before the first row, because the second pass must revisit every row.
                cursor.moveToPosition(-1);
                workSpecQueries.loadRelatedRows(firstLists);
                workSpecQueries.loadRelatedValues(secondLists);
                arrayList = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    String id = cursor.isNull(0) ? null : cursor.getString(0);
                    WorkInfo.State state = androidx.work.impl.model.WorkTypeConverters.intToState(cursor.getInt(1));
                    byte[] blob = cursor.isNull(2) ? null : cursor.getBlob(2);
                    androidx.work.Data output = androidx.work.Data.fromByteArray(blob);
                    int runAttemptCount = cursor.getInt(3);
                    int generation = cursor.getInt(4);
                    ArrayList firstList = (ArrayList) firstLists.getOrDefault(cursor.getString(0), null);
                    // Ids the loaders left out get empty lists, so records never hold null lists.
                    if (firstList == null) {
                        firstList = new ArrayList();
                    }
                    ArrayList secondList = (ArrayList) secondLists.getOrDefault(cursor.getString(0), null);
                    if (secondList == null) {
                        secondList = new ArrayList();
                    }
                    arrayList.add(new WorkInfoRecord(id, state, output, runAttemptCount, generation, firstList, secondList));
                }
                workDatabase.setTransactionSuccessful();
            } finally {
                cursor.close();
                query.release();
            }
        } finally {
            // This is in finally, so it runs even when the query or row mapping throws.
            workDatabase.endTransaction();
        }
        return (List) WorkSpec.WORK_INFO_MAPPER.apply(arrayList);
    }

    @Override
    public final void run() {
        // Stays true when waiting on the future throws or is interrupted.
        boolean success = true;
        switch (kind) {
            case 0:
                try {
                    // get blocks until the future completes.
                    success = (Boolean) ((androidx.work.impl.utils.futures.SettableFuture) extra).get();
                } catch (InterruptedException | ExecutionException e) {
                }
                ((PresentationFilterKeys) owner).onWorkFinished((WorkGenerationalId) payload, success);
                return;
            case 1:
                // The target file is payload, resolved inside the service's private files
                // directory.
                String absolutePath = new File(((IntroAudioService) extra).getFilesDir(), (String) payload).getAbsolutePath();
                DeviceInfo.downloadFile((String) owner, absolutePath);
                return;
            case 2:
                com.nostra13.universalimageloader.core.j_2 loadTask = (com.nostra13.universalimageloader.core.j_2) extra;
                com.nostra13.universalimageloader.core.c_2 options = loadTask.r;
                ImageListenerBase imageListenerBase = loadTask.s;
                View view = loadTask.p.e();
                // owner is the failure type and payload is its cause; both reach the listener's
                // onFailed.
                FailReason failReason = new FailReason((FailReason.FailType) owner, (Throwable) payload);
                imageListenerBase.onLoadingFailed(loadTask.n, view, failReason);
                return;
            case 3:
                ReportSender sender = (ReportSender) extra;
                ReportEntry report = (ReportEntry) owner;
                // The tracker counter is reset to 0 only after this send returns.
                sender.sendReport(report, (TaskCompletionSource) payload);
                ((AtomicInteger) sender.tracker.counter).set(0);
                double minuteMs = 60000.0d;
                // Delay = min(1 h, backoffBase^exponent * 60000 / ratePerMinute) ms. Example: rate
                // 10, base 2 and exponent 3 give 6000 * 8 = 48000 ms, logged as 48.00 s. A rate of
                // 0 makes the interval infinite, so the one-hour cap applies.
                double interval = minuteMs / sender.ratePerMinute;
                double exponent = sender.getExponent();
                double min = Math.min(3600000.0d, Math.pow(sender.backoffBase, exponent) * interval);
                // The US locale keeps a dot as the decimal separator in the log line.
                Locale locale = Locale.US;
                StringBuilder sb = new StringBuilder("Delay for: ");
                double seconds = min / 1000.0d;
                sb.append(String.format(locale, "%.2f", Double.valueOf(seconds)));
                sb.append(" s for report: ");
                sb.append(report.reportId);
                String message = sb.toString();
                // Level 3 is Log.DEBUG, so the message is written only when that tag allows debug
                // output.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", message, null);
                }
                try {
                    // Blocks this thread for the whole delay; an interrupt ends the wait early.
                    Thread.sleep((long) min);
                } catch (InterruptedException e2) {
                }
                return;
            case 4:
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) extra;
                Context context = (Context) payload;
                final Intent intent = (Intent) owner;
                try {
                    // A missing extra reads as false, which disables that proxy.
                    boolean booleanExtra = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean booleanExtra2 = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean booleanExtra3 = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean booleanExtra4 = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    String proxyMessage = "Updating proxies: (BatteryNotLowProxy (" + booleanExtra
                            + "), BatteryChargingProxy (" + booleanExtra2 + "), StorageNotLowProxy ("
                            + booleanExtra3 + "), NetworkStateProxy (" + booleanExtra4 + "), ";
                    androidx.work.Logger.get().debug(ConstraintProxyUpdateReceiver.a, proxyMessage);
                    ProxyToggler.setEnabled(context, ConstraintProxy.BatteryNotLowProxy.class, booleanExtra);
                    ProxyToggler.setEnabled(context, ConstraintProxy.BatteryChargingProxy.class, booleanExtra2);
                    ProxyToggler.setEnabled(context, ConstraintProxy.StorageNotLowProxy.class, booleanExtra3);
                    ProxyToggler.setEnabled(context, ConstraintProxy.NetworkStateProxy.class, booleanExtra4);
                    return;
                } finally {
                    // The pending broadcast result is always finished, even if toggling a
                    // component throws, so the broadcast is not left held open.
                    pendingResult.finish();
                }
            case 5:
                WorkManagerHolder workManagerHolder = (WorkManagerHolder) owner;
                LeadProfileViewModel leadProfileViewModel = (LeadProfileViewModel) payload;
                LeadScannerHolder leadScannerHolder = (LeadScannerHolder) extra;
                workManagerHolder.dispatcher.dispatch(leadProfileViewModel, leadScannerHolder);
                return;
            case 6:
                androidx.work.impl.utils.futures.SettableFuture future = (androidx.work.impl.utils.futures.SettableFuture) extra;
                try {
                    // Any throwable from the load, errors included, goes to the future instead of
                    // escaping run.
                    future.set(loadWorkInfos());
                    return;
                } catch (Throwable th) {
                    future.setException(th);
                    return;
                }
            default:
                Object result = null;
                try {
                    // An exception leaves result null, and the callback is still posted to the
                    // handler's thread.
                    result = ((FontLoadTask) owner).call();
                } catch (Exception e3) {
                }
                androidx.work.k_2 resultPoster = new androidx.work.k_2(24, (FontResultCallback) payload, result);
                ((Handler) extra).post(resultPoster);
                return;
        }
    }
}
