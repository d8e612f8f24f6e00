/*
 * Plays a presentation's slides in a swipeable pager and lets the user switch between navigate,
 * draw, highlight and note-taking tools from a footer of radio options. onCreate reads intent
 * extras and any saved state, loads the presentation, and uses access and unlock-code checks to
 * decide whether swiping, audio and the slide counter are offered. It then wires up the pager, the
 * footer, the draw bar, both colour palettes and the slide list. Per-slide state lives in
 * pageCache, keyed by the 1-based currentPage, and the mode methods and toggleBookmark read that
 * entry directly, so they expect the current slide to be cached. Audio commands, slide changes and
 * refreshes travel over the EventBus. Notes and drawings are written back through notesDao,
 * syncNotesData and NotesSyncTask when the user leaves a slide or the activity pauses.
 */
package com.velnevio.mydefaultpname;

import agenda.PageChangeListener;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import app.presenter.adapter.SlideShowAdapter;

import image.cache.FileCache;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.coords.CoordsData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.views.SlowHackyViewPager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import contacts.ContactSaver;

import app.dao.EventEntityDao;

import app.db.BaseOrmDao;
import app.db.SearchFilter;

import de.hdodenhof.circleimageview.CircleImageView;

import app.helpers.DeviceInfo;

import app.util3.NameFormatter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.AudioEvent;
import events.AudioPauseEvent;
import events.AudioPlayEvent;
import app.slides.SlideChangedEvent;
import events.RefreshEvent;
import events.SlideChangeEvent;
import events.SlidesLoadEvent;

import app.footer.FilterFooter;
import app.footer.FilterFooterConfig;

import androidx.core.graphics.drawable.DrawableCompat;

import app.image2.ImageLoaderManager;

import imaging.ImageViewWrapper;

import app.intents.Navigator;

import java.util.Objects;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import links.AdBannerBuilder;

import app.log.ErrorLogger;

import pager.ScalePageTransformer;

import app.popup.PopupEntry;

import pages.SlidePage;

import app.ui2.ClearDrawingLongClickListener;
import app.ui2.DrawTouchListener;
import app.ui2.NotesSyncTask;
import app.ui2.SlideModeClickListener;
import app.ui2.SlidePagerAdapter;
import app.ui2.SlideShowBaseActivity;
import app.ui2.ToolbarClickListener;

import app.dispatch.UiCallbackRunnable;

import app.util.StringUtils;
import app.helpers.DeviceInfo;

/**
 * Presents a series of slides originating from a presentation. It provides
 * touch gestures and drawing tools that allow the user to interact with and
 * markup the slides during playback.
 */
