/*
 * On click, passes the banner's content link to the handler that l_2.n picks for that link. Along
 * with the link, it supplies the view's context and the Conference looked up from the builder's
 * extra string.
 */
package app.banner;

import android.view.View;

import com.velnevio.mydefaultpname.banners.Banner;
import com.velnevio.mydefaultpname.conference.Conference;
import com.twitter.sdk.android.tweetui.l_2;

import ads.AdBannerBuilder;

/**
 *  Banners with content links listener
 */
public final class BannerContentClickListener implements View.OnClickListener {
    public final AdBannerBuilder state;

    public BannerContentClickListener(AdBannerBuilder state) {
        this.state = state;
    }

    @Override
    public void onClick(View v) {

        l_2.n(((Banner) state.banner).getContentLink())
                .handle(v.getContext(), ((Banner) state.banner).getContentLink(), Conference.getConference(
                        (String) state.extra
                ));
    }
}
