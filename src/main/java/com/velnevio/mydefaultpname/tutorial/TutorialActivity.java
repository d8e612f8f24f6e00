/*
 * Runs a full-screen tutorial made of sponsor screens, showing one widget at a time from the event
 * configuration. onResume calls showWidget for the current index, which picks an image set, draws
 * the image and progress bar, and starts a 50 ms tick timer whose ticks reach
 * TutorialProgressSubscriber through a PublishSubject. When the ticks complete or fail, the
 * subscriber calls showNextWidget, which shows the next widget or finishes the activity after the
 * last one. The timer and subject are parked in a RetentionFragment, and the index and chosen
 * image set id go into the saved state, so a configuration change can continue the same screen.
 */
package com.velnevio.mydefaultpname.tutorial;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import image.cache.FileCache;

import com.bumptech.glide.GlideUtils;
import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenImageSet;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenProgress;
import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.velnevio.mydefaultpname.tiles.sponsors.WidgetFlickListener;
import com.velnevio.mydefaultpname.views.rounded.CustomRoundedImageView;

import concat.PathJoiner;

import app.helpers.DeviceInfo;

import app.security.ChannelConstants;

import app.feed.ui.DisplayOptions;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

import app.intents.Navigator;

import app.text.MessageFormatter;

import app.ui.util.MenuItemFactory;

import rx.Observable;
import rx.internal.operators.OperatorObserveOn;
import rx.internal.operators.OperatorOnBackpressureBuffer;
import rx.internal.operators.OperatorSubscribeOn;
import rx.internal.operators.OperatorTake;

import retention.RetentionFragment;

import rx.internal.util.ObserverSubscriber;
import rx.internal.util.RxRingBuffer;

import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import rx.Subscription;

import app.util.StringUtils;

/**
 * Shows the tutorial as a sequence of sponsor screens, each an image with
 * a progress bar and swipe navigation.
 */
public class TutorialActivity extends BaseActivity {
    public static final int START_INDEX = 0;
    @BindView(R.id.current_index_tv)
    TextView indexDisplay;
    @BindView(R.id.ad_iv)
    CustomRoundedImageView ad;
    @BindView(R.id.ad_progress)
    ProgressBar progressBar;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;

    //Screens and other data
    public TutorialSettings tutorialSettings;
    public int currentIndex = START_INDEX;
    public SponsorScreenWidget currentWidget;
    public SponsorScreenImageSet currentImageSet;
    /**
     * Id of the image set to show again after a restore; -1 means none, and
     * getMatchingImageSetFromChance resets it to -1 once it has been used.
     */
    public int currentImageSetId = -1;
    /**
     * When false, finishing the last screen also opens the home screen; onCreate reads it from the
     * intent with a default of true.
     */
    public boolean justFinish = false;
    
    //Helpers
    public MenuItemFactory gestureHandler;

    // Retaining the ticker across screen rotations
    public RetentionFragment retentionFragment;
    public Observable progressTimer;
    public PublishSubject tickSubject;
    public TutorialProgressSubscriber progressSubscriber;
    public Subscription subscription;

    @Override
    public final void setupViews() { }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentAndBind(R.layout.sponsor_screen);

