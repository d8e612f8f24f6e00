/*
 * Sets a full-screen splash layout. Users with no app info or no account go to
 * ContainerLoadActivity. Otherwise the splash image for the current orientation is shown from the
 * file cache, the event info work is scheduled for the conference's event, and MultiModeThread
 * starts in mode 2. splashInterrupted is volatile, so the write in onDestroy is visible to another
 * thread.
 */
package com.velnevio.mydefaultpname;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.service.MultiModeThread;

import java.io.File;

import app.intents.Navigator;
import image.cache.FileCache;

/**
 * The launcher: shows the loaded event's splash for its splash timer while the event info sync
 * runs, then MultiModeThread opens the next screen. Without a loaded event it opens the container
 * load screen instead.
 */
public class SplashActivity extends BaseActivity {

	/**
	 * Set once this splash goes away before its timer ends, so the next screen is not started.
	 */
	public volatile boolean splashInterrupted;

	@Override
	public final void setupViews() {}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);

		AppInfo info = getAppInfo();
		// Both the app info and an account are needed below; if either is missing, return skips
		// the rest of the setup.
		if (info == null || EventScribeApplication.getAccountDetails() == null) {
			startActivity(new Intent(this, ContainerLoadActivity.class));
			finish();
			return;
		}

		// The splash image is shown only once the container work has cached it.
		boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		// getCachedFile can give null or a file not yet written, so both checks below are needed.
		File splash = FileCache.getCachedFile(landscape ? info.getLandSplash() : info.getPortSplash());
		if (splash != null && splash.exists()) {
			((ImageView) findViewById(R.id.splash)).setImageURI(Uri.fromFile(splash));
		}

		// Scheduled before the thread starts, so the sync runs while the splash is up.
		Navigator.scheduleEventInfoWork(getApplicationContext(), getConference().getEventId());
		new MultiModeThread(this, 2).start();
	}

	@Override
	public void onDestroy() {
		// Set before super.onDestroy, so the flag is raised as early as possible.
		splashInterrupted = true;
		super.onDestroy();
	}
}
