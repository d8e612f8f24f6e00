/*
 * Runnable that finishes a refresh on a MessageSearchActivity, chosen by taskType: 0 sets the
 * filter text color from sideIndexBackgroundColor, and any other value shows the downloading_error
 * message. Both paths stop the swipeContainer refresh indicator, so both must run on the main
 * thread.
 */
package app.messages.ui;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.messages.MessageSearchActivity;

import app.helpers.DeviceInfo;

public final class MessageSearchTask implements Runnable {
    public final int taskType;
    public final MessageSearchActivity activity;

    public MessageSearchTask(MessageSearchActivity act, int taskType) {
        this.taskType = taskType;
        this.activity = act;
    }

    @Override
    public final void run() {
        MessageSearchActivity syncRetry;
        switch (this.taskType) {
            case 0:
                syncRetry = this.activity;
                syncRetry.setFilterTextColor(syncRetry.sideIndexBackgroundColor);
                syncRetry.swipeContainer.setRefreshing(false);
                return;
            // Every value other than 0 takes this error path.
            default:
                syncRetry = this.activity;
                DeviceInfo.showMessage(syncRetry, syncRetry.getString(R.string.downloading_error));
                syncRetry.swipeContainer.setRefreshing(false);
                return;
        }
    }
}
