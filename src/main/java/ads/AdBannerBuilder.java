/*
 * Chooses the banner for one screen section and returns a loader that shows it in an ImageView,
 * with the click behaviour its links call for. build fills the banner field, and with app info
 * also the event id in extra, before it makes the loader. The click listeners get this builder and
 * read those fields. A container gives its own fixed landscape and portrait images. App info
 * instead lets pickBanner draw from the app's banner JSON by chance weights, and fall back to a
 * random stored BannerData row.
 */
package ads;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.j256.ormlite.dao.Dao;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.banners.Banner;
import com.velnevio.mydefaultpname.banners.BannerData;
import com.velnevio.mydefaultpname.banners.HeaderBannerJson;
import com.velnevio.mydefaultpname.banners.HeaderBanners;
import com.velnevio.mydefaultpname.container.ContainerInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.banner.BannerContentClickListener;
import app.banner.BannerImageLoader;
import app.banner.BannerTapListener;
import app.banner.BannerWebClickListener;
import app.dao.EventEntityDao;
import app.image2.ImageLoaderManager;
import app.work.AnalyticsTracker;

/**
 * Picks the banner of one screen section ("Home", "People", "Event"...) and gives the loader that
 * shows it in the screen's banner view. The chosen banner, its tracker and the event id stay here
 * for the click listeners.
 */
public final class AdBannerBuilder {
    public AppInfo appInfo;
    public ContainerInfo containerInfo;
    /** The BannerData DAO (EventEntityDao kind 15). */
    public EventEntityDao contextHelper;
    /**
     * loadInto displays images through this manager, so a builder made without it may only be used
     * to pick a banner, as l_2.g does.
     */
    public ImageLoaderManager cacheManager;
    public AnalyticsTracker tracker;

    public Banner banner;
    /** The event id, read by the content link listener. */
    public Object extra;

    public AdBannerBuilder(AppInfo appInfo, EventEntityDao contextHelper, ImageLoaderManager cacheManager,
            AnalyticsTracker tracker) {
        this.appInfo = appInfo;
        this.contextHelper = contextHelper;
        this.cacheManager = cacheManager;
        this.tracker = tracker;
    }

    /** The container screens show the container's own banner, which has no id and no link. */
    public AdBannerBuilder(ContainerInfo containerInfo, ImageLoaderManager cacheManager) {
        this.containerInfo = containerInfo;
        this.cacheManager = cacheManager;
    }

    /**
     * Each call picks again, so two calls on the same JSON may give different banners.
     */
    public BannerImageLoader build(String section) {
        // A container takes precedence over app info. With neither set, banner keeps whatever it
        // held before, and the loader shows that.
        if (containerInfo != null) {
            banner = new Banner(containerInfo.getLandBanner(), containerInfo.getPortBanner());
        } else if (appInfo != null) {
            extra = appInfo.getEventID();
            banner = pickBanner(section);
        }
        // Captured so that a later build call does not change what this loader shows, while the
        // listeners still read the builder's banner field.
        final Banner chosen = banner;
        return new BannerImageLoader() {
            @Override
            public void loadInto(ImageView imageView) {
                if (imageView == null) {
                    return;
                }
                // A null pick hides the view, for example when the JSON has no banners for the
                // section and no rows are stored.
                if (chosen == null) {
                    imageView.setVisibility(View.GONE);
                    return;
                }
                // The image follows the view's orientation at the time loadInto runs, so it has to
                // run again after a rotation to switch images.
                boolean landscape = imageView.getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_LANDSCAPE;
                String uri = landscape ? chosen.getLandscapeBannerUri() : chosen.getPortraitBannerUri();
                // A banner that lacks the image for one orientation hides the view in that
                // orientation only.
                if (TextUtils.isEmpty(uri)) {
                    imageView.setVisibility(View.GONE);
                    return;
                }
                imageView.setVisibility(View.VISIBLE);
                imageView.setContentDescription(chosen.getAccessibilityLabel());
                cacheManager.displayImage(imageView, uri);
                // A content link wins over a web link. A web link marked external uses
                // BannerWebClickListener, any other uses BannerTapListener. With no link at all, a
                // listener set by an earlier load is cleared.
                if (!TextUtils.isEmpty(chosen.getContentLink())) {
                    imageView.setOnClickListener(new BannerContentClickListener(AdBannerBuilder.this));
                } else if (!TextUtils.isEmpty(chosen.getWebLink())) {
                    imageView.setOnClickListener(chosen.isExternalLink()
                            ? new BannerWebClickListener(AdBannerBuilder.this)
                            : new BannerTapListener(AdBannerBuilder.this));
                } else {
                    imageView.setOnClickListener(null);
                }
            }
        };
    }

