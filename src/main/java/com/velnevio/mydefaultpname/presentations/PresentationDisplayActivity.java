/*
 * Shows the details of one presentation, looked up from the "presentationID" intent extra, in a
 * scrolling layout. onCreate fills the views once: track, colored labels, badges, session line,
 * title, abstract, date and time, room, credits, sponsors and one row per presenter with an
 * optional handout button. It also builds the shareable object and may start background PDF
 * downloads. onResume runs each time the screen returns: it sets the slide count and audio
 * indicator, refreshes the stored data, looks up the schedule PDF and rebuilds both menus. The
 * fields presentation, presenters, scheduleData and shareable carry state between these steps, so
 * onCreate must finish before onResume reads them.
 */
package com.velnevio.mydefaultpname.presentations;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.media.session.g_2;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.work.x_2;
import app.menu.ShareLeadList;

import butterknife.BindView;

import ads.AdBannerBuilder;
import app.dao.EventEntityDao;
import app.util.DateFormats;
import app.db.SearchFilter;
import app.helpers.DeviceInfo;
import events.StopEvent;
import app.executor.PooledExecutor;
import app.security.ChannelConstants;
import app.security.FileNameUtils;
import app.util3.NameFormatter;
import image.cache.FileCache;
import image.cache.ImageOptions;
import app.feed.ui.DisplayOptions;
import labels.LabelProvider;
import app.listeners.MenuButtonState;
import app.log.ErrorLogger;
import messages.MessageEvent;
import app.intents.Navigator;
import app.qrcode.PermissionChecker;
import agenda.PosterSessionQuery;
import app.work.BadgeListRenderer;
import app.schedule.SecondaryMenuBuilder;
import app.util.StringBuilderUtils;
import app.util.StringUtils;
import app.ui.touch.ViewUtils;
import app.ui.callbacks.DelegatingCallback;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.UserRoleChecker;
import com.velnevio.mydefaultpname.badges.BadgeUpdateListener;
import com.velnevio.mydefaultpname.badges.Badges;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.EventJson;
import com.velnevio.mydefaultpname.feed.TearSheetFeedActivity;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.velnevio.mydefaultpname.presenters.PresentersWithPdf;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterLoader;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.schedules.SchedulePdf;
import com.velnevio.mydefaultpname.service.ManualSyncService;
import com.velnevio.mydefaultpname.sessions.Session;
import com.velnevio.mydefaultpname.sponsors.SponsorData;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Displays the details of an individual presentation in a scrollable view.
 */
public class PresentationDisplayActivity extends BaseActivity {

	/**
	 * Static, so the value is shared by every instance of this activity; when it is false no
	 * presenter row gets a handout icon, whatever PDFs exist.
	 */
	public static Boolean canDownloadHandouts = true;


    /**
     * ButterKnife fills these view fields from the layout, so they stay null until the layout is
     * bound in onCreate; the explicit null initialisers are only starting values.
     */
    @BindView(R.id.secondary_menu) RelativeLayout secondaryMenuLayout = null;
    @BindView(R.id.secondary_menu_background_iv) ImageView secondaryMenuBackground;
    @BindView(R.id.secondary_menu_icons) LinearLayout secondaryMenuIconLayout = null;

    @BindView(R.id.tertiary_menu) RelativeLayout tertiaryMenuLayout = null;
    @BindView(R.id.tertiary_menu_background_iv) ImageView tertiaryMenuBackground;
    @BindView(R.id.tertiary_menu_icons) LinearLayout tertiaryMenuIconLayout = null;

    @BindView(R.id.track_banner_tv) TextView track;
    @BindView(R.id.date) TextView date;
    @BindView(butterknife.R.id.time) TextView time;
    @BindView(R.id.session_tv) TextView session;
    @BindView(R.id.location) TextView location;
    @BindView(R.id.presenter_holder_ll) LinearLayout presenterHolder;
    @BindView(R.id.sponsors) LinearLayout sponsorsView;
    @BindView(R.id.sponsor_holder) RelativeLayout sponsorHolder;
    @BindView(R.id.sponsored_by) TextView sponsoredByLabel;

    @BindView(butterknife.R.id.title) TextView title;
    @BindView(R.id.has_audio_text) TextView hasAudioText;
    @BindView(R.id.about_presentation) WebView about_presentation;
    @BindView(R.id.customPresFieldsWebView) WebView customPresFieldsWebView;
    @BindView(R.id.boostPresentationNotes) TextView boostPresentationNotes;
    @BindView(R.id.img_slides) ImageView thumbnail;
    @BindView(R.id.slide_count) TextView slideCountDisplay;
    @BindView(R.id.cmeCredit) TextView cmeCredit;
    @BindView(R.id.badge_holder_gl) GridLayout badgeHolder;

    @BindView(R.id.red_label_tv) TextView redLabelTv;
    @BindView(R.id.blue_label_tv) TextView blueLabelTv;
    @BindView(R.id.yellow_label_tv) TextView yellowLabelTv;
    @BindView(R.id.scrollview) ScrollView scrollview;

	public LabelProvider labelProvider = null;
	
	public ScheduleData scheduleData = null;
	public PresentationRepository repository = null;
	
	public Presentation presentation = null;
	public ArrayList<PresenterData> presenters = new ArrayList<>();
	public EventJson eventJson =  null;
    public EventEntityDao eventDao = null;
    /**
     * Built once in the constructor and reused for the slide thumbnail and every sponsor logo.
     */
    public final ImageOptions imageOptions;
    public PresentationShareable shareable = null;
    public UserRoleChecker roleChecker = null;

    public PresentationDisplayActivity() {

        // Universal Image Loader options: the target view is cleared before loading so a reused
        // view does not briefly show an older image, results are cached in memory and on disk, and
        // EXIF orientation is honoured.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true);

        imageOptions = new ImageOptions();
        imageOptions.setOptions(builder.build());
    }

