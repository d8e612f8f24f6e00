/*
 * Builds a home-screen tile that shows one ad from the widget's ad collection and swaps to the
 * next ad whenever an AdViewEvent arrives on the main thread. The constructor joins the default
 * EventBus only when there are at least two ads. createView then builds the container, adds a hook
 * that leaves the bus on detach, sizes the container and binds the first ad. bindAd and onEvent
 * share currentIndex and container, so createView must run before any event reaches onEvent. Each
 * bind also copies the ad's link, scan URL and action onto the widget, so the tile's shared click
 * handling acts on the ad now shown.
 */
package app.home.countdown;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;

import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.home.HomeScreenGrid;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.image2.ImageLoaderManager;
import app.work.AnalyticsTracker;
import app.ui3.ChainedClickListener;
import app.helpers.DeviceInfo;
import app.events.AdViewEvent;
import image.cache.ImageLoaderFactory;
import image.cache.ImageOptions;
import app.ui.touch.ColorTouchListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Home tile that shows one ad at a time and cycles through the widget's ads on each
 * AdViewEvent, which the tile home posts when it starts.
 */
public final class AdRotatorWidget extends TileViewFactory {
    public final AnalyticsTracker tracker;
    /**
     * Position of the shown ad in the collection. onEvent advances it and wraps it to 0; bindAd
     * reads it only when there are two or more ads.
     */
    public int currentIndex = 0;
    public final ImageLoaderManager imageLoader3 = ImageLoaderFactory.getFactory(0);
    /**
     * Options used for every ad image, set in the constructor to scale EXACTLY.
     */
    public final ImageOptions displayOptions3;
    /**
     * Null until createView runs; bindAd uses it without a check.
     */
    public RelativeLayout container;