    /**
     * Takes the section's banners from the app's banner JSON, each weighted by its chance
     * multiplier; without any there, the stored BannerData rows of the event and section.
     */
    private Banner pickBanner(String section) {
        // A null parse result goes straight to the stored rows.
        HeaderBannerJson json = HeaderBannerJson.parse(appInfo.getBannerJson());
        List<Banner> banners = new ArrayList<>();
        if (json != null) {
            try {
                HeaderBanners headerBanners = json.getHeaderBanners(section);
                if (headerBanners != null && headerBanners.getBanners() != null) {
                    for (Banner b : headerBanners.getBanners()) {
                        banners.add(withBaseUrl(json.getImageBaseUrl(), b));
                    }
                }
            } catch (IllegalArgumentException e) {
                Log.w("AdBannerBuilder", e.getMessage());
            }
        }
        if (banners.isEmpty()) {
            return storedBanner(section);
        }
        // Negative multipliers count as 0. Example with weights 1, 3 and 0: the total is 4 and
        // pick falls in [0,4). A pick of 2.5 becomes 1.5 after the first banner and -1.5 after the
        // second, so the second is chosen. A weight of 0 is never chosen while another banner has
        // weight.
        float total = 0;
        for (Banner b : banners) {
            total += Math.max(b.getChanceMultiplier(), 0);
        }
        // When every weight is 0 or below, each banner is equally likely.
        if (total <= 0) {
            return banners.get(new Random().nextInt(banners.size()));
        }
        float pick = new Random().nextFloat() * total;
        for (Banner b : banners) {
            pick -= Math.max(b.getChanceMultiplier(), 0);
            if (pick < 0) {
                return b;
            }
        }
        // A fallback for float rounding, in case pick stays at 0 or above after the last
        // subtraction.
        return banners.get(banners.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private Banner storedBanner(String section) {
        // A builder made without the DAO has no stored rows to fall back on.
        if (contextHelper == null) {
            return null;
        }
        try {
            // EventEntityDao holds its DAO untyped; the cast relies on this instance having been
            // made for BannerData.
            Dao<BannerData, ?> dao = (Dao<BannerData, ?>) contextHelper.dao;
            List<BannerData> rows = dao.queryBuilder().where()
                    .eq("appEventID", appInfo.getEventID()).and().eq("bType", section).query();
            if (rows.isEmpty()) {
                return null;
            }
            // Stored rows are not weighted, so each is equally likely.
            BannerData row = rows.get(new Random().nextInt(rows.size()));
            // Only the two image URLs of the row are passed on; its other columns are not read.
            return new Banner(row.getLandURL(), row.getPortURL());
        } catch (SQLException e) {
            // A read failure is logged and yields no banner, which hides the view.
            Log.e("AdBannerBuilder", "Could not read the banners of " + section, e);
            return null;
        }
    }

    /** A copy of a JSON banner whose image paths are made whole with the JSON's image base URL. */
    private static Banner withBaseUrl(String baseUrl, Banner b) {
        // Builds a new Banner and leaves the JSON banner unchanged. For example, base "B" and path
        // "a.png" give "B/a.png"; a path that already starts with '/' gets a double slash.
        Banner copy = new Banner(baseUrl + "/" + b.getLandscapeBannerUri(), baseUrl + "/" + b.getPortraitBannerUri());
        copy.setId(b.getId());
        copy.setChanceMultiplier(b.getChanceMultiplier());
        copy.setExternalLink(b.isExternalLink());
        copy.setWebLink(b.getWebLink());
        copy.setAccessibilityLabel(b.getAccessibilityLabel());
        copy.setContentLink(b.getContentLink());
        return copy;
    }
}
