/*
 * Click handler for an ad tile that reports an "ItemTapped" event, labelled with the ad's numeric
 * id, to the rotator widget's analytics tracker.
 */
package app.home.countdown;

import android.view.View;

import com.velnevio.mydefaultpname.adview.AdView;

import app.work.AnalyticsTracker;

public final class AdClickListener implements View.OnClickListener {
    public final AdView adView;
    public final AdRotatorWidget widget;

    public AdClickListener(AdRotatorWidget widget, AdView adView) {
        this.widget = widget;
        this.adView = adView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        AnalyticsTracker analyticsTracker = widget.tracker;
        // The tracker is read from the widget at click time, and the id is turned into a string by
        // concatenation, so id 42 gives the label "42".
        analyticsTracker.trackEvent("" + adView.getId(), "ItemTapped");
    }
}
