/*
 * Handles taps on a sticky banner. A non-empty scan URL takes precedence: the object that l_2.n
 * returns for it is given the activity cast from state.c, the URL, and the conference found
 * through the app event ID of the account details in state.e. Otherwise a non-empty web link is
 * tracked, built into a template with those account details, and opened either as an external link
 * or as an in-app URL. When both strings are empty the tap does nothing.
 */
package app.banner2;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountTemplate;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;
import com.nostra13.universalimageloader.core.i_2;
import com.twitter.sdk.android.tweetui.l_2;

import app.intents.Navigator;
import app.work.AnalyticsTracker;
import app.util.StringUtils;

public final class StickyBannerClickListener implements View.OnClickListener {
    public final i_2 state;
    public final StickyBanner banner;
    public final ImageView icon;

    public StickyBannerClickListener(final i_2 state, final StickyBanner stickyBanner, final ImageView imageView) {
        this.state = state;
        this.banner = stickyBanner;
        this.icon = imageView;
    }

    @Override
    public void onClick(View view) {
        if (StringUtils.isNotEmpty(this.banner.getScanUrl())) {
            l_2.n(this.banner.getScanUrl()).handle((BrickWallActivity) this.state.c, this.banner.getScanUrl(), Conference.getConference(((AccountDetails) this.state.e).getAppEventID()));
        } else if (StringUtils.isNotEmpty(this.banner.getWebLink())) {
            // Only positive ids are sent, and the id goes as a string with the "ItemTapped" label.
            if (this.banner.getId() > 0) {
                ((AnalyticsTracker) this.state.f).trackEvent(this.banner.getId() + "", "ItemTapped");
            }

            // The return keeps openLink and openUrl from both running for one tap.
            if (this.banner.isExternalLink()) {
                Navigator.openLink(this.icon.getContext(), new AccountTemplate((AccountDetails) this.state.e, this.banner.getWebLink()).template);
                return;
            }

            Navigator.openUrl(this.icon.getContext(), new AccountTemplate((AccountDetails) this.state.e, this.banner.getWebLink()).template);
        }

    }
}
