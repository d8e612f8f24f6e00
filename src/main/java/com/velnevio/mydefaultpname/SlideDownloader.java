/*
 * Reads the presentation and slide options from the intent and queues one loadImage call per
 * slide, all with slideListener. The counters are kept on the activity as public fields. cancelled
 * is volatile, so the write in onDestroy is visible to any thread that reads it.
 * showNoInternetAndExit shows the no-connection message and then closes the screen.
 */
package com.velnevio.mydefaultpname;

import android.os.Bundle;
import android.support.v4.media.session.g_2;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.nostra13.universalimageloader.core.c_2;

import ads.AdBannerBuilder;
import app.image2.ImageLoaderManager;
import app.ui.util.MenuItemFactory;
import image.cache.ImageOptions;

/**
 * Downloads the slides of one presentation, showing each as it arrives with a count, and opens
 * the slide show once every slide is in the cache (slideListener does the counting and the
 * opening). Leaving the screen cancels the rest.
 */
public class SlideDownloader extends BaseActivity {
    public Presentation presentation;
    public boolean updatedSlides;
    public int selectedSpeakerId;
    public int loadedCount;
    public int totalCount;
    public volatile boolean cancelled = false;
    public boolean failureHandled = false;
    public ImageView slideImage;
    public TextView progressText;
    public ImageLoaderManager imageLoaderHolder;
    public ImageOptions imageOptions;
    public MenuItemFactory slideListener;

    @Override
    public final void setupViews() {
        // Builds the ad banner from the app info and this activity's helpers, under the name
        // Default.
        bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader()).build("Default");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_downloader);
        slideImage = (ImageView) findViewById(R.id.image_display);
        progressText = (TextView) findViewById(R.id.retrieving_thumbnails);

        // The updated-slides flag and the speaker id select the slide set that both the count and
        // the urls come from, so both are read first.
        updatedSlides = getIntent().getBooleanExtra("updatedSlides", false);
        selectedSpeakerId = getIntent().getIntExtra("selectedSpeakerIDExtra", 0);
        PresentationRepository presentationRepo = new PresentationRepository(getApplicationContext(), getConference2());
        // The result is dereferenced just below, so the id from the intent must match a stored
        // presentation.
        presentation = presentationRepo.getPresentation(getIntent().getStringExtra("presentationID"));
        // The listener counts every completion but the last, on which it finds them all counted
        // and opens the show.
        totalCount = presentation.getSlidesCount(updatedSlides, selectedSpeakerId) - 1;

        // Slides are kept on disk so that the slide show finds them in the file cache.
        c_2 builder = new c_2();
        builder.e = true;
        builder.c = true;
        imageOptions = new ImageOptions();
        // Each request below converts imageOptions' configuration with toDisplayImageOptions.
        imageOptions.displayOptions = new c_2(builder);
        // The same object as the activity's cacheManager, kept under its own field.
        imageLoaderHolder = cacheManager;
        // A single listener instance serves every request, so each completion reaches the same
        // counting state.
        slideListener = new MenuItemFactory(this, 3);
        // Slides are numbered from 1. With 12 slides, totalCount is 11 and the loop requests 1
        // through 12, because the bound adds back the one subtracted above. With 0 slides,
        // totalCount is -1 and no request is made.
        for (int slide = 1; slide <= totalCount + 1; slide++) {
            // loadImage returns at once; the listener hears of each result later.
            imageLoaderHolder.imageLoader.loadImage(presentation.getFilenameURL("" + slide, updatedSlides, selectedSpeakerId),
                    imageOptions.getConfiguration().toDisplayImageOptions(), slideListener);
        }
    }

    /** Tells the user that no connection is available and closes the screen. */
    public final void showNoInternetAndExit() {
        g_2.F(this, getString(R.string.no_internet_connection), getString(R.string.no_wifi_cellular));
        finish();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only sets a flag, after super.onDestroy; requests already queued are not stopped here.
        cancelled = true;
    }
}