	@Override
	public final void setupViews() {

        menuHelper = new ShareLeadList(14, this.getConference2());

		// The advertising banner is only built when the configuration asks for it on presentation
		// abstracts; otherwise bannerLoader keeps whatever value it already had.
		if (this.getConfigInfo2().showPresAbstractBanner()) {
            AdBannerBuilder ab = new AdBannerBuilder(this.getAppInfo(), contextHelper, cacheManager, this.getDataLoader());
            bannerLoader = ab.build("Presentations");
        }
		
	}


	/**
	 * Finds the schedule row for the current event and presentation and stores it in scheduleData,
	 * which setupSecondaryMenu and buildTertiaryMenuButtonState read afterwards, so onResume must
	 * call this first. A download task only starts when the row has a PDF URL, the network
	 * condition passes, the target file is absent and storage permission is already granted.
	 */
	public final void downloadSchedulePdf(){
		
		EventEntityDao sdao = new EventEntityDao(this.getApplicationContext(), 16);
		
		SearchFilter filter = new SearchFilter();
		filter.putCourseField("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		filter.putCourseField("schedulePresentationID", presentation.getId());
		// findFirst can return null; scheduleData then stays null, no download starts, and both
		// menus are built without schedule data.
		scheduleData = (ScheduleData) sdao.findFirst(filter);
		
		if (scheduleData != null &&
				StringUtils.isNotEmpty(scheduleData.getPdfUrl())){

			SchedulePdf pdf = new SchedulePdf(scheduleData.getPdfToken(), scheduleData.getPdfUrl());
			
			// The download goes ahead when the wifi-only setting is off or when g_2.H returns true
			// for the application context.
			if (!this.getSettingsInfo().isWifiOnly() || g_2.H(this.getApplicationContext())) {
				String filename = pdf.getFilename();
				File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
				File destination = new File(directory, filename);

				// An existing file with the same name in the public Downloads folder skips the
				// download, so each file is fetched at most once. Missing permission also skips it
				// silently, because no permission request is made here.
				if (!destination.exists() && PermissionChecker.hasPermission(EventScribeApplication.instance, PermissionChecker.STORAGE_PERMISSION)) {
					PooledExecutor.instance.execute(new PdfDownloadTask(this, destination, 1));
				}
			}
		}
	}


	/**
	 * Sets up each of the different modules accessible through the
	 * secondary nav bar.
	 */
	public final void setupSecondaryMenu() {

            new Presentation(null);
            // The presentation's buttons string is a comma-separated list of menu item ids. Slots
            // 4 and 0 are overwritten below, so the list needs at least five entries; a shorter
            // list throws, and onResume's catch then skips the rest of its work.
            final String[] items = presentation.getButtons().split(",");

            PresentationBookmarkHandler bookmarkHandler = new PresentationBookmarkHandler(this);


            // Insert buttons for conditional modules
            if (presentation.getSlidesCount(false) == 0) {
                // Slot 4 is chosen by slide state: with no locked slides it becomes "52"; with
                // slides and a schedule row whose pamsu is blank it becomes "68"; otherwise "67".
                // For example, 3 slides and a null scheduleData reach the last branch and give
                // "67".
                items[4] = "52";
            } else if (scheduleData != null && StringUtils.isBlank(scheduleData.getPamsu())) {
                items[4] = "68";
            } else {
                items[4] = "67";
            }

            // Slot 0 is only replaced when the schedule row reports a positive updated slide
            // count. A non-numeric count makes parseInt throw, which onResume catches.
            if (scheduleData != null && StringUtils.isNotEmpty(scheduleData.getPresentationSlideCountUpdated())) {

                int pamcu = Integer.parseInt(scheduleData.getPresentationSlideCountUpdated());

                if (pamcu > 0) {

                    SearchFilter noteFilter = new SearchFilter();
                    noteFilter.putCourseField("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
                    noteFilter.putCourseField("notesPresentationID", presentation.getId());
                    // The query matches note rows for this event and presentation with an empty
                    // notesText criterion.
                    noteFilter.putSessionField("notesText", "");
                    EventEntityDao noteDao = new EventEntityDao(this.getApplicationContext(), 11);
                    List displayedNoteArray = noteDao.queryList(noteFilter);

                    // With no matching note rows slot 0 becomes "3". Otherwise it becomes "64"
                    // when the schedule row has no MP3 segments and "63" when it has some.
                    if (displayedNoteArray.size() == 0) {
                        items[0] = "3";
                    } else {
                        if (StringUtils.isBlank(scheduleData.getPresentationAudioMP3Segments())) {
                            items[0] = "64";
                        } else {
                            items[0] = "63";
                        }
                    }
                }

            }


            // The button state is built only after the item list is final, so it reflects the
            // schedule row found by downloadSchedulePdf.
            MenuButtonState menuButtonState = buildSecondaryMenuButtonState(scheduleData, bookmarkHandler);

            SecondaryMenuBuilder builder = new SecondaryMenuBuilder();
            builder.activity = this;
            builder.imageLoaderHelper = this.cacheManager;
            builder.conference = this.getConference2();
            builder.menuJson = this.getConference2().getConfig().getPresentationJson();
            builder.menuBackground = secondaryMenuBackground;
            builder.container = secondaryMenuLayout;
            builder.menuLayout = secondaryMenuIconLayout;
            builder.menuButtonState = menuButtonState;
            // Arrays.asList gives a fixed-size list backed by the items array, so the builder sees
            // the substitutions made above.
            builder.enabledItems = Arrays.asList(items);

            builder.build().show();
	}

    /**
     * Gathers what the menu buttons act on: the bookmark handler, the presentation, the
     * conference, the account details, the share data, the schedule row and the data loader.
     */
    private MenuButtonState buildSecondaryMenuButtonState(ScheduleData sd, PresentationBookmarkHandler bookmarkHandler) {
        MenuButtonState mbs = new MenuButtonState(this);

        mbs.presentation = bookmarkHandler;
        mbs.badgeValue = presentation;
        mbs.conference = this.getConference2();
        mbs.posterData = EventScribeApplication.getAccountDetails();
        // shareable is assigned at the end of onCreate, so it is set by the time onResume builds
        // the menus.
        mbs.shareable = shareable;
        mbs.menuButton = sd;
        mbs.dataSourceHandler = getDataLoader();

        return mbs;
    }

    /**
     * Shows the meeting-planner menu only when the user's role is listed in the boost presentation
     * roles and that menu's JSON is non-empty.
     */
    public final void setupTertiaryMenu() {

        ConfigInfo configInfo = this.getConfigInfo2();

        String role = EventScribeApplication.getAccountDetails().getRole();
        // A role not in the list yields an empty string, which leads to the else branch below.
        String list = (configInfo.getEventJson().getBoostSettings().getBoostPresentationRoles().contains(role) ?
            configInfo.getMeetingPlannerPresentationSecondaryMenuJson() :
            "");

        if (StringUtils.isNotEmpty(list)) {
            MenuButtonState menuButtonState = buildTertiaryMenuButtonState();

            SecondaryMenuBuilder builder = new SecondaryMenuBuilder();
            builder.activity = this;
            builder.imageLoaderHelper = this.cacheManager;
            builder.conference = this.getConference2();
            builder.menuJson = list;
            builder.menuBackground = tertiaryMenuBackground;
            builder.container = tertiaryMenuLayout;
            builder.menuLayout = tertiaryMenuIconLayout;
            builder.menuButtonState = menuButtonState;
            // Only this menu asks the builder for its default background; the secondary menu
            // leaves the flag unset.
            builder.hasDefaultBg = true;

            builder.build().show();

        } else {
            // With no menu to show, the layout is passed to ViewUtils.setHeight instead of being
            // filled.
            ViewUtils.setHeight(View.VISIBLE, tertiaryMenuLayout);
        }
    }

    /**
     * Same as the secondary menu state but with no bookmark handler, and it reads the scheduleData
     * field directly.
     */
    private MenuButtonState buildTertiaryMenuButtonState() {
        MenuButtonState mbs = new MenuButtonState(this);

        mbs.badgeValue = presentation;
        mbs.conference = this.getConference2();
        mbs.posterData = EventScribeApplication.getAccountDetails();
        mbs.shareable = shareable;
        mbs.menuButton = scheduleData;
        mbs.dataSourceHandler = getDataLoader();

        return mbs;
    }


	/**
	 * Opens the tear sheet feed with the photo returned for this presentation.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request code 7 is handled; every other result stops after
		// the base class call.
		super.onActivityResult(requestCode, resultCode, data);
		
		if (resultCode == android.app.Activity.RESULT_OK) {
			if (requestCode == 7) {
				// The crop result's content URI is null when nothing usable came back, and then no
				// activity is opened.
				Uri uri = NameFormatter.getCropResult(data).getUriContent();

				if (uri != null) {
					String channel = ChannelConstants.defaultFeedTag;
					String photoUri = uri.toString();
					Boolean shouldLaunchcamera = false;
					// The feed gets the presentation's harvester id, not the id used for reporting
					// and the database queries.
					String presentationId = presentation.getHarvesterId();
					Intent intent = new Intent(this, TearSheetFeedActivity.class);
					intent.putExtra("PhotoUriExtra", photoUri);
					intent.putExtra("CHANNEL", channel);
					// The camera flag is always false here, because the photo has already been
					// taken and cropped.
					intent.putExtra("SHOULDLAUNCHCAMERAEXTRA", shouldLaunchcamera);
					intent.putExtra("presentationId", presentationId);
					startActivity(intent);
				}
			}
		}
	}
	
	
	/** Called when the activity is first created. */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		// The repository and DAO are created before the layout is bound because the presentation
		// lookup below needs the repository.
		repository = new PresentationRepository(getApplicationContext(), getConference2());
		eventDao = new EventEntityDao(getApplicationContext(), 18);
		
		labelProvider = new LabelProvider(getConfigInfo2().getLabels());
		
		// All @BindView fields become usable only after this call, so no view may be touched
		// before it.
		setContentAndBind(R.layout.presentation_display);
		
		eventJson = this.getConfigInfo2().getEventJson();
		
		// The audio indicator starts hidden; onResume decides whether to show it once the audio
		// data is known.
		hasAudioText.setVisibility(View.GONE);

		// The rest of onCreate dereferences presentation without a null check, so the extra must
		// name a stored presentation.
		presentation = repository.getPresentation(getIntent().getStringExtra("presentationID"));

		roleChecker = new UserRoleChecker(
				EventScribeApplication.getAccountDetails().getRole(),
				getConfigInfo2().getEventJson().getBoostSettings()
		);

		// The presentation's own PDF is downloaded in the background only when it exists, the user
		// may access it, and the same network rule as downloadSchedulePdf passes.
		if (presentation.hasPdf() && presentation.hasPdfAccess() &&
				(!this.getSettingsInfo().isWifiOnly() || g_2.H(this.getApplicationContext()))) {

			File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			// The local file name is derived from the PDF URL by FileNameUtils, so the same URL
			// always maps to the same file in Downloads.
			File destination = new File(directory, FileNameUtils.getLowercasePathSegment(presentation.getPDFUrl()));

			if (!destination.exists() && PermissionChecker.hasPermission(EventScribeApplication.instance, PermissionChecker.STORAGE_PERMISSION)) {
				PooledExecutor.instance.execute(new PdfDownloadTask(this, destination, 0));
			}
		}

		//report the presentation view
		ReportingData reportingData = new ReportingData();
		// One view record is submitted each time onCreate runs, keyed by event id, presentation id
		// and the "PresentationViewsData" type.
		reportingData.setAppEventID(presentation.getAppEventId());
		reportingData.setDataId(presentation.getId());
		reportingData.setDataType("PresentationViewsData");
		Navigator.submitReportingData(reportingData);
		
		
		//setup the custom fields
		boolean hide = true;
		// Field names come from the configuration and values from the presentation, both separated
		// by "@@@" and paired by position. Example: fields "Level@@@Format" and values "Intro@@@"
		// split into two names and one value, because split drops trailing empty strings, so only
		// "Level: Intro" is shown.
		if (StringUtils.isNotEmpty(getConfigInfo2().getCustomPresFields()) && StringUtils.isNotEmpty(presentation.getCustomPresValues())) {
			
			String[] fields = getConfigInfo2().getCustomPresFields().split("@@@");
			String[] values = presentation.getCustomPresValues().split("@@@");
			
			// When there are more values than field names, the whole custom block is hidden.
			if (fields.length > 0 && fields.length >= values.length) {
				
				String t = "";
				StringBuilder customFields = new StringBuilder();
				hide = true;
				
				for (int i = 0; i < fields.length; i++) {
					if (i < values.length &&
							StringUtils.isNotEmpty(values[i])) {
						customFields.append(t).append(fields[i]).append(": ").append(values[i]);
						// The "<br/>" separator is set only after the first entry, so breaks
						// appear between entries and never before the first one.
						t = "<br/>";
						hide = false;
					}
				}
				
				if (customFields.length() > 0) {
					
					// The base size is 15, 18 on large screens and 20 on extra-large ones; islarge
					// is checked first, so a device with both flags gets 18.
					int fontSize = 15;
					
					if (this.getResources().getBoolean(R.bool.islarge)) {
						fontSize = 18;
					} else if (this.getResources().getBoolean(R.bool.isxl)){
						fontSize = 20;
					}
					
					String htmlText = customFields.toString().trim();

                    x_2.s(customPresFieldsWebView, htmlText, fontSize);

				} else {
					hide = true;
				}
			} else {
				hide = true;
			}
		}
		// hide stays true when either string is empty, when nothing was appended, or when the
		// counts do not match.
		if (hide){
			customPresFieldsWebView.setVisibility(View.GONE);
		}
		


		//setup relative layouts
		RelativeLayout.LayoutParams presenterParams = (RelativeLayout.LayoutParams) presenterHolder.getLayoutParams();
		RelativeLayout.LayoutParams abstractParams = (RelativeLayout.LayoutParams) about_presentation.getLayoutParams();
		int spacer = (int)this.getResources().getDimension(R.dimen.spacer);

        // Mode 1 puts the abstract under the badges and the presenters under the abstract. Mode 0
        // and every other value put the presenters under the badges and the abstract under the
        // presenters. The spacer margin goes on whichever of the two views is lower.
        int mode = getConfigInfo2().getEventJson().getPresentationSettings().getAbstractDisplayMode();

		switch (mode) {
		
		case 0:
			
			abstractParams.topMargin=spacer;
			presenterParams.addRule(RelativeLayout.BELOW, R.id.badge_holder_gl);
			abstractParams.addRule(RelativeLayout.BELOW, R.id.presenter_holder_ll);
			
			break;
			

		case 1:
			
			presenterParams.topMargin=spacer;
			abstractParams.addRule(RelativeLayout.BELOW, R.id.badge_holder_gl);
			presenterParams.addRule(RelativeLayout.BELOW, R.id.about_presentation);
			
			break;

		default:
			
			abstractParams.topMargin=spacer;			
			presenterParams.addRule(RelativeLayout.BELOW, R.id.badge_holder_gl);
			abstractParams.addRule(RelativeLayout.BELOW, R.id.presenter_holder_ll);
			
			break;
		}

		//display the thumbnail
		if (presentation.getPresentationData().hasSlides(this.getConference2()) && URLUtil.isValidUrl(presentation.getThumbnailURL())) {
			cacheManager.displayImageWithOptions(thumbnail, presentation.getThumbnailURL(), imageOptions);
		} else {
            thumbnail.setVisibility(View.GONE);

		}
		
		//setup the track
		if (StringUtils.isNotEmpty(presentation.getTrack())) {
			track.setText(presentation.getTrack());

            // Track colors come from the presentation data; a color string that Color.parseColor
            // rejects leaves the layout's default color in place.
            if (presentation.hasTrackBackgroundColor()) {
                try {
                    track.setBackground(new ColorDrawable(Color.parseColor(presentation.getTrackBackgroundColor())));
                } catch (IllegalArgumentException e) {
                    // an unparsable color is ignored
                }
            }
            if (presentation.hasTrackForegroundColor()){
                try {
                    track.setTextColor(Color.parseColor(presentation.getTrackForegroundColor()));
                } catch (IllegalArgumentException e) {
                    // an unparsable color is ignored
                }
            }
		} else {
			track.setVisibility(View.GONE);
		}
		
		
		// colored message labels
		EventJson.GeneralSettings generalSettings = eventJson.getGeneralSettings();
		PresentationData data = presentation.getPresentationData();

		if (StringUtils.isNotEmpty(data.getBlueText())) {
			blueLabelTv.setVisibility(View.VISIBLE);
            NameFormatter.styleLinkText(this, blueLabelTv, data.getBlueText(), generalSettings.getBlueMessageColorFG(), generalSettings.getBlueMessageColorBG());
		} else {
			blueLabelTv.setVisibility(View.GONE);
		}
		
		if (StringUtils.isNotEmpty(data.getYellowText())) {
			yellowLabelTv.setVisibility(View.VISIBLE);
            NameFormatter.styleLinkText(this, yellowLabelTv, data.getYellowText(), generalSettings.getYellowMessageColorFG(), generalSettings.getYellowMessageColorBG());
		} else {
			yellowLabelTv.setVisibility(View.GONE);
		}
		
		if (StringUtils.isNotEmpty(data.getRedText())) {
			redLabelTv.setVisibility(View.VISIBLE);
            NameFormatter.styleLinkText(this, redLabelTv, data.getRedText(), generalSettings.getRedMessageColorFG(), generalSettings.getRedMessageColorBG());
		} else {
			redLabelTv.setVisibility(View.GONE);
		}
		
		
		List badges = null;
		Gson gson = new Gson();
        BadgeUpdateListener listener;

		if (StringUtils.isNotEmpty(presentation.getBadgeJson())){
			// Gson maps the badge JSON onto Badges; only a non-empty list is kept.
			Badges recognizedBadge = gson.fromJson(presentation.getBadgeJson(), Badges.class);
			
			List badge = recognizedBadge.getBadges();
			if (badge != null && badge.size() > 0){
				badges =  badge;
				// The sort uses the elements' natural order, so the badge type must be Comparable.
				Collections.sort(badges);
			}
		}
		
		// Either path ends in one onUpdate call on badgeHolder: the renderer lays out the sorted
		// badges, and the callback handles the case with no badges.
		if (badges != null) {
            BadgeListRenderer renderer = new BadgeListRenderer(4);
            listener = renderer;
            renderer.owner = this;
            renderer.listener = badges;
            renderer.lock = badgeHolder;
            renderer.helper = cacheManager;
		} else {
            DelegatingCallback hideListener = new DelegatingCallback(null, 14);
            listener = hideListener;
            hideListener.delegate = badgeHolder;
		}

        listener.onUpdate();
		
		
		//display and open up the session link
		if (StringUtils.isNotEmpty(labelProvider.getLabel(18))
				&& !"NoNoNoDataDataData".equals(presentation.getSessionName()) && !presentation.getTitle().equalsIgnoreCase(presentation.getSessionName())){
			// When no session is found the view is left as the layout defines it, neither filled
			// nor hidden.
			Session s = new PosterSessionQuery(getApplicationContext(), getConference2(), 1).findSession(presentation.getSessionId());
			
			if (s != null) {
				
				String sessionName = presentation.getSessionName();
				
				String sessionAndFormat = getConfigInfo2().getSessionNumberFormat();

				//Boolean value if the sessionNumber format is to be used
				boolean upuNumFormat = StringUtils.isNotEmpty(sessionAndFormat) && sessionAndFormat.contains("NUMBER") && sessionAndFormat.contains("TITLE");

				String convertedSessionNumber = s.getNumber();

				if (StringUtils.isNotEmpty(sessionAndFormat) && StringUtils.isNotEmpty(convertedSessionNumber) && !"0".equals(convertedSessionNumber) && upuNumFormat){
					sessionAndFormat = sessionAndFormat.replace("NUMBER", convertedSessionNumber);
					sessionAndFormat = sessionAndFormat.replace("TITLE", sessionName);
					sessionName = sessionAndFormat;
				}
				
				String s1 = labelProvider.getLabel(18) + ": " + sessionName;

                Spanned s2;
                // FROM_HTML_MODE_LEGACY is used from Android N on, where the one-argument fromHtml
                // is deprecated.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    s2 = Html.fromHtml(s1, Html.FROM_HTML_MODE_LEGACY);
                } else {
                    s2 = Html.fromHtml(s1);
                }
				// The view, the raw session name and the formatted text are handed to g_2.D
				// together.
				g_2.D(session, presentation.getSessionName(), s2);

            }
		} else {
			session.setVisibility(View.GONE);
		}
		
		
		//display the title
		PresentationTitleFormatter presentationTitleFormatter = new PresentationTitleFormatter(
            getConfigInfo2().getPresNumberFormat(),
		    getConfigInfo2().hasPresentationNumbers()
        );

		// The formatter combines the number and the title by the configured number format and
		// flag, and the result is parsed as HTML.
		title.setText(Html.fromHtml(presentationTitleFormatter.formatTitle(
            presentation.getNumber(),
            presentation.getTitle()
        )));
		
		// The admin notes are only shown to users with the boost member role
		if (roleChecker.hasAppUserRole() && StringUtils.isNotEmpty(presentation.getNotes())) {
			boostPresentationNotes.setVisibility(View.VISIBLE);
			boostPresentationNotes.setText(presentation.getNotes());
		} else {
			boostPresentationNotes.setVisibility(View.GONE);
		}
		
		if (roleChecker.hasAppUserRole()) {
			presentation.getPresentationData().getHasArs();
		}


		// The abstract font is 12 by default and 24 on large or extra-large screens.
		int fontSize = 12;
		
		if (this.getResources().getBoolean(R.bool.islarge) || this.getResources().getBoolean(R.bool.isxl)) {
			fontSize = 24;
		}
		
		// A null embargo date means no embargo; otherwise the abstract stays hidden until the
		// current time is after that date.
		Date embargoDate = DateFormats.parseEstDate(eventJson.getPresentationSettings().getPresentationEmbargoDate());
		
		//display the abstract
		if (StringUtils.isNotEmpty(presentation.getAbstract()) && (embargoDate == null || new Date().after(embargoDate))) {

            // Only the exact run of five "<br>&nbsp;" pairs is removed from the abstract; shorter
            // runs stay.
            x_2.s(about_presentation, presentation.getAbstract().replace("<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;<br>&nbsp;",""), fontSize);
		} else {
			about_presentation.setVisibility(View.GONE);
		}
		

		// Presentation date and time
		if (this.eventJson != null &&
				this.eventJson.getPresentationSettings() != null &&
				!this.eventJson.getPresentationSettings().showDateTime()) {
			ViewUtils.setZeroSize(time);
			ViewUtils.setZeroSize(date);
		} else {
			// timeDisplay selects the length text; otherwise the time reads as "start - end".
			if (presentation.timeDisplay()) {
				date.setText(presentation.getDisplayDate());
				time.setText(presentation.getTimeLength());
			} else {
			    date.setText(presentation.getDisplayDate());
				time.setText(presentation.getStartTime() + " - " + presentation.getEndTime());
			}
		}


		//display presentation location
		if (StringUtils.isNotEmpty(presentation.getRoom())) {
			location.setVisibility(View.VISIBLE);
			// Label 6 prefixes the room, giving for example "Location: Room 4" when that label is
			// "Location".
			String loc = StringBuilderUtils.concat(
                labelProvider.getLabel(6),
                ": ",
                presentation.getRoom()
            );

			location.setText(loc);
		} else {
			location.setVisibility(View.GONE);
		}
		
		PresentationSettings presentationSettings = this.getConfigInfo2().getEventJson().getPresentationSettings();


		// CE credits of the presentation
		if (StringUtils.isNotEmpty(presentation.presentation.getCeHours()) && presentationSettings.getShowCreditsOnProfile().equals("1")) {

			cmeCredit.setVisibility(View.VISIBLE);
			cmeCredit.setTextColor(Color.parseColor(presentationSettings.getCeCreditColor()));

			String cmeHoursTXT = String.format(
                    this.getResources().getString(R.string.CME_Text),
                    presentationSettings.getCeStartingText(),
                    presentation.presentation.getCeHours(),
                    presentationSettings.getCeEndingText()).trim();

			cmeCredit.setText(cmeHoursTXT);
		} else {
			cmeCredit.setVisibility(View.GONE);
		}


		//display the sponsors
		String harvesterID = presentation.getHarvesterId();
		SearchFilter sFilter = new SearchFilter();
		sFilter.putCourseField("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
		sFilter.putCourseField("spPID", harvesterID);
		List<SponsorData> matchedSponsors = eventDao.queryList(sFilter);

		boolean hasPicture = false;

		if (matchedSponsors.size() != 0) {
			String[] labels = this.getConfigInfo2().getLabels().split("@@@");
			String label;
			// Entry 46 of the "@@@"-separated labels is the sponsored-by text; a shorter label
			// list falls back to an empty string.
			try {
				label = labels[46].trim();
			} catch (Exception e) {
				label = "";
			}
			sponsoredByLabel.setText(label);
            this.sponsorHolder.setVisibility(View.VISIBLE);
            int sponsorPadding = getResources().getDimensionPixelSize(R.dimen.double_spacer);
            // Each sponsor gets its own image view with padding on every side but the right; only
            // sponsors with a URL get a click listener.
            for (SponsorData matchedSponsor : matchedSponsors) {
				ImageView iv = new ImageView(this);
				ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
				if (!hasPicture && StringUtils.isNotEmpty(matchedSponsor.getSpLogo())) {
					hasPicture = true;
				}
				iv.setLayoutParams(params);
				iv.setPadding(sponsorPadding, sponsorPadding, 0, sponsorPadding);
				iv.setAdjustViewBounds(true);
				iv.setCropToPadding(true);
				sponsorsView.addView(iv);
				cacheManager.displayImageWithOptions(iv, matchedSponsor.getSpLogo(), imageOptions);
				if (StringUtils.isNotEmpty(matchedSponsor.getSpURL())) {
					SponsorLinkClickListener sponsorLinkClickListener = new SponsorLinkClickListener(matchedSponsor);
					iv.setOnClickListener(sponsorLinkClickListener);
				}
			}
		}

		// hasPicture is true only when at least one sponsor has a logo; otherwise, including when
		// no sponsor matched, the holder goes to ViewUtils.setHeight.
		if (!hasPicture) {
			ViewUtils.setHeight(View.VISIBLE, this.sponsorHolder);
		}
		
		// Posting defers the scroll to the main thread's queue, after the views added above are in
		// place.
		scrollview.post(new ScrollToTopRunnable(this));

		PresenterLoader presenterLoader = new PresenterLoader(this, this.getConference2());
		// The presenters field is read later by onResume's slide counting.
		this.presenters = presenterLoader.loadPresenters(this.getApplicationContext(), dataHelper,
				EventScribeApplication.getAccountDetails(), presentation);

		PresentersWithPdf lpr = presenterLoader.loadPresentersWithPdf(presentation.getId(), EventScribeApplication.getAccountDetails().getAccountClientID(), EventScribeApplication.getAccountDetails().getAppEventID());
		List<PresenterData> splist;

		// Slide format 3 or higher loads the presenters again; lower formats use the list that
		// came with the PDF lookup. A non-numeric format makes parseInt throw.
		if (Integer.parseInt(getConfigInfo2().getSlideFmt()) >= 3) {
			splist = presenterLoader.loadPresenters(this, dataHelper, EventScribeApplication.getAccountDetails(), presentation);
		} else {
			splist = lpr.getPresenterDataList();
		}

		// VIP coloring of presenter names applies only to users with the speaker role.
		boolean seperateSpeakers = roleChecker.hasSpeakerRole();

		LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		//display the presenters if there are any
		String role = "";
		TextView tv;
		ImageView handoutIv;
		EventJson configEventJson = getConfigInfo2().getEventJson();
		// Roles are suppressed only when the settings exist and say so; missing settings keep them
		// shown.
		final boolean showRole = (configEventJson != null && configEventJson.getSettings() != null
				&& configEventJson.getSettings().isSpeakerRoleSuppressed()) ? false : true;
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 10, 0, 10);

		// Rows without a photo first become INVISIBLE and are collected. If no row at all has a
		// photo, they become GONE afterwards, so no row keeps empty icon space.
		boolean hasPicturesBeenFound = false;
		ArrayList<RoundedImageView> rivList = new ArrayList<>();

		for (PresenterData psd : splist) {
			
			// inflate the view
			View presenterRow = inflater.inflate(R.layout.presentation_presenter_row, null);
			
			final PresenterData passPresenter = psd;
			PresenterClickListener presenterClickListener = new PresenterClickListener(this, passPresenter);
			presenterRow.setOnClickListener(presenterClickListener);
			
			final TextView row = (TextView) presenterRow.findViewById(R.id.row_title_tv);

			row.setText(NameFormatter.formatNameWithPronouns(psd.getFulln(), psd.getPronouns(), row.getTextSize()));


			// Support displaying Presenter org info if provided in Speaker block data
			if(StringUtils.isNotEmpty(psd.getOrg())) {
				TextView subhead = (TextView) presenterRow.findViewById(R.id.row_subhead_tv);
				subhead.setVisibility(View.VISIBLE);
				subhead.setText(psd.getOrg());
			}
			
			final RoundedImageView rowIconImageView = (RoundedImageView) presenterRow.findViewById(R.id.row_icon_iv);
			
			if (StringUtils.isNotEmpty(psd.getPhoto())) {
				cacheManager.imageLoader.displayImage(psd.getPhoto(), rowIconImageView, optionsBuilder.build(), new DisplayOptions(28));
				hasPicturesBeenFound = true;
			} else {
				rowIconImageView.setVisibility(View.INVISIBLE);
				rivList.add(rowIconImageView);
			}

			if (seperateSpeakers && psd.isVip()) {
                final int vipColorInt = this.getResources().getColor(R.color.vip);

				row.setTextColor(vipColorInt);
				// This tests the running flag for all rows so far, not this row's photo, before
				// setting the VIP border color.
				if (hasPicturesBeenFound) {
					rowIconImageView.setBorderColor(vipColorInt);
				}
			}

			
			handoutIv = (ImageView) presenterRow.findViewById(R.id.presenter_handout_iv);

			File destination = null;
			String URLString = "";
			File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			int version = 0;



			// Without versioned slides the handout file name comes from the PDF map entry for the
			// presenter's id. With versioned slides it comes from that speaker's slide data looked
			// up by hid, and needs a non-empty file name and a non-zero version.
			if (!getConfigInfo2().hasVersionedSlides() && lpr.getPdf().containsKey(psd.getId())) {
				SchedulePdf spdf = (SchedulePdf) lpr.getPdf().get(psd.getId());
				destination = new File(directory, spdf.getFilename());
			} else if (getConfigInfo2().hasVersionedSlides() && presentation.getPresentationData().getSlideSpeakerDataForSpeaker(Integer.parseInt(psd.getHid())) != null) {
				version = presentation.getPresentationData().getSlideSpeakerDataForSpeaker(Integer.parseInt(psd.getHid())).getHandoutVersion();
				
				String link = presentation.getPresentationData().getSlideSpeakerDataForSpeaker(Integer.parseInt(psd.getHid())).getHandoutPdfFileName();
				if (!link.isEmpty() && version != 0) {
					destination = new File(directory, FileNameUtils.getLowercasePathSegment(presentation.getPDFUrl(psd.getHid(), version)));
					
					// The download URL is set only when the file is not already on disk; an empty
					// URLString means the handout is present locally. Example: hid "42", version 2
					// and no file give getPDFUrl("42", 2) followed by the file name.
					if(!destination.isFile()) {
						URLString = presentation.getPDFUrl(psd.getHid(), version) + link;
					} else {
						URLString = "";
					}
				}
			}
			
			// The icon is hidden by default and shown only with the static flag set and a known
			// destination file.
			handoutIv.setVisibility(View.INVISIBLE);
			if (canDownloadHandouts &&
					destination != null) {
				handoutIv.setVisibility(View.VISIBLE);
				handoutIv.setOnClickListener(new SlideDownloadClickListener(this, destination, URLString, 
						lpr.getPdf(), psd, version));
			}
			
			if (showRole) {
				//set up to display role
				tv = (TextView) presenterRow.findViewById(R.id.role_tv);
				role = psd.getRole();
				if (StringUtils.isNotEmpty(role)) {
					// A role is shown with a trailing colon, e.g. "Moderator:"; an empty role
					// leaves the view as the layout defines it.
					tv.setText(role + ":");
					tv.setVisibility(View.VISIBLE);
				}
			}
			
			presenterHolder.addView(presenterRow, params);
			
		}

		if (!hasPicturesBeenFound) {
			for (ImageView iv : rivList) {
				iv.setVisibility(View.GONE);
			}
		}
		
		// The share data uses the same presenter list as the rows and its own formatter with the
		// same settings as the title.
		shareable = new PresentationShareable(
            presentation,
            splist,
            new PresentationTitleFormatter(
                getConfigInfo2().getPresNumberFormat(),
                getConfigInfo2().hasPresentationNumbers()),
            getConfigInfo2().suppressShareUrl()
        );



	    if (getConfigInfo2().hasVersionedSlides()) {
            // The callable runs on an RxJava io thread and its result reaches the main thread;
            // consumer mode 0 receives the value and mode 1 the error.
            subscription = Single.fromCallable(new PresentationDownloadCallable(this, 0))
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		    .subscribe(
		        new PresentationDownloadConsumer(this, 0),
                new PresentationDownloadConsumer(this, 1)
            );
        }
	}

