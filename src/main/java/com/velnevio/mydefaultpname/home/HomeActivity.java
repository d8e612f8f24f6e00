/*
 * Builds the event home screen: a tappable menu image whose touch regions depend on orientation
 * and screen-size category, a footer bar of icon buttons built from five configurable spot
 * strings, and a sponsor banner that rotates on each resume. onCreate may start the intro audio,
 * picks the hotspot rectangles and opens the message DAO that footer badges need. onResume loads
 * the menu image, builds the footer through createMenuItem, which uses createMenuButton or
 * createBadgeIcon, shows the next sponsor and registers for push messages. onPause clears the
 * images and empties the footer so the next onResume can rebuild it without duplicates.
 */
package com.velnevio.mydefaultpname.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.booths.sponsors.BoothSponsorSearchActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.news.NewsData;
import com.velnevio.mydefaultpname.popups.PopupActivity;
import com.velnevio.mydefaultpname.service.IntroAudioService;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import ads.AdBannerBuilder;
import image.cache.FileCache;
import androidx.core.content.ContextCompat;
import app.dao.EventEntityDao;
import app.helpers.DeviceInfo;
import app.util3.NameFormatter;
import hotspot.HotspotRect;
import app.intents.Navigator;
import app.db.SearchFilter;
import prefs.PreferenceStore;
import app.util.StringUtils;
import com.velnevio.mydefaultpname.gcm.FcmRegistrationService;
import app.listeners.RateAppClickListener;
import app.listeners.UniversalSearchClickListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * The hotspot fields are public, and the touch listener on the menu image is given this activity.
 */
@SuppressLint("NewApi")
public class HomeActivity extends BaseActivity {
	/**
	 * Assigned in onCreate from the orientation and the screen-size category; slot 5 is all zeros
	 * in every case, and so are all eight for an unmatched category. They stay null until onCreate
	 * runs.
	 */
	public HotspotRect hotspotRect1 = null, hotspotRect2 = null,
	hotspotRect3 = null, hotspotRect4 = null, hotspotRect5 = null,
	hotspotRect6 = null, hotspotRect7 = null, hotspotRect8 = null;
	/**
	 * Rebuilt on each resume that shows the footer; a spot is null when its config string yields
	 * no item. When the footer is hidden they are not reassigned.
	 */
	public View submenuSpot1View=null, submenuSpot2View=null, submenuSpot3View=null, submenuSpot4View=null, submenuSpot5View=null;
	public ImageView sponsorImage=null, lillypadImage=null;
	/**
	 * Opened at the end of onCreate and used by createMenuItem for the unread-message badge
	 * counts, so it must exist before onResume builds the footer.
	 */
	public EventEntityDao dataLoader2 = null;
	
	/**
	 * Made once per activity instance and attached to the menu image again on each resume.
	 */
	public final HotspotTouchListener lillypadTouchListener = new HotspotTouchListener(this);

