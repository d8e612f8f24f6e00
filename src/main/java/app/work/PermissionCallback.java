package app.work;

import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;

import app.qrcode.ScanOption;

/**
 * What runs once the permissions asked for are granted, or refused; kind picks the job.
 * Kind 3: the camera for a new feed post in the channel, on the feed screen.
 */
public final class PermissionCallback implements ScanOption {
    public final int kind;
    public final Object data;
    public final BaseActivity activity;

    public PermissionCallback(int kind, String channel, BaseActivity activity) {
        this.kind = kind;
        this.data = channel;
        this.activity = activity;
    }

    /** The kind is the permission request code. */
    @Override
    public int getPriority() {
        return kind;
    }

    @Override
    public void refresh() {
        activity.showCameraDisabledDialog();
    }

    @Override
    public void execute2() {
        switch (kind) {
            case 3:
                activity.startActivity(FeedNewFeedActivity.createIntent(activity, (String) data, null, true));
                break;
        }
    }
}