    /**
     * Kept so onDestroy can dispose it, after which no result or error is delivered to the
     * destroyed activity.
     */
    public Disposable subscription;
    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }

        // The stop event is posted only when the activity is really closing, not when it is
        // rebuilt for a configuration change.
        if (isFinishing()) {
            EventBus.getDefault().post(new StopEvent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        throw null;
    }

    @Override
	public final void onPause() {
		super.onPause();
		
		// FileCache is cleared each time the activity leaves the foreground, not only when it is
		// destroyed.
		FileCache.clearAll();

	}
	
	
	/**
	 * Refreshes the slide count, the audio indicator and the menus, and starts
	 * the player service when the presentation has audio.
	 */
	@Override
	public final void onResume() {
		super.onResume();
		
		// The whole refresh is inside one try, so any exception, such as a short button list or a
		// bad number, is logged and every later step, menus included, is skipped.
		try {

			//////////START OF SLIDE COUNTER CODE
			if (presentation.getSlidesCount(false) == 0 && presentation.getSlidesCount(true) == 0) {
				slideCountDisplay.setVisibility(View.GONE);
			} else {
				int unlockedSlidesSize = presentation.getSlidesCount(true);
				int lockedSlidesSize = presentation.getSlidesCount(false);
				// With an unlock required and a correct code, the unlocked count is shown when
				// non-zero, otherwise the locked one, with "Slide" for exactly 1. Slides for all
				// speakers are downloaded with the matching flag. Example: 0 unlocked and 1 locked
				// give "1 Slide" and a download with false.
				if (DeviceInfo.isUnlockRequired(presentation) && presentation.userHasCorrectUnlockCode()) {

					String slideFormat = this.getConfigInfo2().getSlideFmt();

					if (slideFormat.equals("3")) {

						if (unlockedSlidesSize != 0){
							String slidetex = " Slides";
							if (unlockedSlidesSize == 1) {
								slidetex = " Slide";
							}
							slideCountDisplay.setText(unlockedSlidesSize + slidetex);
                            presentation.downloadSlidesForAllSpeakers(true, presentation.getPresentationData().getSlideSpeakerData());

						} else {
							String slidetex = " Slides";
							if (lockedSlidesSize == 1) {
								slidetex = " Slide";
							}
							slideCountDisplay.setText(lockedSlidesSize + slidetex);
                            presentation.downloadSlidesForAllSpeakers(false, presentation.getPresentationData().getSlideSpeakerData());
						}

					} else {

						if (unlockedSlidesSize != 0){
							String slidetex = " Slides";
							if (unlockedSlidesSize == 1) {
								slidetex = " Slide";
							}
							slideCountDisplay.setText(unlockedSlidesSize + slidetex);
                            presentation.downloadSlidesForAllSpeakers(true, presentation.getPresentationData().getSlideSpeakerData());
						} else {
							String slidetex = " Slides";
							if (lockedSlidesSize == 1) {
								slidetex = " Slide";
							}
							slideCountDisplay.setText(lockedSlidesSize + slidetex);
                            presentation.downloadSlidesForAllSpeakers(false, presentation.getPresentationData().getSlideSpeakerData());
						}
					}

				} else {
					String slideFormat = this.getConfigInfo2().getSlideFmt();
					int counter = 0;

					if (slideFormat.equals("3")){


						// requireNonNull throws when there is no speaker data, which the outer
						// catch handles. Each speaker with at least one slide adds one, so 2 such
						// speakers give "2 Slides".
						for (SlideSpeakerData s : Objects.requireNonNull(presentation.getPresentationData().getSlideSpeakerData())){
							if (s.getSlideCount() > 0){
								counter++;
							}
						}

						if (counter > 0){
							String slidetex = " Slides";
							slideCountDisplay.setText(counter + slidetex);
						}else{
							String slidetex = " Slide";
							slideCountDisplay.setText(counter + slidetex);
						}
					} else{

						// Each presenter loaded in onCreate adds one to the counter.
						for (PresenterData s : presenters){
							if (true){
								counter++;
							}
						}

						if (counter > 0){
							String slidetex = " Slide";
							slideCountDisplay.setText(counter + slidetex);
						}else{
							String slidetex = " Slides";
							slideCountDisplay.setText(counter + slidetex);
						}
					}

				}
			}

			///////END OF SLIDE COUNTER CODE
			
	    	
	    	
	    	if ((presentation.hasAudio(false, presentation.getPresentationData())) || (presentation.hasAudio(true, presentation.getPresentationData()))) {
		    	hasAudioText.setVisibility(View.VISIBLE);
	    	} else {
	    		hasAudioText.setVisibility(View.GONE);
	    	}
			
			try {
				// The refresh reloads the presentation data from the database; an SQLException
				// keeps the data already loaded so the menus are still built.
				repository.dao.refresh(presentation.getPresentationData());
			} catch (SQLException e) {
				// a failed refresh keeps the loaded data
			}
			// This must run before the menus because it sets scheduleData, which both menu states
			// read.
			downloadSchedulePdf();
	    	
	    	// Without a buttons string the secondary menu is not built at all.
	    	if (StringUtils.isNotEmpty(presentation.getButtons())) {
	    		// setupSecondaryMenu adjusts the configured menu items before showing them.
	    		setupSecondaryMenu();
	    	}	    	
	    	
			setupTertiaryMenu();
			
			// The player service is started on every resume that finds audio; ContextCompat uses
			// the foreground-service start on Android versions that require it.
			if ((presentation.hasAudio(true, presentation.getPresentationData())) || (presentation.hasAudio(false, presentation.getPresentationData()))) {
				
				Intent intent = new Intent (this, PresentationPlayerService.class);
				intent.putExtra("presentationIdExtra", presentation.getId());
				intent.putExtra("eventIdExtra", this.getConference2().getEventId());

				ContextCompat.startForegroundService(this, intent);
			}

		} catch (Exception ex) {
			ErrorLogger.info();
		}

	}
	
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.syncNotes) {
			// Note sync runs in a foreground service, so it continues after this screen is left.
			Intent i = new Intent(getApplicationContext(), ManualSyncService.class);
			ContextCompat.startForegroundService(this, i);
			return true;
		} else if (item.getItemId() == R.id.share) {
			// Share links are sent through Navigator.openShareable
			Navigator.openShareable(this, shareable);
			return true;
		} else {
			// Any other item, such as the home button, falls through to the base activity.
			return super.onOptionsItemSelected(item);
		}
	}

}
