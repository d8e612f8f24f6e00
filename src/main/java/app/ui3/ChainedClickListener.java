/*
 * Forwards each click to two listeners in turn: the wrapped View.OnClickListener first and the
 * AdClickListener second.
 */
package app.ui3;

import android.view.View;

import app.home.countdown.AdClickListener;

public final class ChainedClickListener implements View.OnClickListener {
    public final View.OnClickListener delegate;
    public final AdClickListener trackingListener;

    public ChainedClickListener(View.OnClickListener onClickListener, AdClickListener adClickListener) {
        this.delegate = onClickListener;
        this.trackingListener = adClickListener;
    }

    @Override
    public void onClick(View view) {
        this.delegate.onClick(view);
        // Skipped if the delegate throws, since nothing here catches its exception.
        this.trackingListener.onClick(view);
    }
}
