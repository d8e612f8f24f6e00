/*
 * Runnable that picks one of three jobs by kind and reads its untyped owner, payload and extra
 * fields through casts. Kind 0 waits on a SettableFuture and reports the outcome to
 * onWorkFinished. Kind 1 downloads to a file under the service's files directory. Any other kind
 * runs a FontLoadTask and posts its result to a Handler. A field of the wrong type fails with
 * ClassCastException only when run executes.
 */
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
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import app.fonts.FontLoadTask;
import app.fonts.FontResultCallback;
import app.helpers.DeviceInfo;
import listener.ImageListenerBase;
import app.security.ChannelConstants;
import app.work.LeadScannerHolder;
import app.work.SocialGridBuilder;
import app.work.WorkGenerationalId;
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

public final class FileDownloadTask implements Runnable {

    public final int kind;
    public Object owner;
    public Object payload;
    public Object extra;

    /**
     * Leaves owner, payload and extra null; they must be set before run, since every kind
     * dereferences them.
     */
    public FileDownloadTask(int kind) {
        this.kind = kind;
    }

    /**
     * isFont is ignored; this constructor takes extra first, while the four-argument one takes
     * owner first and kind second.
     */
    public FileDownloadTask(Object extra, Object owner, Object payload, int kind, boolean isFont) {
        this.kind = kind;
        this.extra = extra;
        this.owner = owner;
        this.payload = payload;
    }

    public FileDownloadTask(Object owner, int kind, Object payload, Object extra) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Stays true if get throws, so an interrupted wait or a failed future is reported as
        // success.
        boolean success = true;
        switch (kind) {
            case 0:
                try {
                    success = (Boolean) ((androidx.work.impl.utils.futures.SettableFuture) extra).get();
                } catch (InterruptedException | ExecutionException e) {
                }
                ((PresentationFilterKeys) owner).onWorkFinished((WorkGenerationalId) payload, success);
                return;
            case 1:
                // payload is a name resolved against the service's files directory; owner is
                // passed as the first argument to downloadFile.
                String absolutePath = new File(((IntroAudioService) extra).getFilesDir(), (String) payload).getAbsolutePath();
                DeviceInfo.downloadFile((String) owner, absolutePath);
                return;
            default:
                Object result = null;
                try {
                    // On any exception result stays null, and the poster is still sent to the
                    // Handler with that null.
                    result = ((FontLoadTask) owner).call();
                } catch (Exception e3) {
                }
                androidx.work.k_2 resultPoster = new androidx.work.k_2(24, (FontResultCallback) payload, result);
                ((Handler) extra).post(resultPoster);
                return;
        }
    }
}
