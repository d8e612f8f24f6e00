/*
 * On click, tracks an ItemTapped event under the banner id when that id is positive, then opens
 * the banner's web link through Navigator.openLink. A banner with id -1 still opens, but without
 * being tracked.
 */
package app.banner;

import android.view.View;

import com.velnevio.mydefaultpname.banners.Banner;

import app.intents.Navigator;
import app.work.AnalyticsTracker;

import ads.AdBannerBuilder;

/**
 * Banners with web links listener
 */
public final class BannerWebClickListener implements View.OnClickListener {
    public final AdBannerBuilder state;


    public BannerWebClickListener(AdBannerBuilder state) {
        this.state = state;
    }

    @Override
    public void onClick(View v) {
        if (((Banner) state.banner).getId() > 0) {
            Banner banner = (Banner) state.banner;
            AnalyticsTracker analyticsTracker = (AnalyticsTracker) state.tracker;
            analyticsTracker.trackEvent(
                    banner.getId() + "",
                    "ItemTapped"
            );
        }
        Navigator.openLink(v.getContext(), ((Banner) state.banner).getWebLink());
    }
}