public class SlideShowActivity extends SlideShowBaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Hidden in onCreate unless the config enables the audience response system and the
     * presentation's comma-separated button list contains the exact entry "80".
     */
    public ImageView arsIcon;
    
    /**
     * Opens the audience response link for the current slide, built by AdBannerBuilder from the
     * account, the presentation, its schedule row, the slide number and two configured URLs.
     */
    public void arsClicked(View view) {

        AccountDetails accountDetails = EventScribeApplication.getAccountDetails();

        Presentation presentation = this.presentation;
        Context applicationContext = getApplicationContext();
        BaseOrmDao dao = new EventEntityDao(applicationContext, 16);
        // The schedule row is the first one whose event ID matches the current account and whose
        // presentation ID matches this presentation.
        SearchFilter filter = new SearchFilter();
        filter.putCourseField("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
        filter.putCourseField("schedulePresentationID", this.presentation.getId());
        ScheduleData schedule = (ScheduleData) dao.findFirst(filter);

        // The ARS link carries the slide shown (currentPage, 1-based).
        String slideNumber = "" + currentPage;
        // The server URL comes from the app info and the response-system URL from the second
        // config object, so the two can be configured separately.
        String serverUrl = getAppInfo().getServerUrl();
        String arsUrl = getConfigInfo2().getArsUrl();

        AdBannerBuilder builder = new AdBannerBuilder(accountDetails, presentation, schedule, slideNumber, serverUrl, arsUrl);
        String url = builder.buildUrl();

        // The link is opened with the tapped view's context.
        Navigator.openUrl(view.getContext(), url);
    }

    /*
     * Constants
     */
    public static final int DEFAULT_VALUE = 0;

    /*
     * General fields
     */
    public ListView slideList = null;
    /**
     * Shows "current/total" as set by goToSlide, "1/1" when the user lacks access, or the
     * no-slides string when the deck is empty.
     */
    public TextView slideCounter = null;
    /**
     * Hidden on the last slide and rotated in onResume for portrait presentations, together with
     * previousButton.
     */
    public ImageView nextButton = null;
    public ImageView previousButton = null;

    /**
     * Pager whose item index is always currentPage - 1; its swipeEnabled flag is switched by the
     * access checks and by applyTouchMode.
     */
    public SlowHackyViewPager slidePager = null;
    /**
     * True in navigate mode. Together with pendingRefresh, it lets applyTouchMode turn swiping,
     * scrolling and zooming back on.
     */
    public boolean navigating = true;
    /**
     * ORMLite DAO for NotesData, fetched in onCreate and used by findOrCreateNotes and saveNotes.
     */
    public Dao notesDao = null;
    /**
     * Picks the stroke scale passed to applyPenColor: 1 when true, 3 when false.
     */
    public boolean thickPen = false;
    /**
     * The play and pause bitmaps below are decoded only when the presentation has audio and the
     * user has audio access; otherwise this toggle is hidden.
     */
    public ImageView audioToggle = null;
    public Bitmap pauseBitmap = null, playBitmap = null;
    /**
     * Full-screen overlay shown with the slide-select popup and hidden again by dismiss.
     */
    public RelativeLayout dismisser = null;

    /**
     * Lets showNoteTakingMode force the soft keyboard open only once; hideKeyboard clears it so
     * the next entry opens the keyboard again.
     */
    public boolean keyboardShown = false;
    /**
     * Its activity field is set in onResume and cleared in onPause, so the adapter only refers
     * back to this activity while it is resumed.
     */
    public SlideShowAdapter slideAdapter = null;

    /**
     * When audio is playing, goToSlide uses this flag to decide whether to resume playback or
     * pause it on each slide change.
     */
    public boolean audioAutoPlay = false;
    /**
     * An intent value of 1 opens a fresh session in note-taking mode.
     */
    public int startOption = 0;
    /**
     * Starts true on a fresh launch; on recreation it is read back from the "isAudioPlayingState"
     * key, which falls back to false.
     */
    public boolean audioPlaying = true;
    /**
     * Set to -1 when the intent gives no speaker. Any other value narrows slide counts to that
     * speaker and changes end-of-deck handling in nextSlide and goToSlide.
     */
    public int selectedSpeakerId = -1;

    /**
     * Written as text into each NotesData version field when notes or bookmarks are saved.
     */
    public int slideVersion = -1;

    public PopupWindow popupWindow2 = null;
    
    /**
     * toggleBookmark ignores any tap that comes within this many milliseconds of the last accepted
     * one, measured with SystemClock.elapsedRealtime.
     */
    public final int bookmarkDebounceMs = 1000;
    public long lastBookmarkTime = 0L;
    

    /*
     * Color picker vars
     */
    public final String[] basicColors = new String[] {
            "#000000", "#FFFFFF", "#FF0000", "#FFA500",
            "#FFFF00", "#00CD00", "#0000FF", "#8000FF" };
    
    /**
     * Each entry becomes a square swatch in the colour popup grid, while basicColors above become
     * round swatches in the draw bar row. Every string is passed to Color.parseColor, so each one
     * must be a valid "#RRGGBB" value.
     */
    public final String[] paletteColors = new String[] {
            "#000000", "#444444", "#7D7D7D", "#C0BFBF", "#E5E5E5",
            "#FEFEFE", "#D22C1E", "#EB6D68", "#ED8885", "#F0A5A3",
            "#F4C2C1", "#F8E0DF", "#DA7A2D", "#E78738", "#F09A52",
            "#F2AB6B", "#F4BD8A", "#F7D1AB", "#ECEC4D", "#F6F662",
            "#FBFB75", "#FBFB8B", "#FEFEA7", "#FEFEBF", "#6FF048",
            "#85F762", "#9AFB7C", "#ADFB95", "#BDFCA9", "#D3FCC5",
            "#0003EE", "#3739F4", "#595AF5", "#8686F6", "#A6A6F8",
            "#CCCCFA", "#721378", "#972F9E", "#B050B7", "#CE71D5",
            "#E799EC", "#F3C6F6" };
    
    /**
     * The current pen colour string. It is "#ff0000" on a fresh start, is restored from saved
     * state on recreation, and is always fed to applyPenColor.
     */
    public String drawColor;

    /**
     * Shown in draw and notes modes and hidden in navigate and note-taking modes.
     */
    public HorizontalScrollView drawBar = null;
    public LinearLayout colorRow = null;
    public CircleImageView selectedColorView = null;
    public CircleImageView colorPickerView = null;
    /**
     * These draw-bar tool icons are switched between their active and inactive images by
     * highlightToolButton.
     */
    public ImageView pencilButton2 = null,
            penButton2 = null,
            markerButton = null,
            eraserButton2 = null;

    /**
     * Registered on slidePager in onCreate.
     */
    public final PageChangeListener pagerListener = new PageChangeListener(this, 2);

    /**
     * Sets the base-class fields before onCreate runs. currentPage starts at 1 because slides are
     * numbered from 1.
     */
    public SlideShowActivity() {
        penPaint = null;
        eraserPaint = null;
        bitmapPaint = null;
        matrix = new Matrix();
        currentPage = 1;
        pencilButton = null;
        penButton = null;
        highlighterButton = null;
        eraserButton = null;
        toolsLayout = null;
        popupWindow = null;
        searchInput = null;
        drawingEnabled = false;
        sharingEnabled = false;
        pendingRefresh = false;
        paused = false;
        currentTitle = null;
        displayMetrics = new DisplayMetrics();
        // Becomes the pager's offscreen page limit in onCreate; onLowMemory lowers it to 1.
        sizeMode = 3;
        qualityFlag = CoordsData.NORMAL_QUALITY;
        syncClient = null;
        showHidden = false;
        presentation = null;
        pageCache = null;
        // applyTouchMode uses currentStroke for draw and notes modes and previousStroke, created
        // below, for highlight mode.
        currentStroke = new DrawTouchListener(this, 0);
        Color.rgb(51, 51, 51);
        Color.rgb(204, 204, 204);
        bitmapCache = new HashMap<>();
        previousStroke = new DrawTouchListener(this, 1);
    }

    /**
     * Colors the bookmark icon according to the bookmark flag of the given
     * slide's notes.
     */
    public static void updateBookmarkIcon(SlideShowActivity activity, int page) {
        // pencilButton holds the slide_bookmark view, so it is the icon being coloured here. The
        // page must already be in pageCache, because the cast result is used without a null check.
        if (StringUtils.isTrue(((SlidePage) activity.pageCache.get(page)).notesData.getNotesBookmark())) {
            activity.pencilButton.setColorFilter(activity.getColor(R.color.yellow_es));
        } else {
            activity.pencilButton.setColorFilter(activity.getColor(R.color.white));
        }
    }

    /**
     * Does nothing; all view setup happens in onCreate.
     */
    @Override
    public final void setupViews() {
    }

    @Override
    public void dismiss(View view) {
        // The check lets this run even before any popup has been created.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        this.dismisser.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the pen, highlight and bitmap paints for a colour and stroke scale. The pen width
     * is strokeScale times qualityFlag; for example, a scale of 3 gives three times qualityFlag,
     * while a scale of 1 gives qualityFlag itself.
     */
    public final void applyPenColor(int strokeScale, String color) {
        // Set the selected color indicator
        ColorDrawable selectedColor = new ColorDrawable(Color.parseColor(color));
        drawColor = color;
        
        // Create the translucent yellow paint object
        int qualityFlag = this.qualityFlag;
        // eraserPaint is always a fixed translucent yellow (alpha 60 of 255) with width 2 ×
        // qualityFlag, no matter which pen colour is chosen.
        this.eraserPaint = new Paint();
        this.eraserPaint.setARGB(60, 255, 255, 0);
        this.eraserPaint.setStyle(Paint.Style.FILL);
        this.eraserPaint.setStrokeWidth(2 * qualityFlag);
        
        // currentTitle also receives the colour string.
        this.currentTitle = color;
        
        // Create a pen paint object using the color
        int scale = this.qualityFlag;
        // Stored in a static field, so the scale is shared by every reader of
        // NameFormatter.strokeScale, not just this activity.
        NameFormatter.strokeScale = strokeScale;
        
        Paint penPaint = new Paint();
        penPaint.setColor(Color.parseColor(color));
        penPaint.setStyle(Paint.Style.FILL);
        penPaint.setStrokeWidth(NameFormatter.strokeScale * scale);
        this.penPaint = penPaint;
        
        // bitmapPaint is reset to a default Paint on every call.
        this.bitmapPaint = new Paint();
        
        selectedColorView.setImageDrawable(selectedColor);
    }

    /**
     * Determines the color that should be applied to monochrome toolbar icons
     * such as the audio play/pause drawable.
     *
     * @return An int representing a color (with alpha channel) that should be
     *         applied to toolbar icons.
     */
    public final int getToolbarTintColor() {
        // Starts from the resource colour and replaces it with the parsed navigation foreground
        // colour only when the config reports the next-gen version; the resource colour is passed
        // as the helper's fallback.
        String fgColor = getConfigInfo2().getNavFgColor();
        int tintColor = getColor(R.color.ios_actionbar_button);

        if (getConfigInfo2().hasNextGenVersion()) {
            tintColor = DeviceInfo.parseColorOrDefault(tintColor, fgColor);
        }
        return tintColor;
    }

    /**
     * Tints the children contained within the input ViewGroup such that all
     * TextView elements have input text color and all ImageView elements have
     * the same color filter applied.
     *
     * @param group
     *            A ViewGroup whose children should be tinted.
     * @param contentColor
     *            The color that should be applied to all children elements.
     * @param ancestorColor
     *            The color that should be the background color of the input
     *            ViewGroup.
     */
    public static void tintGroup(ViewGroup group, int contentColor, int ancestorColor) {
        // Only direct children are tinted. Nested groups and views that are neither TextView nor
        // ImageView keep their colours.
        for (int i = 0; i < group.getChildCount(); ++i) {
            View childView = group.getChildAt(i);

            if (childView instanceof TextView) {
                ((TextView) childView).setTextColor(contentColor);
            } else if (childView instanceof ImageView) {
                Drawable imgDrawable = ((ImageView) childView).getDrawable();
                // mutate() gives this view its own drawable state, so the tint does not spread to
                // other views that use the same drawable resource.
                imgDrawable = imgDrawable.mutate();
                DrawableCompat.setTint(imgDrawable, contentColor);
            }
        }

        // Fill in background of input ViewGroup.
        group.setBackground(new ColorDrawable(ancestorColor));
    }

    /**
     * Finds the NotesData entry for the given slide and presenter, creating
     * and inserting a new one into the database if none exists.
     *
     * @param newSlideNumber
     *            The value of the 'notesSlideNumber' column.
     * @param presenterID
     *            The value of the 'notesSpeakerID' column.
     * @return The found or newly created NotesData instance, or null if the
     *         database access failed.
     */
    public final NotesData findOrCreateNotes(int newSlideNumber, int presenterID) {
        // If the query fails, the method logs the error and returns null. If the query succeeds
        // but the insert fails, it returns the new, unsaved object.
        NotesData notesData = null;

        QueryBuilder<NotesData, Integer> queryBuilder = notesDao.queryBuilder();
        try {
            Where<NotesData, Integer> where = queryBuilder.where();
            where.eq("notesPresentationID", presentation.getId()).and();
            where.eq("notesSlideNumber", "" + newSlideNumber).and();
            where.eq("appClientID", EventScribeApplication.getAccountDetails().getAppClientID()).and();
            where.eq("appEventID", EventScribeApplication.getAccountDetails().getAppEventID()).and();
            where.eq("notesSpeakerID", presenterID);
            // The notesU column mirrors showHidden as "1" or "0", so notes are kept apart per
            // showHidden setting.
            if (showHidden) {
                where.and().eq("notesU", "1");
            } else {
                where.and().eq("notesU", "0");
            }
            // queryForFirst yields null when no row matches, which leads to the create branch
            // below.
            notesData = (NotesData) notesDao.queryForFirst(queryBuilder.prepare());

            if (notesData == null) {
                // The new row repeats every value used in the query and has empty text, so the
                // same query finds it on the next call.
                notesData = new NotesData();
                notesData.setNotesPresentationID(this.presentation.getId());
                notesData.setNotesSlideNumber("" + newSlideNumber);
                notesData.setPresenterID(Integer.toString(presenterID));
                notesData.setAppClientID(EventScribeApplication.getAccountDetails().getAppClientID());
                notesData.setAppEventID(EventScribeApplication.getAccountDetails().getAppEventID());
                notesData.setNotesText("");

                if (showHidden) {
                    notesData.setNotesU("1");
                } else {
                    notesData.setNotesU("0");
                }

                notesDao.create(notesData);
            }
        } catch (SQLException e) {
            ErrorLogger.error();
        }
        return notesData;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // saveNotes runs first so the text typed into the box reaches notesData before
        // preloadSlideData hands that object to NotesSyncTask.
        saveNotes();
        preloadSlideData(currentPage);

        slideAdapter.activity = null;
    }

    @Override
    public final void onSaveInstanceState(Bundle outBundle) {
        super.onSaveInstanceState(outBundle);
        // Some keys differ from the field names: "highlighting" stores sharingEnabled,
        // "noteTaking" stores pendingRefresh and "erasing" stores paused. onCreate reads the same
        // keys back.
        outBundle.putBoolean("drawing", drawingEnabled);
        outBundle.putBoolean("highlighting", sharingEnabled);
        outBundle.putBoolean("navigating", navigating);
        outBundle.putBoolean("noteTaking", pendingRefresh);
        outBundle.putBoolean("erasing", paused);
        outBundle.putInt("curSlideIndex", currentPage);
        outBundle.putBoolean("isAudioPlayingState", audioPlaying);
        outBundle.putString("drawColor", drawColor);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The intent extras are read before super.onCreate, because the load event and the
        // presentation lookup below use them.
        showHidden = getIntent().getBooleanExtra("updatedSlides", false);
        selectedSpeakerId = getIntent().getIntExtra("selectedSpeakerIDExtra", -1);
        slideVersion = getIntent().getIntExtra("slideVersionExtra", -1);
        startOption = getIntent().getIntExtra("optionExtra", 0);
        
        if (savedInstanceState == null) {
            // Only a fresh start posts the load request; a recreated activity restores
            // audioPlaying instead.
            EventBus.getDefault().post(new SlidesLoadEvent(showHidden, selectedSpeakerId));
        } else {
            audioPlaying = savedInstanceState.getBoolean("isAudioPlayingState", false);
        }

        // Load the presentation
        PresentationRepository presentationRepo = new PresentationRepository(getApplicationContext(), getConference2());
        // The presentation is looked up by the "presentationID" extra, and the code below
        // dereferences it without a null check.
        presentation = presentationRepo.getPresentation(getIntent().getStringExtra("presentationID"));

        // Portrait images are shown in landscape.
        if (presentation.isPortraitImage()) {
            // Requested before super.onCreate and setContentView so the first layout is inflated
            // in landscape.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.slide_show);

        boolean unlocked = presentation.userHasCorrectUnlockCode();

        // Audio auto-play is only possible with slide access, the unlock code, audio access and
        // the audio unlock code. It also needs the account's auto-play setting and audioPlaying to
        // both be true.
        if (DeviceInfo.hasSlideAccess(presentation) && unlocked) {
            /*
             * Check to make sure the user has audio unlocked if the slides
             * include audio
             */
            if (DeviceInfo.hasPresentationAccess(presentation) && presentation.userHasCorrectAudioUnlockCode()) {
                audioAutoPlay = EventScribeApplication.getAccountDetails().isAutoPlayAudio() && audioPlaying;
            }
        } else {
            // Without access, the selected speaker's slide count is set to 1. requireNonNull
            // throws if speaker data exists but none matches selectedSpeakerId.
            if (presentation.getPresentationData().getSlideSpeakerData() != null) {
                SlideSpeakerData slideSpeakerData = presentation.getPresentationData().getSlideSpeakerDataForSpeaker(selectedSpeakerId);
                Objects.requireNonNull(slideSpeakerData);
                slideSpeakerData.setSlideCount(1);
            }

            // Post the access message via the event bus
            EventBus.getDefault().post(
                new PopupEntry(2500L,
                    getConfigInfo2().getInsuffienctAccessMessage(getResources()),
                getConfigInfo2().getNavBgColor(),
                getConfigInfo2().getNavFgColor()));
        }

        // notesDao must be assigned before any notes are looked up or saved.
        notesDao = dataHelper.getDao(NotesData.class);

        /*
         * Initialize required vars
         */
        int pageCount = presentation.getSlidesCount(showHidden, selectedSpeakerId);
        // The slide count is only the SparseArray's initial capacity; entries are keyed by 1-based
        // page number.
        pageCache = new SparseArray<>(pageCount);
        drawColor = "#ff0000";

        if (savedInstanceState != null) {
            // Restores the mode flags under the same keys that onSaveInstanceState wrote.
            currentPage = savedInstanceState.getInt("curSlideIndex");
            drawingEnabled = savedInstanceState.getBoolean("drawing");
            sharingEnabled = savedInstanceState.getBoolean("highlighting");
            navigating = savedInstanceState.getBoolean("navigating");
            pendingRefresh = savedInstanceState.getBoolean("noteTaking");
            paused = savedInstanceState.getBoolean("erasing");
            drawColor = savedInstanceState.getString("drawColor");
        } else {
            // On a fresh start, option 1 sets the note-taking flag, so the footer preselects
            // Notes.
            if (startOption == 1) {
                pendingRefresh = true;
            }
        }

        // Setting color scheme for views on upper tool bar, cycle through and change colors
        ViewGroup header = findViewById(R.id.slide_show_header);
        // The header icons get the toolbar tint and the header gets the navigation background
        // colour, falling back to the resource colour unless the config reports the next-gen
        // version.
        int iconColor = getToolbarTintColor();
        String headerColor = getConfigInfo2().getNavBgColor();
        int headerBgColor = getColor(R.color.actionbar_background);

        if (getConfigInfo2().hasNextGenVersion()) {
            headerBgColor = DeviceInfo.parseColorOrDefault(headerBgColor, headerColor);
        }
        tintGroup(header, iconColor, headerBgColor);

        searchInput = findViewById(R.id.slide_notes);

        // Get the ViewPager instance and add the required listener.
        slidePager = findViewById(R.id.slide_pager);
        // Swiping is allowed only with slide access and the correct unlock code; applyTouchMode
        // and goToSlide may change this later.
        if (DeviceInfo.hasSlideAccess(presentation) && presentation.userHasCorrectUnlockCode()) {
            slidePager.swipeEnabled = true;
        } else {
            slidePager.swipeEnabled = false;
        }
        slidePager.addOnPageChangeListener(pagerListener);

        // Set the ViewPagerAdapter into ViewPager
        SlidePagerAdapter pagerAdapter = new SlidePagerAdapter(this, presentation);
        // The pager adapter gets this activity and the presentation.
        slidePager.setAdapter(pagerAdapter);
        
        // Set the number of preloaded pages
        slidePager.setOffscreenPageLimit(sizeMode);
        
        // Set the transition animator
        slidePager.setPageTransformer(true, new ScalePageTransformer(15));
        
        // Set the swipe listener
        slidePager.swipeListener = new ContactSaver(this, 14);

        // The field names do not match the views: eraserButton holds slide_select, penButton holds
        // slide_share and highlighterButton holds nav_menu.
        eraserButton = findViewById(R.id.slide_select);
        penButton = findViewById(R.id.slide_share);
        highlighterButton = findViewById(R.id.nav_menu);
        
        // Hide the share button if this conference supresses sharing
        if (EventScribeApplication.getConfigInfo().supressSharing()) {
            penButton.setVisibility(View.GONE);
        }
        // The null check lets the layout omit a nav_menu view.
        if (highlighterButton != null) {
            highlighterButton.setOnClickListener(new ToolbarClickListener(this, 3));
        }

        slideCounter = findViewById(R.id.txt_slide_counter);
        dismisser = findViewById(R.id.dismisser);

        // The notes box scrolls vertically with its own Scroller and movement method.
        searchInput.setScroller(new Scroller(getApplicationContext()));
        searchInput.setVerticalScrollBarEnabled(true);
        searchInput.setMovementMethod(new ScrollingMovementMethod());

        int slidesCount = presentation.getSlidesCount(showHidden, selectedSpeakerId);
        // With zero slides, the counter shows the no-slides text instead of a number.
        if (slidesCount == 0) {
            slideCounter.setText(R.string.no_slides_button);
        }

        // Build the footer's tool options
        Map<String, String> slideTabs = new LinkedHashMap<>(4);
        // LinkedHashMap keeps insertion order, so the footer shows Navigate, Draw and then Notes;
        // an empty deck gets only Notes.
        if (slidesCount > 0) {
            slideTabs.put(getString(R.string.navigate), getString(R.string.navigate));
            slideTabs.put(getString(R.string.draw), getString(R.string.draw));
        }
        slideTabs.put(getString(R.string.notes), getString(R.string.notes));

        String selectedOption;
        // The preselected option follows this order: highlight, draw, notes, then navigate by
        // default.
        if (sharingEnabled) {
            selectedOption = getString(R.string.highlight);
        } else if (drawingEnabled) {
            selectedOption = getString(R.string.draw);
        } else if (pendingRefresh) {
            selectedOption = getString(R.string.notes);
        } else {
            selectedOption = getString(R.string.navigate);
        }

        // Create the filter footer with the predefined config.
        FilterFooterConfig footerConfig = new FilterFooterConfig(this);
        // Footer colours come from the config. Selected options use the navigation foreground
        // colour and unselected ones use the background colour.
        footerConfig.radioStyle = getConfigInfo2().getHomeScreenVersion();
        footerConfig.setSelectedColor(getConfigInfo2().getNavFgColor());
        footerConfig.setUnselectedColor(getConfigInfo2().getNavBgColor());
        footerConfig.listener = this;
        footerConfig.groupLayout = R.layout.slide_tools_footer;
        footerConfig.buttonLayout = R.layout.slide_tools_footer_radio_button;
        footerConfig.parent = (ViewGroup) findViewById(R.id.slide_show_layout);
        footerConfig.options = slideTabs;
        footerConfig.selectedValue = selectedOption;

        // Anchor the footer to the slide list in landscape, else to the next button
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the footer anchors to the slide view group; otherwise it anchors to the
            // next button.
            footerConfig.anchorView = findViewById(R.id.slide_view_group);
        } else {
            footerConfig.anchorView = findViewById(R.id.slide_next);
        }

        // Build and attach the filter to the layout.
        new FilterFooter(footerConfig).attach();

        // Setting color scheme for views on the footer, cycle through
        // and change colors
        RelativeLayout rel = findViewById(R.id.filter_footer);
        // The footer is tinted the same way as the header, after it has been attached to the
        // layout.
        iconColor = getToolbarTintColor();
        headerColor = getConfigInfo2().getNavBgColor();
        headerBgColor = getColor(R.color.actionbar_background);
        
        if (getConfigInfo2().hasNextGenVersion()) {
            headerBgColor = DeviceInfo.parseColorOrDefault(headerBgColor, headerColor);
        }
        tintGroup(rel, iconColor, headerBgColor);

        nextButton = findViewById(R.id.slide_next);
        previousButton = findViewById(R.id.slide_previous);

        drawBar = findViewById(R.id.drawbar);
        colorRow = findViewById(R.id.moreColorsLayout);
        selectedColorView = findViewById(R.id.selectedColor);
        colorPickerView = findViewById(R.id.colorPickerImage);
        penButton2 = findViewById(R.id.drawPen);
        eraserButton2 = findViewById(R.id.drawEraser);
        pencilButton2 = findViewById(R.id.drawPencil);
        markerButton = findViewById(R.id.drawMarker);
        
        penButton2.setOnClickListener(new ToolbarClickListener(this, 4));
        pencilButton2.setOnClickListener(new ToolbarClickListener(this, 5));
        markerButton.setOnClickListener(new ToolbarClickListener(this, 6));
        eraserButton2.setOnClickListener(new ToolbarClickListener(this, 1));
        // A long press on the eraser is handled by ClearDrawingLongClickListener, separately from
        // its click listener.
        eraserButton2.setOnLongClickListener(new ClearDrawingLongClickListener(this));

        // The slide_bookmark view goes into pencilButton, which toggleBookmark and
        // updateBookmarkIcon colour.
        pencilButton = findViewById(R.id.slide_bookmark);

        audioToggle = findViewById(R.id.audio_toggle);
        arsIcon = findViewById(R.id.ars_iv);

        boolean hasARS = getConfigInfo2().hasAudienceResponseSystem();
        boolean hasArsButton = false;

        // The button list must match exactly; for example, "12,80,5" shows the icon, while "800"
        // or " 80" do not.
        if (hasARS && StringUtils.isNotBlank(presentation.getButtons())) {
            String buttons = presentation.getButtons();
            String[] buttonList = buttons.split(",");
            for (String button : buttonList) {
                if (button.equals("80")) {
                    hasArsButton = true;
                    break;
                }
            }
        }

        if (!hasArsButton) {
            arsIcon.setVisibility(View.GONE);
        }

        // The audio toggle stays visible only when all four access checks pass and the
        // presentation has audio; it starts with the play image.
        if (DeviceInfo.hasSlideAccess(presentation) && presentation.userHasCorrectUnlockCode()) {
            /*
             * Check to make sure the user has audio unlocked if the slides
             * include audio
             */
            if (DeviceInfo.hasPresentationAccess(presentation) && presentation.userHasCorrectAudioUnlockCode()) {
                if (presentation.hasAudio(showHidden, presentation.getPresentationData())) {
                    pauseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.audiopause);
                    playBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.audioplay);
                    audioToggle.setImageBitmap(playBitmap);
                } else {
                    audioToggle.setVisibility(View.GONE);
                }
            } else {
                audioToggle.setVisibility(View.GONE);
            }
        } else {
            audioToggle.setVisibility(View.GONE);
        }
        
        // Builds the initial paints from drawColor, which may be the restored colour.
        if (thickPen) {
            applyPenColor(1, drawColor);
        } else {
            applyPenColor(3, drawColor);
        }
        
        // Initializing the slide adapter and setting it to the list.
        LayoutInflater inflater = LayoutInflater.from(this);
        // This list is built in code rather than inflated, and it becomes the content of the
        // slide-select popup in showSlideSelect.
        slideList = new ListView(this);
        slideList.setDividerHeight(0);
        slideList.setCacheColorHint(Color.TRANSPARENT);
        slideList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        ImageLoaderManager imageLoader = cacheManager;
        SlideShowAdapter adapter = new SlideShowAdapter(this, R.layout.list_slides, R.id.list_slide);
        // Left null here; onResume attaches the activity.
        adapter.activity = null;
        adapter.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter.presentation = presentation;
        adapter.imageLoader = imageLoader;
        EventScribeApplication.getAccountDetails();
        // The adapter receives the same showHidden and speaker filter that the slide counts use.
        adapter.handoutMode = showHidden;
        adapter.materialType = selectedSpeakerId;
        slideAdapter = adapter;
        slideList.setAdapter(adapter);

        // Set up the popup color select menu
        toolsLayout = (LinearLayout) inflater.inflate(R.layout.color_select_popup, null);

        // Populate that menu with colors
        GridLayout colors = toolsLayout.findViewById(R.id.colorGrid);
        // Each palette swatch is a square of color_select_size and, when tapped, passes its colour
        // string to SlideModeClickListener.
        for (String colorCode : paletteColors) {
            int colorSize = (int) getResources().getDimension(R.dimen.color_select_size);
            View colorPick = new View(this);
            colorPick.setLayoutParams(new LinearLayout.LayoutParams(colorSize, colorSize));
            colorPick.setBackgroundColor(Color.parseColor(colorCode));
            colorPick.setOnClickListener(new SlideModeClickListener(this, colorCode, 0));
            colors.addView(colorPick);
        }

        /* If no slides exist.... */
        if (presentation.getSlidesCount(showHidden, selectedSpeakerId) == 0) {
            // An empty deck hides navigation, the slide selector and the bookmark icon.
            penButton.setVisibility(View.VISIBLE);
            eraserButton.setVisibility(View.GONE);
            pencilButton.setColorFilter(getColor(R.color.white));
            pencilButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            previousButton.setVisibility(View.GONE);
        }

        selectedColorView.setOnClickListener(new ToolbarClickListener(this, 0));
        colorPickerView.setOnClickListener(new ToolbarClickListener(this, 2));
        
        // The basic colours become round swatches of footer_iv size, with a 2-pixel gray border
        // and 8-pixel right and bottom margins, added to the draw bar row.
        for (String colorCode : basicColors) {
            CircleImageView basicColor = new CircleImageView(this);
            int colorSize = (int) getResources().getDimension(R.dimen.footer_iv);
            int color = Color.parseColor(colorCode);
            ColorDrawable d = new ColorDrawable(color);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(colorSize, colorSize);
            params.setMargins(0, 0, 8, 8);
            basicColor.setImageDrawable(d);
            basicColor.setLayoutParams(params);
            basicColor.setBorderWidth(2);
            basicColor.setBorderColor(Color.GRAY);
            basicColor.setOnClickListener(new SlideModeClickListener(this, colorCode, 1));
            colorRow.addView(basicColor);
        }
    }

    /**
     * Saves the drawings of the given slide together with its notes in the
     * background.
     */
    public final synchronized void preloadSlideData(int page) {
        // Despite its name, this saves data rather than loading it. A page that is not cached, or
        // has no coordinates, is skipped.
        SlidePage slidePage = (SlidePage) pageCache.get(page);
        if (slidePage != null && slidePage.coords != null) {
            // The coordinate list is copied, so the background task works on a snapshot while
            // drawing on the page continues.
            new NotesSyncTask(this, new ArrayList<>(slidePage.coords), slidePage.notesData).execute();
        }
    }
    
    @Override
    public final void onDestroy() {
        // Audio is paused only when the activity is really finishing, not on a configuration
        // change, and only if the presentation has audio.
        if (isFinishing() && presentation.hasAudio(showHidden, presentation.getPresentationData())) {
            EventBus.getDefault().post(new AudioPauseEvent());
        }
        
        super.onDestroy();

        // Releases the image wrapper and bitmap of each cached page and drops the canvas reference
        // before the cache itself is cleared.
        for (int i = 0; i < pageCache.size(); i++) {
            SlidePage page = (SlidePage) pageCache.get(i);
            if (page != null) {
                page.imageWrapper.cleanup();

                SlidePage.recycleBitmap(page.bitmap);
                page.bitmap = null;
                page.canvas = null;
            }
        }
        
        pageCache = null;

        // The conference is reloaded in the background as the activity goes away.
        Navigator.loadConferenceInBackground(this, getConference2());
    }

    @Subscribe
    public void onEvent(RefreshEvent event) {
        // EventBus delivers on the posting thread by default, so the work is moved to the UI
        // thread.
        runOnUiThread(new androidx.activity.b_2(this, 21));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reattaches the adapter that onPause detached.
        slideAdapter.activity = this;

        // The pager item is 0-based, so page 3 is item 2.
        slidePager.setCurrentItem(currentPage - 1);

        if (presentation.isPortraitImage()) {
            Matrix flipMatrix = new Matrix();

            nextButton.setScaleType(ScaleType.MATRIX);
            previousButton.setScaleType(ScaleType.MATRIX);

            // Portrait slides are shown in landscape, so the arrow images are rotated 90 degrees
            // to match.
            flipMatrix.postRotate((float) 90);

            Bitmap src = BitmapFactory.decodeResource(getResources(), R.drawable.next_arrow);
            Bitmap src2 = BitmapFactory.decodeResource(getResources(), R.drawable.prev_arrow);

            Bitmap dst =
                Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), flipMatrix, true);
            Bitmap dst2 =
                Bitmap.createBitmap(src2, 0, 0, src2.getWidth(), src2.getHeight(), flipMatrix, true);

            nextButton.setImageBitmap(dst);
            previousButton.setImageBitmap(dst2);

            RelativeLayout.LayoutParams nextParams =
                (RelativeLayout.LayoutParams) nextButton.getLayoutParams();
            // Passing 0 as the anchor removes a rule. The next arrow moves from the right-centre
            // to the left edge above the footer, and the previous arrow moves below the header.
            nextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            nextParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            nextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            nextParams.addRule(RelativeLayout.ABOVE, R.id.filter_footer);
            nextButton.setLayoutParams(nextParams);

            RelativeLayout.LayoutParams previousParams =
                (RelativeLayout.LayoutParams) previousButton.getLayoutParams();
            previousParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            previousParams.addRule(RelativeLayout.BELOW, R.id.slide_show_header);
            previousButton.setLayoutParams(previousParams);
        }
    }

    /*
     * Slide Specific Functions
     */
    public final void saveNotes() {
        // Writes only when the box text differs from the stored text. In that case it stamps
        // slideVersion, syncs the notes, then updates the database row; a database error is
        // printed and not rethrown.
        if (pageCache.get(currentPage) != null) {
            NotesData notesData = ((SlidePage) pageCache.get(currentPage)).notesData;

            String existingNotes = searchInput.getText().toString();
            if (!existingNotes.equals(notesData.getNotesText())) {
                notesData.setNotesText(searchInput.getText().toString());
                notesData.setVersion(Integer.toString(slideVersion));
                syncNotesData(notesData);
                try {
                    notesDao.update(notesData);
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    public void toggleBookmark(View v) {
        // For example, an accepted tap at 5000 ms makes a tap at 5600 ms (600 < 1000) be ignored,
        // while a tap at 6100 ms is accepted.
        if (SystemClock.elapsedRealtime() - lastBookmarkTime < bookmarkDebounceMs) {
            // Don't click me fast bro
            return;
        }

        NotesData notesData = ((SlidePage) pageCache.get(currentPage)).notesData;
        boolean isBookmarked = StringUtils.isTrue(notesData.getNotesBookmark());

        // The bookmark flag is stored as "1" or "0", and the icon turns yellow when bookmarked and
        // white otherwise.
        if (isBookmarked) {
            notesData.setNotesBookmark("0");
            pencilButton.setColorFilter(getColor(R.color.white));
        } else {
            notesData.setNotesBookmark("1");
            pencilButton.setColorFilter(getColor(R.color.yellow_es));
        }
        notesData.setVersion(Integer.toString(slideVersion));
        syncNotesData(notesData);

        // The debounce clock starts only after a toggle has been accepted.
        lastBookmarkTime = SystemClock.elapsedRealtime();
    }

    /**
     * Switches based on audioPlaying rather than on what the icon currently shows.
     */
    public void toggleAudio(View v) {
        if (audioPlaying) {
            pauseAudio();
        } else {
            playAudio();
        }
    }

    public final void hideKeyboard() {
        // Clears the flag so the next entry into note-taking opens the keyboard again.
        keyboardShown = false;
        ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
            searchInput.getWindowToken(),
            0);
    }

    public final void pauseAudio() {
        audioPlaying = false;
        EventBus.getDefault().post(new AudioPauseEvent());
        audioToggle.setImageBitmap(playBitmap);
        // mutate() keeps the tint local to this drawable.
        Drawable playIcon = audioToggle.getDrawable().mutate();
        DrawableCompat.setTint(playIcon, getToolbarTintColor());
    }

    public final void playAudio() {
        audioPlaying = true;
        // Setting auto-play here makes goToSlide keep audio playing on later slide changes.
        audioAutoPlay = true;
        AudioEvent playEvent = new AudioPlayEvent();
        // The play event carries the value of currentPage at the moment of the call.
        playEvent.slideNumber = currentPage;
        EventBus.getDefault().post(playEvent);
        audioToggle.setImageBitmap(pauseBitmap);
        Drawable playIcon = audioToggle.getDrawable().mutate();
        DrawableCompat.setTint(playIcon, getToolbarTintColor());
    }

    public void showSlideSelect(View v) {
        LinearLayout wrapper = findViewById(R.id.slide_view_group);
        // A new PopupWindow is created on every call. The overlay is brought to the front, and
        // dismiss hides both the popup and the overlay.
        popupWindow = new PopupWindow(slideList);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        dismisser.setVisibility(View.VISIBLE);
        dismisser.bringToFront();

        popupWindow.showAtLocation(slidePager, Gravity.LEFT, 0, 0);
    }

    /**
     * Marks the given drawing tool as the active one and shows the draw bar.
     */
    public final void highlightToolButton(ImageView view, int activeIconRes) {
        // All four tools are reset to their inactive icons before the chosen one is marked, so
        // only one ever looks active.
        penButton2.setImageResource(R.drawable.ic_pen_inactive);
        pencilButton2.setImageResource(R.drawable.ic_pencil_inactive);
        eraserButton2.setImageResource(R.drawable.ic_eraser_inactive);
        markerButton.setImageResource(R.drawable.ic_highlighter_inactive);
        drawBar.setVisibility(View.VISIBLE);
        view.setImageResource(activeIconRes);
    }

    public final void applyTouchMode(ImageViewWrapper img) {
        // Priority order: without access, all touch is off. Draw or notes mode uses currentStroke,
        // highlight uses previousStroke, and navigate or note-taking enable swipe, scroll and
        // zoom. When none of these flags is set, nothing is changed.
        if (!DeviceInfo.hasSlideAccess(presentation) || !presentation.userHasCorrectUnlockCode()) {
            slidePager.swipeEnabled = false;
            img.touchListener = null;
            img.scrollEnabled = false;
            img.zoomEnabled = false;
        } else if (drawingEnabled || paused) {
            slidePager.swipeEnabled = false;
            img.touchListener = currentStroke;
            img.scrollEnabled = false;
            img.zoomEnabled = false;
        } else if (sharingEnabled) {
            slidePager.swipeEnabled = false;
            img.touchListener = previousStroke;
            img.scrollEnabled = false;
            img.zoomEnabled = false;
        } else {
            if (navigating || pendingRefresh) {
                slidePager.swipeEnabled = true;
                img.touchListener = null;
                img.scrollEnabled = true;
                img.zoomEnabled = true;
            }
        }
    }

    public final void restoreMode() {
        // Checks the flags in this order; paused maps to showNotesMode, whose flag is saved under
        // "erasing".
        if (sharingEnabled) {
            showHighlightMode();
        } else if (drawingEnabled) {
            showDrawMode();
        } else if (pendingRefresh) {
            showNoteTakingMode();
        } else if (paused) {
            showNotesMode();
        } else {
            showNavigateMode();
        }
    }

    public final void goToSlide(int slideNumber) {
        // Numbers outside 1..slide count are ignored entirely; for example, with 10 slides a call
        // with 11 or 0 changes nothing.
        boolean validNumber = slideNumber >= 1;
        validNumber &= slideNumber <= presentation.getSlidesCount(showHidden, selectedSpeakerId);

        if (validNumber) {
            // Notes are saved only when the pager actually moves, and this happens before the
            // move, while currentPage still names the slide being left.
            if (slidePager.getCurrentItem() != slideNumber - 1) {
                saveNotes();
                slidePager.setCurrentItem(slideNumber - 1);
            }

            if (popupWindow != null) {
                popupWindow.dismiss();
            }

            if (presentation.hasAudio(showHidden, presentation.getPresentationData())) {
                // The slide-change event uses the 0-based index, so slide 4 is posted as 3.
                EventBus.getDefault().post(new SlideChangeEvent(slideNumber - 1, 0));

                if (audioPlaying) {
                    if (audioAutoPlay) {
                        playAudio();
                    } else {
                        pauseAudio();
                    }
                }
            }

            currentPage = slideNumber;

            if (DeviceInfo.hasSlideAccess(presentation) && presentation.userHasCorrectUnlockCode()) {
                // For example, page 4 of 12 shows "4/12"; without access the counter always reads
                // "1/1".
                slideCounter.setText(currentPage + "/" + presentation
                    .getSlidesCount(showHidden, selectedSpeakerId));
            } else {
                slideCounter.setText("1/1");
            }

            if (presentation.hasPdfAccess() && DeviceInfo.hasSlideAccess(presentation)) {
                // The previous arrow is hidden on slide 1. The next arrow is hidden on the last
                // slide only when no speaker filter is active.
                if (currentPage == 1) {
                    previousButton.setVisibility(View.INVISIBLE);
                } else {
                    previousButton.setVisibility(View.VISIBLE);
                }

                if (currentPage == presentation.getSlidesCount(showHidden, selectedSpeakerId)
                        && selectedSpeakerId == -1) {
                    nextButton.setVisibility(View.INVISIBLE);
                } else {
                    nextButton.setVisibility(View.VISIBLE);
                }
            } else {
                // Without PDF or slide access, both arrows and swiping are turned off and the
                // access message is shown.
                previousButton.setVisibility(View.INVISIBLE);
                nextButton.setVisibility(View.INVISIBLE);
                slidePager.swipeEnabled = false;

                // Post the access message via the event bus
                EventBus.getDefault().post(
                    new PopupEntry(2500L,
                        getConference2().getConfig().getInsuffienctAccessMessage(getResources()),
                    getConference2().getConfig().getNavBgColor(),
                    getConference2().getConfig().getNavFgColor()));
            }

            // Each visit to a cached slide submits a view record holding the notes row ID and the
            // type "SlideViewsData".
            if (pageCache.get(currentPage) != null) {
                NotesData notesData = ((SlidePage) pageCache.get(currentPage)).notesData;
                getApplicationContext();
                ReportingData reportingData = new ReportingData();
                reportingData.setAppEventID(notesData.getAppEventID());
                reportingData.setDataId("" + notesData.getId());
                reportingData.setDataType("SlideViewsData");
                Navigator.submitReportingData(reportingData);
            }
        }
    }

    public void nextSlide(View v) {
        int current = currentPage;
        int speakerId = selectedSpeakerId;

        // With a speaker filter at or past the last slide, the activity closes with a message. The
        // goToSlide call that follows gets an out-of-range number, such as 6 of 5, and does
        // nothing.
        if (speakerId != -1 && current >= presentation.getSlidesCount(showHidden, speakerId)) {
            finish();
            DeviceInfo.showMessage(this, "You've reached the end of this speakers' slides. Please select a new slide deck");
            finish();
        }
        goToSlide(currentPage + 1);
    }

    public void previousSlide(View v) {
        // On slide 1 this asks for slide 0, which goToSlide ignores.
        goToSlide(currentPage - 1);
    }

    public final void loadNotesText() {
        // Clearing first means a slide with null text shows an empty box rather than the previous
        // slide's notes.
        searchInput.setText("");
        NotesData notesData = ((SlidePage) pageCache.get(currentPage)).notesData;
        if (notesData.getNotesText() != null) {
            searchInput.setText(notesData.getNotesText());
        }
    }

    @Subscribe
    public void onEvent(SlideChangedEvent event) {
        // Handed to the UI thread because EventBus delivers on the posting thread.
        runOnUiThread(new UiCallbackRunnable(26, this, event));
    }

    public final void showDrawMode() {
        drawBar.setVisibility(View.VISIBLE);

        // Exactly one mode flag is left true before applyTouchMode runs, because applyTouchMode
        // reads these flags.
        sharingEnabled = false;
        drawingEnabled = true;
        pendingRefresh = false;
        paused = false;

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((SlidePage) pageCache.get(currentPage)).imageWrapper.setScaleType(ScaleType.FIT_CENTER);
        }

        navigating = false;
        applyTouchMode(((SlidePage) pageCache.get(currentPage)).imageWrapper);
        hideKeyboard();
        searchInput.setVisibility(View.GONE);

        // Rebuilds the paints so the draw bar indicator and stroke width match drawColor and
        // thickPen.
        if (thickPen) {
            applyPenColor(1, drawColor);
        } else {
            applyPenColor(3, drawColor);
        }
    }

    public final void showNotesMode() {
        drawBar.setVisibility(View.VISIBLE);

        sharingEnabled = false;
        drawingEnabled = false;
        pendingRefresh = false;
        // Notes mode uses the paused flag, which applyTouchMode treats like draw mode by routing
        // touches to currentStroke.
        paused = true;

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((SlidePage) pageCache.get(currentPage)).imageWrapper.setScaleType(ScaleType.FIT_CENTER);
        }

        navigating = false;
        applyTouchMode(((SlidePage) pageCache.get(currentPage)).imageWrapper);
        hideKeyboard();
        searchInput.setVisibility(View.GONE);
    }

    public final void showHighlightMode() {
        // Highlight mode does not change the draw bar's visibility.
        sharingEnabled = true;
        drawingEnabled = false;
        pendingRefresh = false;
        paused = false;

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((SlidePage) pageCache.get(currentPage)).imageWrapper.setScaleType(ScaleType.FIT_CENTER);
        }

        navigating = false;
        applyTouchMode(((SlidePage) pageCache.get(currentPage)).imageWrapper);
        hideKeyboard();
        searchInput.setVisibility(View.GONE);
    }

    public final void showNavigateMode() {
        drawBar.setVisibility(View.GONE);

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((SlidePage) pageCache.get(currentPage)).imageWrapper.setScaleType(ScaleType.FIT_CENTER);
        }

        // All other mode flags are cleared, so applyTouchMode re-enables swiping, scrolling and
        // zooming if access allows.
        navigating = true;
        drawingEnabled = false;
        sharingEnabled = false;
        pendingRefresh = false;
        paused = false;

        applyTouchMode(((SlidePage) pageCache.get(currentPage)).imageWrapper);
        hideKeyboard();

        searchInput.setVisibility(View.GONE);
    }

    public final void showNoteTakingMode() {
        drawBar.setVisibility(View.GONE);

        navigating = false;
        // applyTouchMode runs while pendingRefresh may still be false. Called after
        // showNavigateMode, it finds no flag set and leaves navigate mode's touch settings in
        // place.
        applyTouchMode(((SlidePage) pageCache.get(currentPage)).imageWrapper);
        // Note-taking crops the slide to fill its reduced area in landscape, unlike the other
        // modes, which fit it to centre.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((SlidePage) pageCache.get(currentPage)).imageWrapper.setScaleType(ScaleType.CENTER_CROP);
        }

        // Show the notes box
        searchInput.setVisibility(View.VISIBLE);

        // Fill the screen when there are no slides, else share the space
        // with the slide by weight.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchInput.getLayoutParams();

        // With no slides, the notes box takes the full height; otherwise it gets a layout weight
        // of 7 next to the slide.
        if (presentation.getSlidesCount(showHidden, selectedSpeakerId) == 0) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.weight = 7;
        }
        searchInput.setLayoutParams(params);
        RelativeLayout.LayoutParams nextParams =
            (RelativeLayout.LayoutParams) nextButton.getLayoutParams();

        nextParams.addRule(RelativeLayout.ALIGN_LEFT, searchInput.getId());
        // The keyboard is forced open only on the first entry, and the window keeps it visible
        // once the box has focus.
        if (!keyboardShown) {
            keyboardShown = true;
            InputMethodManager imeManager =
                (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imeManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

            if (searchInput.requestFocus()) {
                this.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }

        // Notes are loaded only when coming from another mode, so re-entering note-taking does not
        // overwrite text the user has typed.
        if (!pendingRefresh) {
            loadNotesText();
        }

        pendingRefresh = true;

        sharingEnabled = false;
        drawingEnabled = false;
        paused = false;
    }

    // Called when the user selects one of the footer's tool options
    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each footer button's tag holds its option label, which is compared with the localized
        // strings below.
        View button = group.findViewById(checkedId);
        String groupTitle = (String) button.getTag();

        String navigate = getString(R.string.navigate);
        String draw = getString(R.string.draw);
        String highlight = getString(R.string.highlight);
        String notesT = getString(R.string.notes);

        // When leaving note-taking, the typed text is copied into the cached notes in memory only;
        // saveNotes or onPause persist it later.
        if (pendingRefresh) {
            ((SlidePage) pageCache.get(currentPage)).notesData.setNotesText(searchInput.getText().toString());
        }

        if (groupTitle.equals(navigate)) {
            showNavigateMode();
        } else if (groupTitle.equals(draw)) {
            showDrawMode();
        } else if (groupTitle.equals(highlight)) {
            showHighlightMode();
        } else if (groupTitle.equals(notesT)) {
            // Navigate mode runs first to clear the other mode flags before note-taking mode is
            // set up.
            showNavigateMode();
            showNoteTakingMode();

        }
    }

    @Override
    public final void onLowMemory() {
        // Keeping only one offscreen page and clearing the file cache frees memory while the
        // slideshow stays open.
        super.onLowMemory();

        // Reduces the number of preloaded slides to 1 and clears the cache.
        slidePager.setOffscreenPageLimit(1);
        FileCache.clearAll();
    }

}
