/*
 * Relays timer ticks to the activity's progress bar and treats both completion and failure of the
 * timer as the end of the current screen, calling showNextWidget.
 */
package com.velnevio.mydefaultpname.tutorial;

import rx.Subscriber;

public final class TutorialProgressSubscriber extends Subscriber<Long> {
    public final TutorialActivity activity;

    public TutorialProgressSubscriber(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted() {
        activity.showNextWidget();
    }

    @Override
    public final void onError(Throwable ignored) {
        activity.showNextWidget();
    }

    @Override
    public final void onNext(Long tick) {
        activity.progressBar.setProgress(tick.intValue());
    }
}
