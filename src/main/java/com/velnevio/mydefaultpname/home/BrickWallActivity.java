/*
 * Shows the event's brick-wall tile grid together with an optional sticky banner and secondary and
 * tertiary menus. onCreate injects dependencies, may start the intro audio once, binds the layout,
 * and hands off to BrickWallLoadTask, which holds the activity only through a WeakReference. The
 * static fetchGrid and populateGrid take the activity as an argument to look up the grid and lay
 * it out. onResume rebuilds the menus from currentGrid and the lead-retrieval config. The EventBus
 * subscribers react to downloads, grid refreshes and placeholders by scheduling UI work or
 * rebuilding the banner loader.
 */
package com.velnevio.mydefaultpname.home;

import dagger.android.AndroidInjection;
import ads.AdBannerBuilder;
import app.banner2.StickyBannerClickListener;
import app.progress.BannerLoadingProgress;
import app.booths.ui.CallbackAdapter;
import app.db.SearchFilter;
import app.security.ChannelConstants;
import app.events.AdViewEvent;
import events.ContainerDownloadSuccessEvent;
import image.cache.ImageOptions;
import app.image2.ImageLoaderManager;
import app.intents.Navigator;
import app.listeners.MenuButtonState;
import prefs.PreferenceStore;
import app.schedule.SecondaryMenuBuilder;
import app.viewmodel.AppViewModelFactory;
import app.util.StringBuilderUtils;
import app.util.StringUtils;
import com.velnevio.mydefaultpname.gcm.FcmRegistrationService;
import app.dispatch.UiCallbackRunnable;
import app.text.MessageFormatter;
import app.ui.touch.ViewUtils;
import app.work.AnalyticsTracker;
import app.work.ContainerWorkBuilder;
import app.work.CrashReportHolder;
import app.home.countdown.TileWallController;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.container.ContainerLaunchTarget;
import com.velnevio.mydefaultpname.feed.FeedActivity;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.menu.SecondaryMenuJson;
import com.velnevio.mydefaultpname.service.IntroAudioService;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBannerSettings;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanners;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class BrickWallActivity extends BaseActivity {

	public static final int DEFAULT_FLAG = 0;

	public AppViewModelFactory viewModelFactory;

	/**
	 * Last grid shown, used to rebuild the secondary menu on resume
	 */
	public HomeScreenGrid currentGrid = null;

	@BindView(R.id.brickwall)
	TableLayout brickwall;
	@BindView(R.id.secondary_menu_background_iv)
	ImageView secondaryMenuBackground;
	@BindView(R.id.secondary_menu)
	RelativeLayout secondaryMenuLayout = null;
	@BindView(R.id.secondary_menu_icons)
	LinearLayout secondaryMenuIconLayout = null;
	@BindView(R.id.tertiary_menu)
	RelativeLayout tertiaryMenuLayout;
	@BindView(R.id.tertiary_menu_icons)
	LinearLayout tertiaryMenuIconLayout;
	@BindView(R.id.tertiary_menu_background_iv)
	ImageView tertiaryMenuBackground;
	@BindView(R.id.brickwall_scroller)
	ScrollView scrollView;
	@BindView(R.id.full_view)
	View fullView;
	@BindView(R.id.sticky_banner_iv)
	ImageView stickyBanner;
	@BindView(R.id.loading)
	View loading;

	/**
	 * {@link TileWallController} used to load rows
	 */
	public TileWallController gridLayout = null;

	/** {@link AnalyticsTracker} used to track what happens on this screen */
	public AnalyticsTracker eventData = null;

	/**
	 * This hook and the fragment-lifecycle hook both return this activity; the toolbar controller
	 * hook returns the viewModelFactory field.
	 */
	@Override
	public final LifecycleOwner getActionBarOwner() {
		return this;
	}

	@Override
	public final AppViewModelFactory getToolbarController() {
		return viewModelFactory;
	}

	@Override
	public final ViewModelStoreOwner getFragmentLifecycle() {
		return this;
	}

	/**
	 * onBeforeContent hides the loading view and onPostInit shows it again; both leave the view
	 * alone once the activity is destroyed or finishing.
	 */
	@Override
	public final void onBeforeContent() {
		if (!isDestroyed() && !isFinishing()) {
			loading.setVisibility(View.GONE);
		}
	}

	@Override
	public final void setupViews() {
		menuHelper = androidx.work.x_2.m(7, getConference2());
		bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, eventData).build("Home");		
	}

	@Override
	public final void onPostInit() {
		if (!isDestroyed() && !isFinishing()) {
			loading.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// AndroidInjection has to run before super.onCreate so injected members are in place when
		// the base class sets itself up.
		AndroidInjection.inject(this);
		super.onCreate(savedInstanceState);
		eventData = this.getDataLoader();
		EventScribeApplication.getAccountDetails().getAccountID();
		// Play the intro audio only once per event
		if (StringUtils.isNotEmpty(getConfigInfo2().getAudioIntro()) 
				&& "-1".equals(PreferenceStore.getString(getConference2().getClientId() + "audioPlayed" + getConference2().getEventId()))){
			Intent serviceIntent = new Intent(getApplicationContext(), IntroAudioService.class);
			// the service downloads and prepares the intro from "uriExtra", then plays it on "playMe"
			serviceIntent.putExtra("uriExtra", getConfigInfo2().getAudioIntro());
			ContextCompat.startForegroundService(this, serviceIntent);
			serviceIntent = new Intent(getApplicationContext(), IntroAudioService.class);
			serviceIntent.putExtra("playMe", "playMe");
			ContextCompat.startForegroundService(this, serviceIntent);
			// The check above only passes while the stored value is "-1", so writing "audioPlayed"
			// here stops later plays; the key joins client id and event id, so each event keeps
			// its own flag.
			PreferenceStore.putString(getConference2().getClientId() + "audioPlayed" + getConference2().getEventId(), "audioPlayed");
		}
		setContentAndBind(R.layout.brickwall);
		BrickWallLoadTask loadTask = new BrickWallLoadTask();
		// Because the task holds only a WeakReference, it does not keep a closed activity in
		// memory.
		loadTask.activityRef = new WeakReference<>(this);
		loadTask.execute(new Void[0]);
	}

	/**
	 * Returns the first stored grid of type "Brickwall" for the current event, or null when
	 * findFirst finds none.
	 */
	public static HomeScreenGrid fetchGrid(BrickWallActivity instance) {
		HomeScreenGridLoader gridLoad = new HomeScreenGridLoader(instance.getApplicationContext());
		SearchFilter search = new SearchFilter();
		search.putCourseField("appEventID", instance.getConference2().getEventId());
		search.putCourseField("gridType", "Brickwall");
		HomeScreenGrid thisGrid = gridLoad.findFirst(search);
		return thisGrid;
	}

	public static void populateGrid(BrickWallActivity instance, HomeScreenGrid thisGrid) {
		// With no grid the event data download is started, but unlike the grab-bag screen this
		// activity stays open.
		if (thisGrid == null) {
			Navigator.startDataRetrieval(23, instance.getConference2()
					.getEventId());
		} else {
			// roleTiles stays an empty list when there are no account details.
			List roleTiles = new ArrayList<>();
			if (EventScribeApplication.getAccountDetails() != null){
				roleTiles = EventScribeApplication.getAccountDetails().getRoleTiles();
			}

			instance.gridLayout = new TileWallController(instance, thisGrid, roleTiles, 
					instance.scrollView, instance.eventData);
			// Here the grid background is applied to the ScrollView rather than to fullView.
			instance.gridLayout.setGridBackground(instance.scrollView);
			instance.gridLayout.populateLayout(instance.brickwall, instance.getConference2(), 
					new CrashReportHolder(EventScribeApplication.getAccountDetails().getAccountAccessLevel(),
					new FeedActivity(instance, new ContainerWorkBuilder(instance.getConference2()),
							EventScribeApplication.getAccountDetails(), instance.eventData, instance.getConfigInfo2(), 10)));
			// The banner settings, base URL, loader, tracker and activity are copied into fields
			// of bannerHolder, which the click listener and the code below read back.
			if(thisGrid.getStickyBanners()!=null){
				StickyBanners stickyBanners = thisGrid.getStickyBanners();
				ImageLoaderManager imageLoader = instance.cacheManager;
				String imageBaseUrl = thisGrid.getImageBaseUrl();
				Object accountDetails = EventScribeApplication.getAccountDetails();
				AnalyticsTracker tracker = instance.eventData;
				StickyBannerSettings settings = stickyBanners.getSettings();
				com.nostra13.universalimageloader.core.i_2 bannerHolder = new com.nostra13.universalimageloader.core.i_2(0);
				com.nostra13.universalimageloader.core.c_2 optionsBuilder = new com.nostra13.universalimageloader.core.c_2();
				optionsBuilder.f = ImageScaleType.EXACTLY;
				optionsBuilder.d = true;
				optionsBuilder.e = true;
				ImageOptions imageOptions = new ImageOptions();
				imageOptions.displayOptions = null;
				imageOptions.displayOptions = new com.nostra13.universalimageloader.core.c_2(optionsBuilder);
				bannerHolder.l = imageOptions;
				bannerHolder.c = instance;
				bannerHolder.j = imageLoader;
				bannerHolder.e = accountDetails;
				bannerHolder.f = tracker;
				// Makes the base end in a slash before image paths are appended: "images" becomes
				// "images/", while "images/" is kept as is.
				bannerHolder.b = !imageBaseUrl.endsWith("/") ? imageBaseUrl.concat("/") : imageBaseUrl;
				bannerHolder.h = settings;
				ImageView stickyBannerView = instance.stickyBanner;
				TableLayout brickwallLayout = instance.brickwall;
				Collection bannerCollection = stickyBanners.getBannerCollection();
				StickyBanner banner = null;
				// A null or empty collection leaves banner null, so no sticky banner is shown.
				if (bannerCollection != null && bannerCollection.size() != 0) {
					// Keep banners without a schedule and those inside their sunrise/sunset window
					DateFormat format = new SimpleDateFormat("M/d/yyyy hh:mm a", Locale.US);
					ArrayList activeBanners = new ArrayList<>();
					for (StickyBanner candidate : (Collection<StickyBanner>) bannerCollection) {
						// A banner is time-filtered only when it has both sunrise and sunset and
						// the settings enable the window. It is then kept only if the current time
						// lies strictly between the two, and an unparsable date drops it. Every
						// other banner falls through to the add at the end of the loop.
						if (candidate.getSunrise() != null && candidate.getSunset() != null) {
							StickyBannerSettings bannerSettings = (StickyBannerSettings) bannerHolder.h;
							if (bannerSettings.isSunriseSunsetEnabled()) {
								try {
									Date now = new Date();
									Date sunrise = format.parse(candidate.getSunrise());
									Date sunset = format.parse(candidate.getSunset());
									if (sunrise.before(now) && sunset.after(now) && bannerSettings.isSunriseSunsetEnabled()) {
										activeBanners.add(candidate);
									}
									continue;
								} catch (ParseException e) {
									e.printStackTrace();
									continue;
								}
							}
						}
						activeBanners.add(candidate);
					}
					// A single active banner is taken directly, even if its id matches the one
					// stored from the last pick.
					if (activeBanners.size() == 1) {
						Iterator iterator = activeBanners.iterator();
						while (iterator.hasNext()) {
							banner = (StickyBanner) iterator.next();
						}
					} else {
						// Weighted random pick, skipping the banner shown last time
						float runningChance = 0.0F;
						// Banners whose internal id equals i_2.m, which is set below to the
						// previous pick, add nothing to the total and cannot be chosen.
						float totalChance = 0.0F;
						for (StickyBanner candidate : (ArrayList<StickyBanner>) activeBanners) {
							if (candidate.getInternalId() != com.nostra13.universalimageloader.core.i_2.m) {
								totalChance += candidate.getChanceMult();
							}
						}
						float pick = MessageFormatter.lerp(totalChance, 0.0F, new Random().nextFloat(), 0.0F);
						// pick comes from totalChance and a random float through
						// MessageFormatter.lerp. The walk keeps the first candidate whose running
						// total exceeds pick; for example, chances 1 and 3 with pick 2.5 give
						// totals 1 then 4, so the second banner wins.
						for (StickyBanner candidate : (ArrayList<StickyBanner>) activeBanners) {
							if (candidate.getInternalId() != com.nostra13.universalimageloader.core.i_2.m) {
								runningChance = candidate.getChanceMult() + runningChance;
								if (pick < runningChance && banner == null) {
									banner = candidate;
								}
							}
						}
						// The chosen id is stored so the next weighted pick skips it. With no
						// active banners both loops run empty, banner stays null, and the stored
						// id is left unchanged.
						if (banner != null) {
							com.nostra13.universalimageloader.core.i_2.m = banner.getInternalId();
						}
					}
				}
				if (banner != null) {
					// ChannelConstants.isLandscape decides between the landscape and portrait
					// image paths of the chosen banner.
					String imagePath = ChannelConstants.isLandscape((BrickWallActivity) bannerHolder.c) ? banner.getLandImage() : banner.getPortImage();
					// Only banners with a positive id record an "ItemViewed" event, keyed by the
					// id as a string.
					if (banner.getId() > 0) {
						AnalyticsTracker bannerTracker = (AnalyticsTracker) bannerHolder.f;
						bannerTracker.trackEvent("" + banner.getId(), "ItemViewed");
					}
					stickyBannerView.setAlpha(banner.getOpacity());
					stickyBannerView.setContentDescription(banner.getAccessibilityLabel());
					BannerLoadingProgress progress = new BannerLoadingProgress(brickwallLayout);
					stickyBannerView.setOnClickListener(new StickyBannerClickListener(bannerHolder, banner, stickyBannerView));
					// The full image URL is the slash-terminated base followed by the chosen image
					// path.
					String imageUrl = StringBuilderUtils.appendAndBuild(new StringBuilder(), (String) bannerHolder.b, imagePath);
					ImageOptions options = (ImageOptions) bannerHolder.l;
					((ImageLoaderManager) bannerHolder.j).displayImageWithOptionsAndListener(stickyBannerView, imageUrl, options, progress);
				}
			}
		}
	}

	public final void showSecondaryMenu(HomeScreenGrid thisGrid) {
		// Only a grid that exists and does not hide the menu is remembered in currentGrid for
		// onResume to rebuild; otherwise the menu container's height is set to DEFAULT_FLAG, which
		// is 0.
		if(thisGrid != null && !thisGrid.hideSecondaryMenu()) {
			currentGrid = thisGrid;
			MenuButtonState listener = new MenuButtonState(this);
			listener.conference = this.getConference2();
			listener.posterData = EventScribeApplication.getAccountDetails();
			listener.dataSourceHandler = this.getDataLoader();
			listener.name = getConference2().getConfig().getFacebookURL();
			listener.imageBasePath = getConfigInfo2().getTwitterURL();

			SecondaryMenuBuilder menuBuilder = new SecondaryMenuBuilder();
			menuBuilder.activity = this;
			menuBuilder.imageLoaderHelper = cacheManager;
			menuBuilder.conference = getConference2();
			menuBuilder.menuJson = getConfigInfo2().getMenusJson();
			menuBuilder.menuBackground = secondaryMenuBackground;
			menuBuilder.container = secondaryMenuLayout;
			menuBuilder.menuLayout = secondaryMenuIconLayout;
			menuBuilder.menuButtonState = listener;
			menuBuilder.hasDefaultBg = false;
			menuBuilder.build().show();
		} else {
			ViewUtils.setHeight(DEFAULT_FLAG, secondaryMenuLayout);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		// While no grid has been shown through showSecondaryMenu, currentGrid is null and no
		// secondary menu is rebuilt here.
		HomeScreenGrid grid = currentGrid;
		if (grid != null) {
			showSecondaryMenu(grid);
		}

		if (getVelriVikEnabled()) {
			MenuButtonState listener = new MenuButtonState(this);
			listener.conference = this.getConference2();
			listener.posterData = EventScribeApplication.getAccountDetails();
			listener.dataSourceHandler = this.getDataLoader();
			listener.name = getConference2().getConfig().getFacebookURL();
			listener.imageBasePath = getConfigInfo2().getTwitterURL();

			SecondaryMenuBuilder menuBuilder = new SecondaryMenuBuilder();
			menuBuilder.activity = this;
			menuBuilder.imageLoaderHelper = cacheManager;
			menuBuilder.conference = getConference2();
			
			// The instructions button opens a popup with the lead retrieval instructions
			Gson gson = new Gson();
			// The menu JSON is parsed, the instructions button is turned into a popup, and the
			// result is serialised back as the builder's menu JSON. The button is found by a
			// case-insensitive match of its label against the localized instructions string, and
			// the popup carries the configured instructions text.
			SecondaryMenuJson json = gson.fromJson(getConfigInfo2().getVelriVikMenu(), SecondaryMenuJson.class);
			for (SecondaryMenuButton button : json.getHsMenuBtns()){
				if (button.getAccessibilityLabel().equalsIgnoreCase(getResources().getString(R.string.instructions))) {
					button.setPopUpStyle(1);
					button.setPopUpTitle(button.getAccessibilityLabel());
					button.setPopUpBody(getConfigInfo2().getVelriVik().getTexts().getInstructions());
					// Only the first matching button is changed.
					break;
				}
			}
			String secondaryJson = gson.toJson(json);
			menuBuilder.menuJson = secondaryJson;
			menuBuilder.menuBackground = tertiaryMenuBackground;
			menuBuilder.container = tertiaryMenuLayout;
			menuBuilder.menuLayout = tertiaryMenuIconLayout;
			menuBuilder.menuButtonState = listener;
			// The tertiary menu is built with the default background flag set, while the secondary
			// one is built without it.
			menuBuilder.hasDefaultBg = true;
			menuBuilder.build().show();
		} else {
			ViewUtils.setHeight(DEFAULT_FLAG, tertiaryMenuLayout);
		}

		// Runs on every resume, after the menus are rebuilt, with the current account details and
		// config.
		FcmRegistrationService.registerForEvent(EventScribeApplication.getAccountDetails(), 
				getConfigInfo2(), this);
	}

	@Override
	public final void onBackPressed() {
		// finishAffinity closes this task's activities, then the container screen chosen by the
		// stored "loadedContainerType" is launched, with 2 used when no type is stored.
		finishAffinity();
		int selectedPage = PreferenceStore.getPreferences().getInt("loadedContainerType", 2); // check container type
		ContainerLaunchTarget target = new ContainerLaunchTarget(selectedPage,"7390");
		target.launch(this, true);
	}

	@Override
	public final void onStart() {
		super.onStart();
		new Thread(new androidx.activity.b_2(this, 7)).start();

		// Every child of brickwall must be a TableRow and every cell must carry a tag, since each
		// one is cast and has getTag().toString() called on it. At the first cell tagged "adView",
		// one AdViewEvent is posted, and setting j and i to their bounds ends both loops.
		if(brickwall.getChildCount()>0) {
			for (int i = 0; i < brickwall.getChildCount(); i++) {
				TableRow row = (TableRow) brickwall.getChildAt(i);
				for (int j = 0; j < row.getChildCount(); j++) {
					if(row.getChildAt(j).getTag().toString().equalsIgnoreCase("adView")){
						EventBus.getDefault().post(new AdViewEvent());
						j = row.getChildCount();
						i = brickwall.getChildCount();
					}
				}
			}
		}
	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		int[] position = savedInstanceState.getIntArray("scrollState");
		if (position != null) {
			// BrickWallDeferredTask receives the saved {x, y} pair and is posted to the ScrollView
			// instead of being run during the restore call.
			scrollView.post(new BrickWallDeferredTask(this, position));
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		int scrollY = scrollView.getScrollY();
		outState.putInt("scrollState", scrollY);
		int mx = scrollView.getScrollX();
		int my = scrollView.getScrollY();
		// This replaces the int put under the same key just above, so only the {x, y} array is
		// saved and read back by onRestoreInstanceState.
		outState.putIntArray("scrollState", new int[] { mx, my });
	}
	
	@Subscribe
	public void onEvent(ContainerDownloadSuccessEvent event) {
		// The event is handed to UiCallbackRunnable with code 6 and run on the UI thread.
		runOnUiThread(new UiCallbackRunnable(6, this, event));
	}
	
	@Subscribe(priority=1)
	public void onEvent(HomeScreenPlaceholder event) {
		// EventBus delivers to this subscriber on the posting thread by default, so the refresh is
		// moved onto the UI thread.
		runOnUiThread(new BrickWallRefreshTask(this));
	}
	
	@Subscribe(priority=1)
	public void onEvent(GridRefreshEvent event) {
		// Rebuilds bannerLoader the same way setupViews does; the fields set after construction
		// repeat the constructor arguments.
		AdBannerBuilder builder = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, eventData);
		builder.appInfo = getAppInfo();
		builder.contextHelper = contextHelper;
		builder.cacheManager = cacheManager;
		builder.tracker = eventData;
		bannerLoader = builder.build("Home");
	}
}
