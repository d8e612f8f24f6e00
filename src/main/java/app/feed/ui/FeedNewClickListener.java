/*
 * Click handler that opens the new-feed screen from the search activity, using
 * FeedNewFeedActivity.createIntent with the activity, its current channel, null and false.
 */
package app.feed.ui;

import android.view.View;

import com.velnevio.mydefaultpname.feed.FeedNewFeedActivity;
import com.velnevio.mydefaultpname.feed.recycler.FeedSearchActivity;

public final class FeedNewClickListener implements View.OnClickListener {
    public final FeedSearchActivity activity;

    public FeedNewClickListener(FeedSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FeedSearchActivity feedSearchActivity = this.activity;
        feedSearchActivity.startActivity(FeedNewFeedActivity.createIntent(feedSearchActivity, feedSearchActivity.channel, null, Boolean.valueOf(false)));
    }
}
