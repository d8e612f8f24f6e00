/*
 * Click handler that passes a tap to the feed activity's handleWidgetClick with the widget it was
 * built for; the tapped view itself is ignored.
 */
package app.home.countdown;

import android.view.View;

import com.velnevio.mydefaultpname.feed.FeedActivity;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;

public final class WidgetClickListener implements View.OnClickListener {
    public final FeedActivity feed;
    public final HomeScreenWidget widget;

    public WidgetClickListener(FeedActivity feedActivity, HomeScreenWidget homeScreenWidget) {
        this.feed = feedActivity;
        this.widget = homeScreenWidget;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        feed.handleWidgetClick(widget);
    }
}
