/*
 * On click, records an ItemTapped analytics event named by the banner's id as text, then opens the
 * banner's web link through Navigator.openUrl. Only positive ids are tracked; for example, id 0
 * skips tracking but still opens the link.
 */
package app.banner;

import android.view.View;

import com.velnevio.mydefaultpname.banners.Banner;

import app.intents.Navigator;
import app.work.AnalyticsTracker;

import ads.AdBannerBuilder;

/**
 * Banners with tap listener
 *
 */
public final class BannerTapListener implements View.OnClickListener {
    public final AdBannerBuilder state;

    public BannerTapListener(AdBannerBuilder state) {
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
        Navigator.openUrl(v.getContext(), ((Banner) state.banner).getWebLink());
    }
}
