/*
 * Subscribes to a Long tick stream and forwards it to the owning activity. Each value goes into
 * progressBar, and the end of the stream, whether normal or failed, calls the static
 * advanceWidget.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import rx.Subscriber;

/**
 * Drives one sponsor screen's countdown: each tick sets the bar progress, and both completion
 * and error advance to the next widget.
 */
public final class TickSubscriber extends Subscriber<Long> {
    public final SponsorScreenActivity activity;

    public TickSubscriber(SponsorScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted() {
        SponsorScreenActivity.advanceWidget(activity);
    }

    @Override
    public final void onError(Throwable ignored) {
        SponsorScreenActivity.advanceWidget(activity);
    }

    @Override
    public final void onNext(Long tick) {
        // The tick is passed on unchanged, and ProgressBar clamps it to its own range.
        activity.progressBar.setProgress(tick.intValue());
    }
}
