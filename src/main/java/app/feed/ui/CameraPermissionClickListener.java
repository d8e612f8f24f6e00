/*
 * Click handler that asks the search activity for the camera permission, passing a
 * PermissionCallback built from code 3, the activity's channel and the activity itself.
 */
package app.feed.ui;

import android.view.View;

import app.work.PermissionCallback;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;

public final class CameraPermissionClickListener implements View.OnClickListener {
    public final FeedSearchActivity activity;

    public CameraPermissionClickListener(FeedSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FeedSearchActivity feedSearchActivity = this.activity;
        // The channel is read at click time, so it reflects the activity's value when tapped, not
        // when the listener was made.
        String channel = feedSearchActivity.channel;
        feedSearchActivity.checkPermissions(new String[]{"android.permission.CAMERA"}, new PermissionCallback(3, channel, feedSearchActivity));
    }
}
