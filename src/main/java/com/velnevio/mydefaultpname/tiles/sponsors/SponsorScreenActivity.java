/*
 * Shows the sponsor screen widgets of one home screen widget one at a time, full screen, each with
 * a weighted random ad image and a timed progress bar. onCreate loads the home widget by the id in
 * the intent and restores the saved position, then onResume shows that widget or falls back to the
 * feed. Each showWidgetAt picks an image set, styles the views and subscribes a TickSubscriber to
 * a 50 ms tick stream kept in a retained fragment, so a rotation resumes the same stream.
 * advanceWidget steps to the next widget, and showFeedFallback opens the feed and finishes.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.bumptech.glide.GlideUtils;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.feed.FeedActivity;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;
import com.j256.ormlite.dao.Dao;

import app.dao.EventEntityDao;
import app.db.DatabaseHelper;
import app.helpers.DeviceInfo;
import app.security.ChannelConstants;
import app.feed.ui.DisplayOptions;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import image.cache.FileCache;
import rx.android.schedulers.AndroidSchedulers;
import app.ui.util.MenuItemFactory;
import app.text.MessageFormatter;
import rx.internal.operators.OperatorObserveOn;
import rx.internal.operators.OperatorOnBackpressureBuffer;
import rx.internal.operators.OperatorSubscribeOn;
import rx.internal.operators.OperatorTake;
import rx.Observable;
import rx.Subscription;
import retention.RetentionFragment;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import app.util.StringUtils;
import app.work.AnalyticsTracker;
import app.work.ContainerWorkBuilder;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.internal.util.ObserverSubscriber;
import rx.internal.util.RxRingBuffer;

/**
 * Fullscreen activity that shows a carousel of SponsorScreenWidgets.
 */
public class SponsorScreenActivity extends BaseActivity {

    /**
     * Index used when the saved state holds no current index.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Set from the home widget on each showWidgetAt; advanceWidget reads its widget count.
     */
    public SponsorScreen screen;
    public HomeScreenWidget homeWidget;
    /**
     * The tick stream and the subject that relays it are also kept in the retention fragment, so a
     * recreated activity can pick them up.
     */
    public Observable progressObservable;
    public PublishSubject subject;
    public RetentionFragment retentionFragment;
    /**
     * Receives the relayed ticks for the widget being shown; replaced on each showWidgetAt and
     * unsubscribed on pause and on advance.
     */
    public TickSubscriber tickSubscriber;
    /**
     * Subscription of tickSubscriber to the subject; onPause unsubscribes it only when the
     * activity is not being recreated.
     */
    public Subscription subscription;

    @BindView(R.id.current_index_tv)
    TextView indexDisplay;

    @BindView(R.id.ad_iv)
    CustomRoundedImageView ad;

    @BindView(R.id.ad_progress)
    ProgressBar progressBar;

    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;

    public SponsorScreenWidget currentWidget;
    public SponsorScreenImageSet currentImageSet;
    public AnalyticsTracker viewTracker;

    /**
     * Index of the sponsor screen widget currently being viewed
     */
    public int currentIndex = 0;

    /**
     * Id of the image set to show again after a configuration change, or -1
     */
    public int currentImageSetId = -1;

    /**
     * Detects gestures on the ad image
     */
    public MenuItemFactory gestureHandler;


    @Override
    public final void setupViews() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentAndBind(R.layout.sponsor_screen);

        // Track view for this relevant sponsor screen
        long homeScreenWidgetId = getIntent().getLongExtra("homeScreenWidgetId", -1);
        Context applicationContext = getApplicationContext();
        DatabaseHelper.getInstance(applicationContext);
        Dao dao = DatabaseHelper.getInstance(applicationContext).getDao(HomeScreenWidget.class);
        HomeScreenWidget widget = null;
        try {
            // The id extra defaults to -1 and is narrowed to int for the query.
            widget = (HomeScreenWidget) dao.queryForId((int) homeScreenWidgetId);
        } catch (SQLException e) {
            // A failed query leaves the widget null
        }
        homeWidget = widget;
        // Tracker for the event's analytics; it logs this home widget as viewed here and each
        // shown sponsor widget later in showWidgetAt.
        viewTracker = new AnalyticsTracker(20, new EventEntityDao(getApplicationContext(), 13), getConference2().getEventId());
        viewTracker.trackEvent((int) homeWidget.getId() + "", "ItemViewed");

