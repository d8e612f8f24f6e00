/*
 * Holds the three TextViews of one message row, cached as the row's tag by MessageListAdapter.
 */
package app.messages.ui;

import android.widget.TextView;

public final class MessageRowHolder {
    public TextView titleView;
    public TextView subtitleView;
    public TextView unreadView;
}
