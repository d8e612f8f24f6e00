/*
 * Downloads slide images (downloadOption 1) or poster images (downloadOption 2) ahead of time. On
 * each resume the activity checks connectivity and starts a DataLoadTask that holds only a weak
 * reference to it. collectDownloadUrls gathers the URLs that are not yet in FileCache. The
 * volatile cancelled flag is cleared on resume and set on back press and destroy, so the change is
 * visible across threads. Pausing dismisses the progress dialog and unregisters the wifi receiver.
 * Back press and stop both halt ImageLoader and clear its memory cache.
 */
package com.velnevio.mydefaultpname;

import app.db.DatabaseHelper;
import app.db.BaseOrmDao;
import app.db.SearchFilter;

import s5.AppInfoDao;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.media.session.g_2;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationList;
import com.velnevio.mydefaultpname.presentations.PresentationRepository;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import app.receivers.WifiReceiver;

import java.io.File;
import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import image.cache.FileCache;

import app.ui2.DataLoadTask;

import ads.AdBannerBuilder;

import app.util3.NameFormatter;

import app.ui.touch.ViewUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Used to download images in a different thread.
 */
public class ImageDownloaderActivity extends BaseActivity {
	public final AtomicInteger counter = new AtomicInteger(1);
	public int pendingCount;
	public ImageView displayImage = null;
	public TextView retrievingText = null;
	public volatile boolean cancelled = false;
	public ArrayList pendingUrls = null;
	public WifiReceiver wifiReceiver = null;
	public DataLoadTask downloadTask = null;
	public ProgressDialog progressDialog2 = null;

	/**
	 * Defaults to 1, which means slides, and is replaced by the "downloadOption" intent extra in
	 * onCreate.
	 */
	public int downloadOption = 1;
	public static final int NO_OPTION = 0;

