/*
 * Resolves a PDF URL from a target object chosen by mode and hands it, along with the destination
 * file's absolute path, to DeviceInfo.downloadFile. The work runs on whatever thread executes run,
 * and the three modes differ only in where the URL is read from.
 */
package com.velnevio.mydefaultpname.presentations;

import java.io.File;

import app.helpers.DeviceInfo;

/** Downloads a PDF of the activity's presentation (0), its schedule (1) or a presentation's schedule to the file */
public final class PdfDownloadTask implements Runnable {
    public final Object target;
    public final File file;
    public final int mode;

    public PdfDownloadTask(Object target, File file, int mode) {
        this.mode = mode;
        this.target = target;
        this.file = file;
    }

    @Override
    public final void run() {
        switch (mode) {
            // Any mode other than 0 or 1 lands here and casts target to Presentation, while modes
            // 0 and 1 cast it to PresentationDisplayActivity. A target that does not match its
            // mode throws ClassCastException.
            default:
                {
                    String pdfUrl = ((Presentation) target).schedule.getPdfUrl();
                    DeviceInfo.downloadFile(pdfUrl,
                                            file.getAbsolutePath());
                    return;
                }
            case 0:
            {
                String pdfUrl = ((PresentationDisplayActivity) target).presentation.getPDFUrl();
                DeviceInfo.downloadFile(pdfUrl,
                                        file.getAbsolutePath());
                return;
            }
            case 1:
            {
                String pdfUrl = ((PresentationDisplayActivity) target).scheduleData.getPdfUrl();
                DeviceInfo.downloadFile(pdfUrl,
                                        file.getAbsolutePath());
                return;
            }
        }
    }
}
