/*
 * Rx Consumer bound to one activity and a mode; each call to accept sets the downloadingData flag
 * of that activity's presentation to false.
 */
package com.velnevio.mydefaultpname.presentations;

import io.reactivex.rxjava3.functions.Consumer;

/** Clears the downloading flag once the download finishes (0) or fails */
public final class PresentationDownloadConsumer implements Consumer {
    public final int mode;
    public final PresentationDisplayActivity activity;

    public PresentationDownloadConsumer(PresentationDisplayActivity presentationDisplayActivity, int mode) {
        this.mode = mode;
        this.activity = presentationDisplayActivity;
    }

    @Override
    public final void accept(Object result) {
        // Both branches take the same action for every mode, and the received result is never
        // read.
        switch (mode) {
            default:
                {
                    activity.presentation.setDownloadingData(false);
                    return;
                }
            case 0:
            {
                activity.presentation.setDownloadingData(false);
                return;
            }
        }
    }
}
