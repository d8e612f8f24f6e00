/*
 * Runnable that performs one of three follow-ups on a FeedSearchActivity, chosen by taskType. Type
 * 0 reapplies the saved filter text and stops the swipe refresh indicator; type 1 shows the
 * downloading_error message and stops the indicator; any other value starts FeedDownloadService in
 * the foreground for the conference's event id, the channel and the filter date.
 */
package app.feed.ui;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.feed.FeedDownloadService;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;
import androidx.core.content.ContextCompat;
import app.helpers.DeviceInfo;

public final class FeedSearchTask implements Runnable {
    public final int taskType;
    public final FeedSearchActivity activity;

    public FeedSearchTask(FeedSearchActivity act, int taskType) {
        this.taskType = taskType;
        this.activity = act;
    }

    @Override
    public final void run() {
        FeedSearchActivity syncRetry;
        switch (this.taskType) {
            // Cases 0 and 1 change views, so the task must run on the main thread.
            case 0:
                syncRetry = this.activity;
                syncRetry.startFilter(syncRetry.savedFilterText);
                syncRetry.swipeRefresh.setRefreshing(false);
                return;
            case 1:
                syncRetry = this.activity;
                DeviceInfo.showMessage(syncRetry, syncRetry.getString(R.string.downloading_error));
                syncRetry.swipeRefresh.setRefreshing(false);
                return;
            // Every value other than 0 and 1 lands here, and this branch leaves the refresh
            // indicator as it is.
            default:
                syncRetry = this.activity;
                ContextCompat.startForegroundService(syncRetry, FeedDownloadService.createIntent(syncRetry.getApplicationContext(), syncRetry.getConference2().getEventId(), syncRetry.channel, syncRetry.filterDate));
                return;
        }
    }
}