	@Override
	public final void setupViews() {
		bannerLoader = new AdBannerBuilder(getAppInfo(), contextHelper, cacheManager, getDataLoader()).build("Default");
	}
	
	
	public final String getCompletionMessage(){
		// A value of 2 gives "All posters have been downloaded." Any other value reports slides.
		return "All "+((downloadOption == 2)?"posters":"slides")+" have been downloaded.";
	}

	
	@Override
	public final void onBackPressed() {
		// Stops any image loads in progress and frees cached bitmaps before leaving. cancelled is
		// set only after super.onBackPressed returns.
		ImageLoader.getInstance().stop();
		ImageLoader.getInstance().clearMemoryCache();
		super.onBackPressed();
		cancelled = true;
	}


	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on so the device does not sleep during a long download.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.image_downloader);
		displayImage = (ImageView) findViewById(R.id.image_display);
		retrievingText = (TextView) findViewById(R.id.retrieving_thumbnails);
		
		downloadOption = getIntent().getIntExtra("downloadOption", 1);
		
		
		// In landscape the content is narrowed to 60% of the display width, truncated to an int.
		// For example, a width of 1920 px gives 1152 px.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {
		    Display display = getWindowManager().getDefaultDisplay();
		    Point size = new Point();
		    display.getSize(size);
		    int width = (int) (size.x*0.6);
		    
		    ViewUtils.setWidth(width, findViewById(R.id.image_downloader_content));
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		cancelled = true;
	}
	@Override
	public final void onPause() {
		super.onPause();
		// Dismissing the dialog here keeps it from outliving the window it belongs to.
		if (progressDialog2 != null && progressDialog2.isShowing()) {
			progressDialog2.dismiss();
		}
		if (wifiReceiver != null) {
			try {
				unregisterReceiver(wifiReceiver);
			} catch (IllegalArgumentException ignored) {
				// The receiver was not registered.
			}
		}
	}


	@Override
	public final void onResume() {
		super.onResume();
		// Clearing the flag lets the new task started below run after an earlier pause or back
		// press.
		cancelled = false;
		// With the wifi-only setting on and no wifi, the user is told, the activity finishes and
		// no task is started. With wifi, a receiver listens for supplicant connection changes
		// until onPause.
		if (getSettingsInfo().isWifiOnly()) {
			if (!g_2.H(this)) {
				Toast.makeText(this, "Cannot download if wifi is not connected.",
						Toast.LENGTH_LONG).show();
				finish();
				return;
			} else {
				wifiReceiver = new WifiReceiver(ImageDownloaderActivity.this, 4);
				IntentFilter intentFilter = new IntentFilter();
				intentFilter.addAction("android.net.wifi.supplicant.CONNECTION_CHANGE");
				registerReceiver(wifiReceiver, intentFilter);
			}
		} else {
			// Without the wifi-only setting, being offline stops ImageLoader, shows the
			// no-connection message and finishes the activity.
			if (!NameFormatter.isOnline(EventScribeApplication.instance.getApplicationContext())) {
				ImageLoader.getInstance().stop();
				ImageLoader.getInstance().clearMemoryCache();
				g_2.F(this, getString(R.string.no_internet_connection), getString(R.string.no_wifi_cellular));
				finish();
			}
		}

		// A new task is created on every resume. The weak reference keeps the task from holding a
		// finished activity in memory.
		downloadTask = new DataLoadTask(1);
		downloadTask.activityRef = new WeakReference<>(this);
		downloadTask.execute(new Void[0]);
	}

	@Override
	public final void onStop() {
		super.onStop();
		ImageLoader.getInstance().stop();
		ImageLoader.getInstance().clearMemoryCache();
	}

	/**
	 * Called by the stop button. Finishing leads to onDestroy, which sets cancelled.
	 */
	public void stopDownloading(View v) {
		finish();
	}

	/**
	 * Collects the URLs of the slides or posters that are not cached yet.
	 * 
	 * @param activity
	 *            used to resolve the context, the conference and the settings
	 */
	public static ArrayList collectDownloadUrls(ImageDownloaderActivity activity, int downloadOption) throws SQLException {

		// The presentation filter is limited to the current account's client and event IDs.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appClientID",
				EventScribeApplication.getAccountDetails().getAppClientID());
		params.put("appEventID",
				EventScribeApplication.getAccountDetails().getAppEventID());
		
		ArrayList<String> allUrls = new ArrayList<String>();
		
		if(downloadOption == 1) {
			Context ctx = activity.getApplicationContext();
			Conference conference = activity.getConference2();
			Dao<PresentationData, ?> presDAO = DatabaseHelper.getInstance(ctx).getDao(PresentationData.class);

			// A slide format of "3" means composite slides, whose counts are stored per slide
			// speaker. Any other format uses the presentation's own slide count.
			if(activity.getConfigInfo2().getSlideFmt().equals("3")){
				// Get the slides composites
				QueryBuilder<PresentationData, ?> subBuilder = presDAO.queryBuilder();
				String isMultiField = (String) params.remove("isMultiField");
				String trackName = null;
				if (isMultiField != null) {
					trackName = (String) params.remove("trackName");
				}
				Where where = PresentationRepository.buildFilterWhere((QueryBuilder) subBuilder, null, params);
				if (trackName != null) {
					where.and().like("trackName", "%" + trackName + "%");
				}

				PresentationList presentations = new PresentationList(presDAO.query(subBuilder.prepare()), conference);
			
				for(Presentation presentation : (Iterable<Presentation>) presentations) {
					List<SlideSpeakerData> speakers = presentation.getPresentationData().getSlideSpeakerData();
					if(speakers != null) {
						for(SlideSpeakerData sp : speakers) {
							// If there is at least 1 slide, collect the URL of each slide
							if(sp.getSlideCount() > 0) {
								// This loop runs from 0 to the count inclusive, so a count of 3
								// asks for indices 0, 1, 2 and 3, which is four URLs.
								for(int i = 0; i <= sp.getSlideCount(); i++) {
									String verUrl = presentation.getFilenameURL(i+"", false, sp.getId());
									File checkFile = FileCache.getCachedFile(verUrl);
									// A URL is added when the cache has no file for it, or the
									// file is gone.
									if (checkFile == null || !checkFile.exists()) {
										allUrls.add(verUrl);
									}
								}
							}
						}
					}
				}
			} else {
				// Get the slides not composites
				QueryBuilder<PresentationData, ?> subBuilder = presDAO.queryBuilder();
				Where where = PresentationRepository.buildFilterWhere((QueryBuilder) subBuilder, null, params);
				where.and().ne("presentationSlidesCount", "0").and().ne("presentationSlidesCount", "");
				PresentationList presentations = new PresentationList(presDAO.query(subBuilder.prepare()), conference);

				for (Presentation presentation : (Iterable<Presentation>) presentations) {
					// These indices start at 1, so a count of 3 gives the URLs for 1, 2 and 3.
					for (int i = 1; i <= presentation.getSlidesCount(false); i++) {
						String verUrl = presentation.getFilenameURL(i + "", false);
						File checkFile = FileCache.getCachedFile(verUrl);
						if (checkFile == null || !checkFile.exists()) {
							allUrls.add(verUrl);
						}
					}
				}
			}
		} else {
			BaseOrmDao posterDAO = new AppInfoDao(activity.getApplicationContext(), 6);
			SearchFilter searchPStmt = new SearchFilter();
			searchPStmt.putCourseField("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
			// Posters are filtered only by event ID and a posterExists value of "1", and the URL
			// uses the account's poster quality.
			searchPStmt.putCourseField("posterExists", "1");
			for (PosterData p : (List<PosterData>) posterDAO.queryList(searchPStmt)) {
				String verUrl = p.getFilenameURL(EventScribeApplication.getAccountDetails(),
						activity.getSettingsInfo(), null, EventScribeApplication.getAccountDetails().getPosterQuality(), false);
				File checkFile = FileCache.getCachedFile(verUrl);
				if (checkFile == null || !checkFile.exists()) {
					allUrls.add(verUrl);
				}
			}
		}
		
		// The list is empty when everything is already cached.
		return allUrls;
	}
}