    public AdRotatorWidget(HomeScreenGrid homeScreenGrid, HomeScreenWidget homeScreenWidget, Conference conference, int index, ClickListenerProvider clickListenerProvider, AnalyticsTracker analyticsTracker) {
        super(homeScreenGrid, homeScreenWidget, conference, index, clickListenerProvider);
        com.nostra13.universalimageloader.core.c_2 scaledOptions = new com.nostra13.universalimageloader.core.c_2();
        scaledOptions.f = ImageScaleType.EXACTLY;
        ImageOptions imageOptions = new ImageOptions();
        imageOptions.displayOptions = null;
        imageOptions.displayOptions = new com.nostra13.universalimageloader.core.c_2(scaledOptions);
        this.displayOptions3 = imageOptions;
        this.tracker = analyticsTracker;
        // A null or single-ad collection leaves the tile off the bus, so it never rotates.
        Collection adViewCollection = this.widget.getAdViewCollection();
        // Only listen for rotation events when there is more than one ad to show
        if (adViewCollection != null && adViewCollection.size() > 1) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Needs container from createView first; each call replaces the image view in container.
     */
    public final void bindAd() {
        // Reads the context from container, which is why createView must come first.
        int calculateIconSize = calculateIconSize(container.getContext());
        HomeScreenWidget homeScreenWidget = this.widget;
        // The collection is copied into a list for index access. With three ads and currentIndex
        // 2, the third ad is picked.
        List asList = Arrays.asList(homeScreenWidget.getAdViewCollection().toArray(new AdView[0]));
        AdView adView = null;
        if (asList != null && !asList.isEmpty()) {
            // With a single ad, index 0 is used whatever currentIndex holds.
            adView = asList.size() == 1 ? (AdView) asList.get(0) : (AdView) asList.get(this.currentIndex);
            // Ads with an id of 0 or less are still shown but are not tracked as viewed.
            if (adView != null && adView.getId() > 0) {
                AnalyticsTracker analyticsTracker = tracker;
                analyticsTracker.trackEvent("" + adView.getId(), "ItemViewed");
            }
        }
        if (adView != null) {
            // Without an image name, no new view is made and the previous ad's image stays in the
            // container.
            if (app.util.StringUtils.isNotEmpty(adView.getImageName())) {
                RelativeLayout relativeLayout = container;
                CustomRoundedImageView customRoundedImageView = new CustomRoundedImageView(relativeLayout.getContext());
                float borderRadius = homeScreenWidget.getBorderRadius();
                customRoundedImageView.setCornerRadii(borderRadius, borderRadius, borderRadius, borderRadius);
                // A border is drawn only when the colour is non-empty and the width is positive.
                if (app.util.StringUtils.isNotEmpty(homeScreenWidget.getBorderColor()) && homeScreenWidget.getBorderWidth() > 0.0d) {
                    customRoundedImageView.setBorderWidth((float) homeScreenWidget.getBorderWidth());
                    customRoundedImageView.setBorderColor(DeviceInfo.parseColor(homeScreenWidget.getBorderColor()));
                }
                // -1 is MATCH_PARENT, so the image fills the container both ways.
                customRoundedImageView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                customRoundedImageView.setMaxWidth(calculateIconSize);
                customRoundedImageView.setCropToPadding(true);
                customRoundedImageView.setAdjustViewBounds(true);
                // Fit modes 2 and 3 are also stored on the view's fitMode field; other modes only
                // set the scale type.
                if (adView.getFitMode() == 3 || adView.getFitMode() == 2) {
                    int fitMode = adView.getFitMode();
                    ImageView.ScaleType scaleType = com.bumptech.glide.GlideUtils.scaleTypeFromInt(fitMode);
                    customRoundedImageView.fitMode = fitMode;
                    customRoundedImageView.setScaleType(scaleType);
                } else {
                    customRoundedImageView.setScaleType(com.bumptech.glide.GlideUtils.scaleTypeFromInt(adView.getFitMode()));
                }
                // The URL is the grid's image base URL, a slash, then the ad's image name.
                imageLoader3.displayImageWithOptions(customRoundedImageView, this.gridOfWidget.getImageBaseUrl() + "/" + adView.getImageName(), displayOptions3);
                // Old views are removed here, so each bind leaves exactly the new image in the
                // container.
                relativeLayout.removeAllViews();
                relativeLayout.addView(customRoundedImageView);
            }
            if (app.util.StringUtils.isNotEmpty(homeScreenWidget.getBgRGBA())) {
                int backgroundColor = DeviceInfo.parseColor(homeScreenWidget.getBgRGBA());
                container.setBackground(new ColorDrawable(backgroundColor));
                View view = container;
                // Formats the colour as eight upper-case hex digits, so 0xFF336699 becomes
                // "#FF336699".
                String colorHex = String.format("#%08X", Integer.valueOf(backgroundColor));
                view.setOnTouchListener(new ColorTouchListener(colorHex, 0));
            }
            // The link fields are always overwritten. The scan URL and action change only when the
            // ad supplies them (non-empty, not -1), so otherwise the widget keeps the values from
            // an earlier ad.
            homeScreenWidget.setExternalLink(adView.isExternalLink());
            homeScreenWidget.setWebLink(adView.getWebLink());
            if (app.util.StringUtils.isNotEmpty(adView.getScanUrl())) {
                homeScreenWidget.setScanUrl(adView.getScanUrl());
            }
            if (adView.getAction() != -1) {
                homeScreenWidget.setAction(adView.getAction());
            }
            // A new listener is built on each bind, so a tap combines the owner's widget handler
            // with tracking for the ad shown at that moment.
            container.setOnClickListener(new ChainedClickListener(this.owner.getClickListener(homeScreenWidget), new AdClickListener(this, adView)));
        }
    }

    @Override
    public final View createView(Context context) {
        // A fresh container is made on each call, and bindAd then fills this one.
        container = new RelativeLayout(context);
        // The tile leaves the bus when its view leaves the window, as when its home screen closes.
        if (EventBus.getDefault().isRegistered(this)) {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    // Attaching again does not re-register, so a detached tile stays on its last
                    // ad.
                    EventBus.getDefault().unregister(AdRotatorWidget.this);
                }
            });
        }
        HomeScreenWidget homeScreenWidget = this.widget;
        if (app.util.StringUtils.isNotEmpty(homeScreenWidget.getAccessibilityLabel())) {
            container.setContentDescription(homeScreenWidget.getAccessibilityLabel());
        }
        int calculateWidgetHeight = (int) calculateWidgetHeight(context);
        float widgetWidth = getWidgetWidth(context);
        RelativeLayout relativeLayout = container;
        // Width 0 with a weight lets the TableRow share width by weight. When the width equals
        // index, the height is -1 (MATCH_PARENT); otherwise it uses the computed height.
        TableRow.LayoutParams layoutParams = widgetWidth == this.index ? new TableRow.LayoutParams(0, -1) : new TableRow.LayoutParams(0, calculateWidgetHeight);
        layoutParams.weight = widgetWidth;
        relativeLayout.setLayoutParams(layoutParams);
        bindAd();
        return container;
    }

    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onEvent(AdViewEvent event) {
        // The size is read on each event, so a changed collection is picked up.
        int size = this.widget.getAdViewCollection().size();
        // Advance to the next ad, wrapping around at the end
        int nextIndex = this.currentIndex + 1;
        this.currentIndex = nextIndex;
        // With three ads the index goes 0, 1, 2, then back to 0.
        if (nextIndex == size) {
            this.currentIndex = 0;
        }
        bindAd();
    }
}
