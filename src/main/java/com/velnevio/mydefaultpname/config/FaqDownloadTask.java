/*
 * Runnable that downloads a URL to a file's absolute path through DeviceInfo.downloadFile, on
 * whichever thread runs it; FaqDownloadStatus submits it to the pooled executor.
 */
package com.velnevio.mydefaultpname.config;

import java.io.File;

import app.helpers.DeviceInfo;

public final class FaqDownloadTask implements Runnable {

    public final int mode;

    public final String url;
    public final File  file;

    public FaqDownloadTask(String url, File file, int mode) {
        this.mode = mode;
        this.url = url;
        this.file = file;
    }

    @Override
    public final void run() {
        // All three branches make the same call, so the mode value changes neither what is
        // downloaded nor where.
        switch(mode) {
            case 0: {
                String fileName = file.getAbsolutePath();
                DeviceInfo.downloadFile(url, fileName);
                break;
            }
            case 1: {
                String fileName = file.getAbsolutePath();
                DeviceInfo.downloadFile(url, fileName);
                break;
            }
            default: {
                String fileName = file.getAbsolutePath();
                DeviceInfo.downloadFile(url, fileName);
                break;
            }
        }
    }

}