        // The saved image set id lets showWidgetAt show the same set again instead of drawing a
        // new random one.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("currentIndex", DEFAULT_INDEX);
            currentImageSetId = savedInstanceState.getInt("currentImageSetId", -1);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Defensive check, tickSubscriber might not have been initialized if we show a feed fallback without ever calling showWidgetAt
        if (tickSubscriber != null) {
            // Runs on every pause, including a rotation, because the recreated activity subscribes
            // its own TickSubscriber.
            tickSubscriber.unsubscribe();
        }

        // Drop the retained progress stream unless the activity is only being recreated
        if (! isChangingConfigurations()) {
            // Clearing these makes the next showWidgetAt build a new tick stream, so the bar
            // starts over from zero.
            if (retentionFragment != null) {
                retentionFragment.progressObservable = null;
                retentionFragment.subject = null;
            }
            if (subscription != null) subscription.unsubscribe();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Each resume, including the first, redraws the widget at currentIndex; without a screen
        // or its widget collection there is nothing to show, so the feed opens instead.
        if (homeWidget == null || homeWidget.getScreen() == null || homeWidget.getScreen().getWidgetsCollection() == null) {
            showFeedFallback();
        } else {
            showWidgetAt(currentIndex);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("currentIndex", currentIndex);
        // Saving the image set id keeps the same ad after rotation; showWidgetAt resets it to -1
        // once it has been matched.
        outState.putInt("currentImageSetId", currentImageSet.getId());
        super.onSaveInstanceState(outState);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // gestureHandler is set by showWidgetAt, so touches before the first widget is shown reach
        // only the default handler; the detector is unwrapped from the handler's payload.
        if (gestureHandler != null) {
            ((GestureDetector) ((DisplayOptions) gestureHandler.payload).detector).onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }


    /**
     * Takes the activity as a parameter. Stops the current ticks, then moves to the next widget,
     * or to the feed after the last one; for example with 3 widgets at index 2, 3 - 1 > 2 is
     * false, so the feed opens.
     */
    public static void advanceWidget(SponsorScreenActivity activity) {
        // Clearing the retained stream makes showWidgetAt start a new tick stream for the next
        // widget instead of reusing the finished one.
        activity.retentionFragment.progressObservable = null;
        if (activity.tickSubscriber != null) activity.tickSubscriber.unsubscribe();
        if (activity.screen.getWidgetsCollection().size() - 1 > activity.currentIndex) {
            activity.currentIndex = activity.currentIndex + 1;
            activity.showWidgetAt(activity.currentIndex);
        } else {
            activity.showFeedFallback();
        }
    }

    /**
     * Shows the widget at this index.
     *
     * @param widgetIndex Desired index
     */
    public final void showWidgetAt(int widgetIndex) {
        // Re-read on every call, so the widget count and image URL follow the home widget's
        // current screen.
        screen = homeWidget.getScreen();

        int curIndex = 0;

        // Get the corresponding widget
        // The number of widgets shouldn't be too big, so just do a linear search
        currentWidget = null;
        // Only the widget at widgetIndex is kept and logged as viewed.
        for (SponsorScreenWidget widget : screen.getWidgetsCollection()) {
            if (curIndex == widgetIndex) {
                viewTracker.trackEvent(widget.getId() + "", "ItemViewed");
                currentWidget = widget;
            }
            curIndex++;
        }

        if (currentWidget.getImageSet() == null) showFeedFallback();
        else {

            // The background is replaced only when a color string is given; otherwise the layout
            // keeps its current one.
            String bgRgba = currentWidget.getBgRGBA();
            if (StringUtils.isNotEmpty(bgRgba)) {
                rootLayout.setBackground(new ColorDrawable(DeviceInfo.parseColor(bgRgba)));
            }

            // Get an ad image from the chosen widget
            final float random = new Random().nextFloat();
            currentImageSet = null;
            float sum = 0;
            Collection<SponsorScreenImageSet> imageSets = currentWidget.getImageSet();

            // With one set there is no weighting; with none, the feed is shown instead.
            if (imageSets.size() == 1) {
                // The loop only takes the single element; the saved image set id is not consulted
                // in this branch.
                for (SponsorScreenImageSet imageSet: imageSets) {
                    currentImageSet = imageSet;
                }
            } else if (imageSets.size() == 0) {
                // No image set to pick from
                showFeedFallback();
                return;
            } else {
                // Add up chance multiples so we can use the random float value
                for (SponsorScreenImageSet imageSet : imageSets) {
                    // Total weight; for example, sets weighted 1 and 3 give a sum of 4.
                    sum += imageSet.getChanceMult();
                }

                // Scale the random value to the total weight and pick the set whose range contains it
                float inequalityInput = MessageFormatter.lerp(sum, 0.0F, random, 0.0F);
                float inequalityOutput = 0;

                // Each set owns the range from the previous running total up to the new one: with
                // weights 1 and 3 and a scaled value of 2.5, the totals 1 then 4 make the second
                // set win. A saved set id wins over the draw, since it overwrites an earlier pick
                // and blocks later ones by leaving currentImageSet non-null.
                for (SponsorScreenImageSet imageSet : imageSets) {
                    inequalityOutput += imageSet.getChanceMult();
                    if (currentImageSetId != -1 && currentImageSetId == imageSet.getId()) {
                        // Show the saved image set again
                        currentImageSetId = -1;
                        // Resetting to -1 makes later calls, such as the one for the next widget,
                        // draw randomly again.
                        currentImageSet = imageSet;
                    } else if (inequalityInput < inequalityOutput && currentImageSet == null) {
                        currentImageSet = imageSet;
                    }
                }

            }

            boolean isLandscape = ChannelConstants.isLandscape(getApplicationContext());
            // The file name is chosen by orientation and appended to the screen's base URL with a
            // slash.
            String imageUrlString = screen.getImageUrl() + "/" + (isLandscape ? currentImageSet.getLandImage() : currentImageSet.getPortImage());
            final String accessibilityLabel = currentImageSet.getAccessibilityLabel();

            int mode = currentImageSet.getFitMode();
            ad.setContentDescription(accessibilityLabel);
            // Fit modes 2 and 3 are handled by the rounded image view itself; any other value is
            // mapped to a standard ImageView scale type.
            if (mode == 3 || mode == 2) {
                ad.updateMode(currentImageSet.getFitMode());
            } else {
                ad.setScaleType(GlideUtils.scaleTypeFromInt(mode));
            }

            // Load the ad image
            if (FileCache.getCachedFile(imageUrlString) == null) {
                // An uncached image goes through the image loader with the configured display
                // options; a cached one is shown through the cache manager.
                cacheManager.imageLoader.displayImage(imageUrlString, new ImageViewAware(ad), cacheManager.displayOptions.toDisplayImageOptions(), null);
            } else {
                cacheManager.displayImage(ad, imageUrlString);
            }

            SponsorScreenProgress progress = currentWidget.getProgress();
            float timeInterval = currentWidget.getTimeInterval();
            // Number of 50 ms ticks in the widget's interval in seconds; for example 5 s gives 5 *
            // 1000 / 50 = 100 ticks, which also becomes the progress bar maximum.
            final int interval = (int) (timeInterval * 1000 / 50.0f);

            // Now update the progress bar and text below it
            if (progress == null || ! progress.isEnabled()) {
                // The bar and the index text are hidden together when progress is missing or
                // disabled.
                progressBar.setVisibility(View.GONE);
                indexDisplay.setVisibility(View.GONE);
            } else {
                // Update the margins of the progress bar
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
                // The short edge margin insets the bar equally on the left and right.
                lp.leftMargin = progress.getShortEdgeMargin();
                lp.rightMargin = progress.getShortEdgeMargin();

                View view = progressBar;
                // Height is applied as a vertical scale of the bar view, with 10 used when no
                // positive height is configured.
                if (progress.getBarHeight() > 0) {
                    view.setScaleY(progress.getBarHeight());
                } else {
                    view.setScaleY(10.0f);
                }


                // Update the progress bar colors
                final LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
                final Drawable progressDrawable = layerDrawable.findDrawableByLayerId(android.R.id.progress);
                // SRC_IN tints only the existing pixels of each layer, so the bar keeps its shape
                // and takes the configured foreground and background colors.
                progressDrawable.setColorFilter(DeviceInfo.parseColor(progress.getFgRGBA()), PorterDuff.Mode.SRC_IN);
                layerDrawable.findDrawableByLayerId(android.R.id.background).setColorFilter(DeviceInfo.parseColor(progress.getBgRGBA()), PorterDuff.Mode.SRC_IN);

                progressBar.setMax(interval);
                // Shown one-based; for example index 1 of 5 widgets reads 2 / 5.
                indexDisplay.setText((currentIndex + 1) + " / " + screen.getWidgetsCollection().size());
            }

            // Flick handling is built for the chosen image set and this widget's flick setting;
            // onTouchEvent passes touches to it.
            final WidgetFlickListener displayOptions = new WidgetFlickListener(this, currentImageSet, currentWidget.isFlickEnabled(), 0);
            gestureHandler = new MenuItemFactory(this, displayOptions);

            // Keep the progress stream in a retained fragment so it survives configuration changes
            final FragmentManager fm = getSupportFragmentManager();
            retentionFragment = (RetentionFragment) fm.findFragmentByTag("retentionFragment");

            // If the Fragment is non-null, then it is currently being retained across a configuration change
            if (retentionFragment == null) {
                // Added without a view under a fixed tag, so later lookups, including one after
                // recreation, find the same fragment; the commit runs asynchronously, but this
                // reference is used directly below.
                retentionFragment = new RetentionFragment();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.add(retentionFragment, "retentionFragment");
                fragmentTransaction.commit();
            }

            tickSubscriber = new TickSubscriber(this);

            // Reuse the retained stream if there is one, otherwise start a new one
            if (retentionFragment.progressObservable == null) {

                // One tick per 50 ms, so the stream ends after the interval ticks the bar counts
                progressObservable = Observable.interval(50,
                        TimeUnit.MILLISECONDS, Schedulers
                                .computation()).lift(new OperatorTake(interval));

                subject = PublishSubject.create();

                // Ticks are produced on the io scheduler, buffered, then delivered on the main
                // thread, where the views can be updated.
                Observable observedProgress = Observable.unsafeCreate(new OperatorSubscribeOn(progressObservable,
                        Schedulers.io(), false))
                        .lift(OperatorOnBackpressureBuffer.instance())
                        .lift(new OperatorObserveOn(AndroidSchedulers.mainThread(), false, RxRingBuffer.SIZE));
                if (subject == null) {
                    throw new NullPointerException("observer is null");
                }
                // The subject relays each tick, so a subscriber added later, such as the one made
                // after a rotation, receives the ticks that follow its subscription.
                observedProgress.subscribe(new ObserverSubscriber(subject));
            } else {
                // Reusing the retained subject lets the bar continue where it was instead of
                // restarting.
                progressObservable = retentionFragment.progressObservable;
                subject = retentionFragment.subject;
            }
            // A second buffer between the subject and the subscriber queues ticks if the
            // subscriber falls behind.
            subscription = subject.lift(OperatorOnBackpressureBuffer.instance()).subscribe(tickSubscriber);


            // Stores whichever stream is active, so advanceWidget, onPause or a recreated activity
            // finds the current one.
            retentionFragment.progressObservable = progressObservable;
            retentionFragment.subject = subject;
        }
    }

    public final void showFeedFallback() {
        FeedActivity feedActivity = new FeedActivity(this, new ContainerWorkBuilder(getConference2()), EventScribeApplication.getAccountDetails(), viewTracker, getConfigInfo2(), 10);
        // The home widget's screen is set to null in memory before the widget is handed to the
        // feed.
        homeWidget.setScreen(null);
        feedActivity.open(homeWidget);
        // Finishing removes this activity, so back navigation from the feed does not return to it.
        finish();
    }
}
