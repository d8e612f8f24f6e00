/*
 * Checks and starts the download of a conference's FAQ PDF, and reports download results for any
 * container mode. reportStatus runs a DownloadStatus only when isReady holds, then posts a success
 * or failure event tagged with the mode and logs the mode's type name. checkDownload looks up the
 * DownloadStatus for a mode through DownloadTypes and reports it. As a DownloadStatus itself, this
 * class is ready when the conference's FAQ URL is a PDF, and its run queues the file download in
 * the background.
 */
package com.velnevio.mydefaultpname.config;

import android.os.Environment;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;

import org.greenrobot.eventbus.EventBus;

import app.qrcode.PermissionChecker;

import app.executor.PooledExecutor;

import events.ContainerDownloadFailEvent;
import events.ContainerDownloadSuccessEvent;

import app.security.FileNameUtils;

import app.security.ChannelConstants;

import calendar.CalendarHelper;

import app.util.StringUtils;

import tasks.DownloadStatus;
import tasks.DownloadTypes;

import java.io.File;

public final class FaqDownloadStatus implements DownloadStatus {

    /**
     * Source of the FAQ URL, which isReady and run each read afresh.
     */
    public final Conference conference;

    public FaqDownloadStatus(Conference conference) {
        this.conference = conference;
    }

    /**
     * Returns false without posting or logging when the status is not ready, so a false result can
     * mean either not ready or failed.
     */
    public static boolean reportStatus(DownloadStatus status, int containerMode) {

        boolean download = false;
        // only download and report when the item is available
        if (status.isReady()) {
            download = status.run();
            String statusMessage = (download ? "success" : "failed");
            if (download) {
                EventBus.getDefault().post(new ContainerDownloadSuccessEvent(containerMode));
            }
            else {
                EventBus.getDefault().post(new ContainerDownloadFailEvent(containerMode));
            }

            ChannelConstants.logWithLoadedEventId(CalendarHelper.getTypeName(containerMode)+ " downloaded status - " + statusMessage);
        }

        return download;
    }

    public boolean checkDownload(int containerMode) {
        DownloadStatus downloadStatus = DownloadTypes.statusFor(containerMode, conference);
        return reportStatus(downloadStatus, containerMode);
    }

    @Override
    public boolean run() {

        String url = conference.getConfig().getFaq();
        File downloadDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(downloadDirectory, FileNameUtils.getLowercasePathSegment(url));
        // A file already present in the public Downloads directory under the name derived from the
        // URL skips the download entirely.
        if (!file.exists()) {
            if (PermissionChecker.hasPermission(EventScribeApplication.instance, PermissionChecker.STORAGE_PERMISSION)) {
                // Passes mode 0; FaqDownloadTask downloads the same way for every mode.
                PooledExecutor.instance.execute(new FaqDownloadTask(url, file, 0));
            }
        }

        return true;
    }

    @Override
    public boolean isReady() {
        String url = conference.getConfig().getFaq();
        return StringUtils.isNotEmpty(url) && FileNameUtils.isPdfFile(url);
    }

}