        // Only a recreated activity restores these; a fresh start keeps index 0 and no image set
        // to restore.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("currentIndex", START_INDEX);
            currentImageSetId = savedInstanceState.getInt("currentImageSetId", -1);
        }

        tutorialSettings = getConfigInfo2().getEventJson().getTutorialSettings();
        justFinish = getIntent().getBooleanExtra("justFinish", true);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("currentIndex", currentIndex);
        // Stores the id of the set actually shown, so the weighted random pick is not rerolled
        // after a rotation. With no image set shown, -1 is stored.
        outState.putInt("currentImageSetId", currentImageSet != null ? currentImageSet.getId() : -1);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The subscriber is dropped on every pause, rotation included; onResume builds a new one
        // through showWidget.
        if (progressSubscriber != null) {
            progressSubscriber.unsubscribe();
        }

        // On a real leave the retained timer and subject are cleared and the timer subscription
        // ended, so the next showWidget starts a fresh countdown; during a configuration change
        // they stay in the fragment for the new instance to pick up.
        if (!isChangingConfigurations() && retentionFragment != null) {
            retentionFragment.progressTimer = null;
            retentionFragment.tickSubject = null;
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rebuilds the current screen on every resume; after a pause that was not a configuration
        // change, its countdown starts again from zero.
        showWidget(currentIndex);
    }

    /**
     * Sets up one "screen" or ad with images, countdown, and navigation.
     *
     * @param position Position in a List of screens
     */
    public final void showWidget(int position) {
        // Throws if position is outside the widget list, so an empty list fails on the first
        // resume.
        currentWidget = tutorialSettings.getSponsorScreenWidgets().get(position);

        Map<String, SponsorScreenImageSet> screens = currentWidget.getImages();
        // When the widget has no image map, nothing in this method is set up and currentImageSet
        // keeps its previous value.
        if (screens != null) {
            String screenBgRGBA = currentWidget.getBgRGBA();
            if (StringUtils.isNotEmpty(screenBgRGBA)) {
                rootLayout.setBackground(
                        new ColorDrawable(DeviceInfo.parseColor(screenBgRGBA)));
            }

            SponsorScreenImageSet imageSet;
            if (screens.size() == 1) {
                //Just grab the first because it's all we know about
                imageSet = null;
                for (SponsorScreenImageSet img : screens.values()) {
                    imageSet = img;
                }
            } else if (screens.size() == 0) {
                // An empty map has no image to show, so the rest of the screen setup is skipped.
                imageSet = null;
                currentImageSet = null;
                return;
            } else {
                // Two or more image sets are picked by weighted chance, or by the id restored from
                // saved state.
                imageSet = getMatchingImageSetFromChance(screens);
            }
            currentImageSet = imageSet;


            String chosenImage;
            // Orientation decides between the landscape and portrait image names of the same set.
            boolean isLandscape = ChannelConstants.isLandscape(getApplicationContext());
            if (isLandscape) {
                chosenImage = currentImageSet.getLandImage();
            } else {
                chosenImage = currentImageSet.getPortImage();
            }

            StringBuilder urlBuilder = new StringBuilder();
            Map<String, String> urlMap = new HashMap<>();
            String baseUrl = tutorialSettings.getImageBaseUrl();
            // The base always ends with a slash before it is joined with the image name.
            if (!baseUrl.endsWith("/")) {
                baseUrl += "/";
            }
            String imageUrl = PathJoiner.joinPath(urlBuilder, baseUrl, chosenImage);
            // The map holds only this one entry, so the lookup returns the joined URL;
            // requireNonNull throws if the join produced null.
            urlMap.put(chosenImage, imageUrl);
            String cachedUrl = urlMap.get(chosenImage);
            Objects.requireNonNull(cachedUrl);
            // The image is read only from the local file cache by URL; nothing here downloads it.
            File cachedFile = FileCache.getCachedFile(cachedUrl);
            Bitmap imgBitmap = BitmapFactory.decodeFile(
                    cachedFile != null ? cachedFile.getAbsolutePath() : null);

            String accessLabel = currentImageSet.getAccessibilityLabel();

            int fitMode = currentImageSet.getFitMode();
            ad.setContentDescription(accessLabel);
            if (fitMode == 3
                    || fitMode == 2) {
                // these fit modes are also stored on the rounded view
                int roundedFitMode = currentImageSet.getFitMode();
                ImageView.ScaleType scaleType = GlideUtils.scaleTypeFromInt(roundedFitMode);
                ad.fitMode = roundedFitMode;
                ad.setScaleType(scaleType);
            } else {
                ad.setScaleType(GlideUtils.scaleTypeFromInt(fitMode));
            }

            // When no bitmap was decoded, a bundled drawable is shown instead.
            if (imgBitmap != null) {
                ad.setImageBitmap(imgBitmap);
            } else {
                ad.setImageResource(R.drawable.portraitad_notetaking);
            }

            // Set up progress bar
            SponsorScreenProgress screenProgress = currentWidget.getProgress();
            // Number of 50 ms ticks in the widget's interval, used as the bar maximum; for an
            // interval of 5 seconds, 5 * 1000 / 50 = 100. It matches tickCount below, so the bar
            // scale lines up with the timer.
            int timeInMilis = (int) (currentWidget.getTimeInterval() * 1000.0F / 50.0F);
            if (screenProgress != null && screenProgress.isEnabled()) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressBar
                        .getLayoutParams();
                params.leftMargin = screenProgress.getShortEdgeMargin();
                params.rightMargin = screenProgress.getShortEdgeMargin();

                // The bar height is applied as a vertical scale factor on the bar view, with 10
                // used when it is zero or negative.
                progressBar.setScaleY(screenProgress.getBarHeight() > 0 ? screenProgress.getBarHeight()
                                                                        : 10);

                LayerDrawable progressDrawable =
                        (LayerDrawable) progressBar.getProgressDrawable();

                // Both layers are tinted with SRC_IN so the configured colors replace the
                // drawable's own colors while keeping its shape.
                Drawable progress = progressDrawable.findDrawableByLayerId(android.R.id.progress);
                progress.setColorFilter(DeviceInfo.parseColor(screenProgress.getFgRGBA()),
                                        PorterDuff.Mode.SRC_IN);

                Drawable background = progressDrawable.findDrawableByLayerId(android.R.id.background);
                background.setColorFilter(
                        DeviceInfo.parseColor(screenProgress.getBgRGBA()),
                        PorterDuff.Mode.SRC_IN
                );

                progressBar.setMax(timeInMilis);
                // Shows a one-based position; index 2 of 5 widgets reads "3 / 5".
                indexDisplay.setText((currentIndex + 1) + " / "
                                     + tutorialSettings.getSponsorScreenWidgets().size());
            } else {
                progressBar.setVisibility(View.GONE);
                indexDisplay.setVisibility(View.GONE);
            }

            // The handler built here is what onTouchEvent feeds motion events into; it is rebuilt
            // for each screen.
            WidgetFlickListener gestures = new WidgetFlickListener(this, currentImageSet,
                                                                         currentWidget.isFlickEnabled(),
                                                                         1);
            gestureHandler = new MenuItemFactory(this, gestures);

            // Handles resume and screen rotations of the progress ticker & progress bar
            FragmentManager fm = getSupportFragmentManager();
            // The fragment is looked up by tag and added only when missing, so repeated showWidget
            // calls share a single fragment.
            retentionFragment = (RetentionFragment) fm.findFragmentByTag("retentionFragment");
            if (retentionFragment == null) {
                retentionFragment = new RetentionFragment();
                FragmentTransaction trans = fm.beginTransaction();
                trans.add(
                        0,
                        retentionFragment,
                        "retentionFragment"
                );
                trans.commit();
            }

            // A fresh subscriber per screen, since the previous one was unsubscribed in
            // showNextWidget or onPause.
            progressSubscriber = new TutorialProgressSubscriber(this);

            Observable progressTimer1 = retentionFragment.progressTimer;
            // One buffering operator instance is lifted both onto the timer chain and onto the
            // subject subscription below.
            OperatorOnBackpressureBuffer step = OperatorOnBackpressureBuffer.instance();
            // With no retained timer a new countdown is built; otherwise the retained timer and
            // subject are reused and the countdown keeps its progress.
            if (progressTimer1 == null) {
                int tickCount = (int) (currentWidget.getTimeInterval() * 1000.0F / 50.0F);
                TimeUnit intv = TimeUnit.MILLISECONDS;
                Scheduler pool = Schedulers.computation();
                // Emits 0, 1, 2 and so on every 50 ms on the computation scheduler and completes
                // after tickCount values, e.g. 0 to 99 for 100 ticks; that completion is what
                // moves the tutorial on.
                progressTimer = Observable
                        .interval(50, intv, pool)
                        .lift(new OperatorTake(tickCount));
                tickSubject = PublishSubject.create();

                // The ticks are pushed into the subject, which survives a rotation
                Observable timer = progressTimer;
                Scheduler pool1 = Schedulers.io();
                // Subscribed on the io scheduler and observed on the main thread, so subscriber
                // callbacks touch the views on the UI thread.
                Observable scheduledTimer = Observable
                        .unsafeCreate(new OperatorSubscribeOn(timer, pool1, false))
                        .lift(step);
                Scheduler uiScheduler = AndroidSchedulers.mainThread();
                int bufferSize = RxRingBuffer.SIZE;
                Observable observedTimer = scheduledTimer
                        .lift(new OperatorObserveOn(uiScheduler, false, bufferSize));
                PublishSubject tickSubject1 = tickSubject;
                if (tickSubject1 == null) {
                    throw new NullPointerException("observer is null");
                }
                // Subscribing here starts the timer; ticks are delivered on the main thread, which
                // is running this method, so none reach the subject before the subscriber below is
                // attached.
                observedTimer.subscribe(new ObserverSubscriber(tickSubject1));
            } else {
                progressTimer = progressTimer1;
                tickSubject = retentionFragment.tickSubject;
            }

            // The activity-side subscription goes through the subject, so after a rotation a new
            // subscriber can attach to the same running ticks.
            subscription = tickSubject
                    .lift(step)
                    .subscribe(progressSubscriber);

            // Keeps the ticker in the fragment so a rotation can pick it up again
            retentionFragment.progressTimer = progressTimer;
            retentionFragment.tickSubject = tickSubject;
        }
    }

    /**
     * Sums the chance multipliers, derives a random position from that total, and takes the first
     * set whose running sum exceeds the position; with chances 1 and 3 the running sums are 1 and
     * 4, so a position of 2.5 selects the second set. A set whose id equals the restored
     * currentImageSetId overrides the random choice. Returns null if no running sum exceeds the
     * position and no id matches.
     */
    private SponsorScreenImageSet getMatchingImageSetFromChance
        (Map<String, SponsorScreenImageSet> screens) {

        SponsorScreenImageSet matchingImageSet = null;

        float chanceTotal = 0;
        for (SponsorScreenImageSet img : screens.values()) {
            chanceTotal += img.getChanceMult();
        }

        float randomPositionFromMinToMax = MessageFormatter
                .lerp(chanceTotal, 0, new Random().nextFloat(), 0);

        float cumulativeChance = 0;
        // The loop does not stop at the first match, so a restored id later in the map still
        // replaces a set already chosen at random.
        for (SponsorScreenImageSet img : screens.values()) {
            cumulativeChance += img.getChanceMult();
            if (currentImageSetId != -1
                && currentImageSetId == img.getId()) {
                // the image set shown before the restart is picked again
                currentImageSetId = -1;
                matchingImageSet = img;
            } else if (randomPositionFromMinToMax < cumulativeChance
                && matchingImageSet == null) {
                matchingImageSet = img;
            }
        }

        return matchingImageSet;
    }

    /**
     * Clearing the retained timer makes the next showWidget build a new countdown instead of
     * reusing the finished one.
     */
    public final void showNextWidget() {
        retentionFragment.progressTimer = null;
        if (progressSubscriber != null) {
            progressSubscriber.unsubscribe();
        }

        // Advances while another widget remains; with 3 widgets, index 2 fails 3 - 1 > 2 and the
        // activity finishes.
        if (tutorialSettings.getSponsorScreenWidgets().size() - 1 > currentIndex) {
            currentIndex++;
            showWidget(currentIndex);
        } else {
            if (!justFinish) {
                Navigator.openHome(this);
            }
            finish();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // Motion events go to the gesture detector held in the handler's payload before default
        // handling; until showWidget creates the handler, only the default runs.
        if (gestureHandler != null) {
            ((GestureDetector) ((DisplayOptions) gestureHandler.payload)
                    .detector).onTouchEvent(ev);
        }

        return super.onTouchEvent(ev);
    }
}
