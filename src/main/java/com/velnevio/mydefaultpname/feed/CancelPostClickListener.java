/*
 * Forwards a tap to the feed activity's cancelPost. ButterKnife's debouncing base class drops
 * rapid repeat taps.
 */
package com.velnevio.mydefaultpname.feed;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CancelPostClickListener extends DebouncingOnClickListener {
    public final TearSheetFeedActivity activity;

    public CancelPostClickListener(TearSheetFeedActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void doClick(View view) {
        this.activity.cancelPost();
    }
}