	@Override
	public final void setupViews() {
		menuHelper = androidx.work.x_2.m(7, getConference2());
		// The banner builder is keyed with "Home" for this screen.
		bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader()).build("Home");
	}
	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		EventScribeApplication.getAccountDetails().getAccountID();

		if(StringUtils.isNotBlank(getConfigInfo2().getAudioIntro())){
			// only play the intro audio once per client and event
			if("-1".equals(PreferenceStore.getString(getConference2().getClientId() + "audioPlayed" + getConference2().getEventId()))){
				// Runs only when the preference for this client and event still holds "-1"; after
				// both starts it is set to "audioPlayed", so later launches skip this block.
				Intent i = new Intent(getApplicationContext(), IntroAudioService.class);
				// the service downloads and prepares the intro from "uriExtra", then plays it on "playMe"
				i.putExtra("uriExtra", getConfigInfo2().getAudioIntro());
				ContextCompat.startForegroundService(this, i);
				// A fresh intent is built so the second start carries only the play extra, not the
				// URI again.
				i = new Intent(getApplicationContext(), IntroAudioService.class);
				i.putExtra("playMe", "playMe");
				//Start Service
				ContextCompat.startForegroundService(this, i);
				// set value in preference
				PreferenceStore.putString(getConference2().getClientId() + "audioPlayed" + getConference2().getEventId(), "audioPlayed");
			}
		}
		
		
		// Detect device orientation and hide the status bar if landscape
		
		int orientation = this.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {  
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
					WindowManager.LayoutParams.FLAG_FULLSCREEN); //"hides" the status bar at the top of the app
		} 
		
		// The fullscreen flag is set before the layout is inflated.
		setContentView(R.layout.home);
		
		orientation = this.getResources().getConfiguration().orientation;
		// Only the literal categories "1024", "480" and "812" have coordinates; any other string
		// yields all-zero rectangles.
		String screenSize = DeviceInfo.getScreenSizeCategory();
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			
			// Each category has its own landscape and portrait values; for example on "480"
			// hotspotRect1 is (10, 180, 135, 280) in landscape but (10, 185, 195, 345) in
			// portrait.
			if (screenSize.equals("1024")) {
				// - 1024						
				hotspotRect1 = new HotspotRect(125f, 450f, 450f, 730f);
				hotspotRect2 = new HotspotRect(250f, 565f, 45f, 320f);
				hotspotRect3 = new HotspotRect(1565f, 1880f, 590f, 860f);		
				hotspotRect4 = new HotspotRect(1645f, 1965f, 275f, 550f);
				hotspotRect5 = new HotspotRect(0f, 0f, 0f, 0f);
				hotspotRect6 = new HotspotRect(1285f, 1575f, 850f, 1115f);
				hotspotRect7 = new HotspotRect(780f, 1260f, 375f, 775f);
				hotspotRect8 = new HotspotRect(1345f, 1670f, 40f, 325f);
			} else if (screenSize.equals("480")) {
				// - 480						
				hotspotRect1 = new HotspotRect(10f, 180f, 135f, 280f);
				hotspotRect2 = new HotspotRect(180f, 355f, 5f, 155f);
				hotspotRect3 = new HotspotRect(640f, 815f, 280f, 435f);		
				hotspotRect4 = new HotspotRect(775f, 945f, 135f, 285f);
				hotspotRect5 = new HotspotRect(0f, 0f, 0f, 0f);
				hotspotRect6 = new HotspotRect(165f, 340f, 280f, 435f);
				hotspotRect7 = new HotspotRect(385f, 600f, 120f, 300f);
				hotspotRect8 = new HotspotRect(625f, 795f, 5f, 150f);
			} else if (screenSize.equals("812")) {
				// - 812						
				hotspotRect1 = new HotspotRect(20f, 190f, 135f, 285f);
				hotspotRect2 = new HotspotRect(195f, 365f, 10f, 160f);
				hotspotRect3 = new HotspotRect(775f, 945f, 280f, 430f);
				hotspotRect4 = new HotspotRect(940f, 1110f, 140f, 290f);
				hotspotRect5 = new HotspotRect(0f, 0f, 0f, 0f);
				hotspotRect6 = new HotspotRect(185f, 360f, 280f, 430f);
				hotspotRect7 = new HotspotRect(460f, 690f, 120f, 305f);
				hotspotRect8 = new HotspotRect(765f, 935f, 10f, 165f);
			} else { 
				hotspotRect1 = new HotspotRect(0f, 0f, 0f, 0f);
				hotspotRect2 = new HotspotRect(0f, 0f, 0f, 0f);
				hotspotRect3 = new HotspotRect(0f, 0f, 0f, 0f);
				hotspotRect4 = new HotspotRect(0f, 0f, 0f, 0f);
				hotspotRect5 = new HotspotRect(0f, 0f, 0f, 0f);
				hotspotRect6 = new HotspotRect(0f, 0f, 0f, 0f);
				hotspotRect7 = new HotspotRect(0f, 0f, 0f, 0f);
				hotspotRect8 = new HotspotRect(0f, 0f, 0f, 0f);
			}
		}
		else {
			if (screenSize.equals("1024")) {
				// - 1024						
				hotspotRect1 = new HotspotRect(30f, 355f, 550f, 830f);
				hotspotRect2 = new HotspotRect(190f, 515f, 250f, 530f);
				hotspotRect3 = new HotspotRect(1180f, 1500f, 890f, 1170f);		
				hotspotRect4 = new HotspotRect(1180f, 1500f, 570f, 850f);
				hotspotRect5 = new HotspotRect(0f, 0f, 0f, 0f);
				hotspotRect6 = new HotspotRect(990f, 1275f, 1205f, 1475f);
				hotspotRect7 = new HotspotRect(525f, 1005f, 665f, 1065f);
				hotspotRect8 = new HotspotRect(990f, 1315f, 245f, 530f);
			} else if (screenSize.equals("480")) {
				// - 480						
				hotspotRect1 = new HotspotRect(10f, 185f, 195f, 345f);
				hotspotRect2 = new HotspotRect(85f,  255f, 25f, 175f);
				hotspotRect3 = new HotspotRect(440f, 615f, 475f, 630f);		
				hotspotRect4 = new HotspotRect(455f, 625f, 195f, 350f);
				hotspotRect5 = new HotspotRect(0f, 0f, 0f, 0f);
				hotspotRect6 = new HotspotRect(240f, 410f, 480f, 635f);
				hotspotRect7 = new HotspotRect(215f, 430f, 275f, 460f);
				hotspotRect8 = new HotspotRect(385f, 560f, 25f, 175f);
			} else if (screenSize.equals("812")) {
				// - 812						
				hotspotRect1 = new HotspotRect(15f, 185f, 215f, 370f);
				hotspotRect2 = new HotspotRect(95f,  270f, 55f, 205f);
				hotspotRect3 = new HotspotRect(440f, 615f, 610f, 765f);		
				hotspotRect4 = new HotspotRect(450f, 625f, 220f, 370f);
				hotspotRect5 = new HotspotRect(0f, 0f, 0f, 0f);
				hotspotRect6 = new HotspotRect(240f, 415f, 660f, 810f);
				hotspotRect7 = new HotspotRect(215f, 430f, 370f, 555f);
				hotspotRect8 = new HotspotRect(365f, 540f, 55f, 205f);
			} else { 
				hotspotRect1 = new HotspotRect(0f, 0f, 0f, 0f);
				hotspotRect2 = new HotspotRect(0f, 0f, 0f, 0f);
				hotspotRect3 = new HotspotRect(0f, 0f, 0f, 0f);
				hotspotRect4 = new HotspotRect(0f, 0f, 0f, 0f);
				hotspotRect5 = new HotspotRect(0f, 0f, 0f, 0f);
				hotspotRect6 = new HotspotRect(0f, 0f, 0f, 0f);
				hotspotRect7 = new HotspotRect(0f, 0f, 0f, 0f);
				hotspotRect8 = new HotspotRect(0f, 0f, 0f, 0f);
			}
		}
		
		
		lillypadImage = (ImageView) findViewById(R.id.lillypads);
		// Needed by the message badges in createMenuItem, which first runs in onResume after this.
		dataLoader2 = new EventEntityDao(getApplicationContext(), 12);
	}

	@Override
	public final void onResume() {
		super.onResume();

		// The land or port menu image name is picked from the current orientation; a cached file
		// is decoded right here, otherwise cacheManager is asked to display it by name.
		File f = FileCache.getCachedFile(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? getAppInfo().getLandMenu(): getAppInfo().getPortMenu());
			
		if (f != null && f.exists()) {
			Bitmap b = BitmapFactory.decodeFile(f.getAbsolutePath());
			lillypadImage.setImageBitmap(b);
		}
		else {
			cacheManager.displayImage(lillypadImage, this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? getAppInfo().getLandMenu(): getAppInfo().getPortMenu());
		}
				
		// Set on every resume along with the image, so touch handling follows the image shown.
		lillypadImage.setOnTouchListener(lillypadTouchListener);
		
		// small screens in landscape have no room for the footer
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !this.getResources().getBoolean(R.bool.isxl)) {
  // The footer views are not built in this case, but onPause still empties the icon bar.
  findViewById(R.id.home_footer).setVisibility(View.GONE);
} else {
		// Spots are added in order 1 to 5, skipping nulls; onPause removes them all, so each
		// resume starts from an empty bar.
		final LinearLayout submenuBarLayout = (LinearLayout) findViewById(R.id.home_icons);

		submenuSpot1View=createMenuItem(getConfigInfo2().getSubmenuSpot1());
		submenuSpot2View=createMenuItem(getConfigInfo2().getSubmenuSpot2());
		submenuSpot3View=createMenuItem(getConfigInfo2().getSubmenuSpot3());
		submenuSpot4View=createMenuItem(getConfigInfo2().getSubmenuSpot4());
		submenuSpot5View=createMenuItem(getConfigInfo2().getSubmenuSpot5());
		
		if(submenuSpot1View!=null)
		submenuBarLayout.addView(submenuSpot1View);
		if(submenuSpot2View!=null)
		submenuBarLayout.addView(submenuSpot2View);
		if(submenuSpot3View!=null)
		submenuBarLayout.addView(submenuSpot3View);
		if(submenuSpot4View!=null)
		submenuBarLayout.addView(submenuSpot4View);
		if(submenuSpot5View!=null)
		submenuBarLayout.addView(submenuSpot5View);
 }
		
		// The sponsor slot shows only when sponsor 1 is set. A blank sponsor 2 or 3 is replaced
		// by sponsor 1 on its turn.
		if (StringUtils.isNotBlank(getConfigInfo2().getSponsor1())) {
			sponsorImage = (ImageView) findViewById(R.id.sponsor);
				
			// rotate through the three sponsors on each resume
			String[] sponsor;
			// sponsorRotation is static, so the turn carries across instances in the process; with
			// post-increment the first resume uses sponsor 1, the second sponsor 2, the third
			// sponsor 3, and the fourth gives 3 % 3 = 0, back to sponsor 1.
			int i = sponsorRotation++ % 3;
			switch (i) {
				case 0:
					// Each sponsor entry is a comma-separated string; its third field is the image
					// file name and the whole array goes to the click listener.
					sponsor = getConfigInfo2().getSponsor1().split(",");
					break;
				case 1:
					sponsor = (StringUtils.isNotBlank(getConfigInfo2().getSponsor2()) ? getConfigInfo2().getSponsor2() : getConfigInfo2().getSponsor1()).split(",");
					break;
				case 2:
					sponsor = (StringUtils.isNotBlank(getConfigInfo2().getSponsor3()) ? getConfigInfo2().getSponsor3() : getConfigInfo2().getSponsor1()).split(",");
					break;
				default:
					sponsor = null;
					break;
			}
		
			// Entries with fewer than three fields get neither an image nor a click listener.
			if (sponsor.length >= 3) {
				com.nostra13.universalimageloader.core.c_2 optionsBuilder = new com.nostra13.universalimageloader.core.c_2();
				optionsBuilder.e = true;
				optionsBuilder.f = ImageScaleType.NONE;
				com.nostra13.universalimageloader.core.c_2 options = new com.nostra13.universalimageloader.core.c_2(optionsBuilder);
				// The image path is the upload folder plus the third field, and load results go to
				// a callback given this activity.
				cacheManager.imageLoader.displayImage("http://www.conference-app.example/upload/app/sponsors/"+sponsor[2], sponsorImage, options.toDisplayImageOptions(), new PosterLoadCallback(this));
				sponsorImage.setOnClickListener(new LinkClickListener(this, sponsor));
			}
		}

		// Push registration runs on every resume with the current account and event config.
		FcmRegistrationService.registerForEvent(EventScribeApplication.getAccountDetails(), getConfigInfo2(), this);
	}

	@Override
	public final void onPause() {
		super.onPause();
		// Both image views are handed to clearImage on pause; sponsorImage is only looked up when
		// sponsor 1 is set.
		NameFormatter.clearImage(lillypadImage);
		NameFormatter.clearImage(sponsorImage);	
		
		final LinearLayout submenuBarLayout = (LinearLayout) findViewById(R.id.home_icons);
					
			// Emptying the bar here is what keeps onResume from stacking a second set of footer
			// buttons.
			submenuBarLayout.removeAllViews();
	}

	/**
	 * Load personal information screen
	 */
	public void editMyProfile(final View v) {
		// The true flag is passed straight to Navigator.
		Navigator.openAttendeeProfile(this, true);
	}

	public void gotoSettings(final View v) {
		Navigator.openSettings(this, 0);
	}
	
	public void gotoMessages(final View v) {
		Navigator.openMessageSearch(this);
	}

	public void gotoSocial(final View v) {
		// gotoSocial and gotoPhotos make the same call, opening menu 14 from the map with no extra
		// argument.
		Navigator.openMenuFromMap(this, 14, null);
	}
	
	/**
	 * Scan a QR
	 */
	public void scanQR(final View v) {
		Navigator.openSimpleScanner(this);
	}

	/**
	 * Goto social page
	 */
	public void gotoTwitter(final View v) {
		Navigator.openUrl(this, this.getConfigInfo2().getTwitterURL());
	}
	
	public void gotoPhotos(final View v) {
		Navigator.openMenuFromMap(this, 14, null);
	}

	/**
	 * Goto social page
	 */
	public void gotoFacebook(final View v) {
		Navigator.openUrl(this, this.getConfigInfo2().getFacebookURL());
	}
	
	/**
	 * Sync data
	 */
	public void synchData(View v) {
		// While any sync runs, a popup shows the wait message instead of starting another update.
		if (NameFormatter.isAnySyncRunning(this)) {
			startActivity(PopupActivity.createIntent(this,
					getString(R.string.please_wait), 
					getString(R.string.lead_pushing_alert_msg)));
		} else {
			// Otherwise background work is scheduled for this event and a toast tells the user.
			Navigator.scheduleEventInfoWork(getApplicationContext(), getConference2().getEventId());

			Toast.makeText(this, "Event Data is being updated in the background.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Goto exhibitors page
	 */
	public void gotoExhibitors(final View v) {
		if(getConfigInfo2().noExHub()){
			// Both branches start the exhibitor map.
			startActivity(new Intent(this, ExhibitorMapActivity.class));
		}
		else{
			startActivity(new Intent(this, ExhibitorMapActivity.class));
		}	}
	public void gotoSponsors(View v) {
		startActivity(new Intent(this,BoothSponsorSearchActivity.class));
	}
	
	/**
	 * Begin downloading all presentations
	 */
	public void downloadAllPresentations(final View v) {
		Navigator.startFullImageDownload(this);
	}
	/**
	 * Begin downloading all posters
	 */
	public void downloadAllPosters(final View v) {
		Navigator.startSlideImageDownload(this);
	}


	/**
	 * Static and starting at 0; onResume increments it once each time a sponsor is shown.
	 */
	public static int sponsorRotation;
	
	/**
	 * Turns a comma-separated spot string into a footer view. The first field picks the branch:
	 * "screen" looks up the second field among fixed screens, and any unknown screen name gets the
	 * rate-app button; other first fields are matched mostly on the second field, again falling
	 * back to rate-app. Strings with fewer than two fields give null, and since split drops
	 * trailing empty fields, "screen," also gives null. For example, "screen,settings" gives the
	 * settings button and "link,download,x,posters" gives the poster download button.
	 */
	public final View createMenuItem(String menuSpot) {
		String[] array = menuSpot.split(",");
		if (array.length < 2) return null;	
		if (array[0].equals("screen")) {
			if (array[1].equals("settings")) {
				return createMenuButton(R.drawable.menu2iconsettings,
						new SettingsClickListener(this));
			}
			else if (array[1].equals("sponsors")) {
				return createMenuButton(R.drawable.menu2iconsponsors,
						new SponsorsClickListener(this));
			}
			else if (array[1].equals("social")) {
				return createMenuButton(R.drawable.menu2iconsocial,
						new SocialClickListener(this));
			}
			else if (array[1].equals("photos")) {
				return createMenuButton(R.drawable.menu2iconphotos,
						new PhotosClickListener(this));
			}
			else if (array[1].equals("twitter")) {
				return createMenuButton(R.drawable.menu2icontwitter,
						new TwitterClickListener(this));
			}
			else if (array[1].equals("facebook")) {
				return createMenuButton(R.drawable.menu2iconsocial,
						new FacebookClickListener(this));
			}
			else if (array[1].equals("messages")) {
				// count unread messages for the badge
				SearchFilter filter = new SearchFilter();
				// Counts rows for the conference's event ID whose viewed field is "0".
				filter.putCourseField("appEventID", getConference2().getEventId());
				filter.putCourseField("viewed", "0");
				return createBadgeIcon(R.drawable.alerts, 
						new MessageButtonClickListener(this), dataLoader2.queryList(filter).size()); 
			}
			else if (array[1].equals("ataglance")) {
				return createMenuButton(R.drawable.menu2iconataglance,
						new GlanceClickListener(this));
			}
			else if (array[1].equals("maps")) {
				return createMenuButton(R.drawable.menu2iconmaps,
						new MapClickListener(this));
			}
			else if (array[1].equals("tasks")) {
				return createMenuButton(R.drawable.menu2iconscavengerhunt,
						new TaskSearchClickListener(this));
			} 
			else if (array[1].equals("news")) {
				// Get News
				EventEntityDao dbHelper = new EventEntityDao(getApplicationContext(), 22);					
				SearchFilter filter = new SearchFilter();
				filter.putCourseField("appEventID", EventScribeApplication.getAccountDetails().getAccountEventID());
				// US locale so the month/day and AM/PM pattern parses the same on any device
				// language.
				SimpleDateFormat format = new SimpleDateFormat("M/d/yyyy h:mm:ss a", Locale.US);
				List data = dbHelper.queryList(filter);
				int originalCount = 0;
				int latestCount = data.size();
				for (int i = 0; i < latestCount; i++) {
					if (((NewsData) data.get(i)).isNew(format)) {
						originalCount++;
					}
				}
				return createBadgeIcon(R.drawable.menu2news,
						new NewsSearchClickListener(this),originalCount);
			}
			else if (array[1].equals("taskleaders")) {
				return createMenuButton(R.drawable.menu2iconleaderboard,
						new TaskLeadersClickListener(this));
			}
			else if (array[1].equals("search")) {
				return createMenuButton(R.drawable.menu2iconuniversalsearch,
						new UniversalSearchClickListener());
			}
			else {
				return createMenuButton(R.drawable.menu2iconrateapp,
						new RateAppClickListener());
			}
		}
	
		else {
			// A download entry needs a fourth field naming "slides" or "posters"; anything else
			// gives no button.
			if (array[1].equals("download")) {
				if (array.length >= 4)
				{
					if (array[3].equals("slides"))
					{
						return createMenuButton(R.drawable.menu2icondlpresentations,
								new SlidesDownloadClickListener(this));
					}
					
					else if (array[3].equals("posters"))
					{
						return createMenuButton(R.drawable.menu2icondlposters,
								new DownloadPostersClickListener(this));
					}
					else
					{
						return null;
					}
				}
				else
				{
					return null;
				}
			}
			else if (array[1].equals("datasynch")) {
				return createMenuButton(R.drawable.menu2icondatasync,
						new SyncDataClickListener(this));
			}
			else if (array[1].equals("snapshot")) {
				return createMenuButton(R.drawable.menu2iconwebsite,
						new EventWebsiteClickListener(this));
			}
			else if (array[0].equals("evaluation")) {
				return createMenuButton(R.drawable.menu2iconevaluation, new MagnetUrlClickListener(this, array));
			} 
			else if (array[1].equals("external")) {
				// The third field chooses the evaluation icon; all other external links get the
				// website icon.
				if (array[2].equals("Menu2iconEvaluation")) {
					return createMenuButton(R.drawable.menu2iconevaluation, new ActionLinkClickListener(this, array));
				}
				else {
					return createMenuButton(R.drawable.menu2iconwebsite, new ActionLinkClickListener(this, array));
				}
			}
			else if (array[1].equals("internal")) {
				return createMenuButton(R.drawable.menu2iconwebsite, new UrlClickListener(this, array));
			}
			else if (array[1].equals("messages")) {
				// count unread messages for the badge
				SearchFilter filter = new SearchFilter();
				filter.putCourseField("appEventID", getConference2().getEventId());
				filter.putCourseField("viewed", "0");
				return createBadgeIcon(R.drawable.menu2iconalerts, 
						new MessagesClickListener(this), dataLoader2.queryList(filter).size());
			}
			else if (array[1].equals("scan")) {
				return createMenuButton(R.drawable.menu2iconscancode,
						new ScanQrClickListener(this));
			}
			else if (array[1].equals("tasks")) {
				return createMenuButton(R.drawable.menu2iconscavengerhunt,
						new TaskSearchButtonClickListener(this));
			}
			else { // rateapp
				return createMenuButton(R.drawable.menu2iconrateapp,
						new RateAppClickListener());
			}
				
				
		}
	}
	/**
	 * Inflates the badge layout without a parent, sets the icon and click listener, and shows
	 * badgeCount in the text view; a count of exactly 0 hides the text entirely.
	 */
	public final View createBadgeIcon(int icon,
			final View.OnClickListener onClickListener, int badgeCount) {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View badgeView = inflater.inflate(
				R.layout.badge_icon, null);
		ImageView iconimageView = (ImageView) badgeView
				.findViewById(butterknife.R.id.icon);
		iconimageView.setImageResource(icon);
		badgeView.setOnClickListener(onClickListener);
		badgeView.setPadding(5, 0, 5, 0);
		badgeView.setClickable(true);
		// Match-parent size with weight 1 makes every footer item share the bar width equally with
		// the plain buttons.
		badgeView.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));

		TextView textView = (TextView) badgeView
				.findViewById(R.id.badge_count);
		// Only zero is hidden; any other value, negative included, is shown as its number.
		if (badgeCount == 0)
			textView.setVisibility(View.GONE);
		else
			textView.setText(badgeCount + "");

		iconimageView
				.setBackground(getResources()
						.getDrawable(
								R.drawable.image_button_selection));

		return badgeView;
	}

	/**
	 * Builds a plain footer button with the same padding, weight and selection background as the
	 * badge icon, so both kinds line up in the bar.
	 */
	public final ImageButton createMenuButton(int image,
			View.OnClickListener onClickListener) {
		ImageButton imageButton = new ImageButton(this);
		imageButton.setImageResource(image);
		imageButton.setLayoutParams(new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
		imageButton.setPadding(5, 0, 5, 0);
		imageButton.setClickable(true);
		imageButton.setOnClickListener(onClickListener);
		// FIT_CENTER with adjusted bounds keeps the icon's aspect ratio inside the equal-width
		// slot.
		imageButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageButton.setAdjustViewBounds(true);

		imageButton
				.setBackground(getResources()
						.getDrawable(
								R.drawable.image_button_selection));

		return imageButton;
	}
}
