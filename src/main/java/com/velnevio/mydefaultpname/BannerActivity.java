/*
 * Loads the event configuration through DataLoadTask in mode 0. While no configuration is stored
 * and the unique EventInfoWork is unfinished, it retries once a second. onConfigLoaded starts the
 * next screen for the stored account and settings, then finishes. The task holds this activity
 * only through a WeakReference, so a closed banner is not kept reachable by it.
 */
package com.velnevio.mydefaultpname;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;

import java.lang.ref.WeakReference;

import app.helpers.DeviceInfo;
import app.ui2.DataLoadTask;

/**
 * Shows the event's banner after a login, or when a logged-in event opens, while the event's
 * configuration loads (DataLoadTask mode 0), waiting first for the event-info work while no
 * configuration is stored; then the next onboarding or home screen opens.
 */
public class BannerActivity extends BaseActivity {

	public ProgressDialog loadingDialog;

	/** Message 1, sent while a sync still runs, loads the configuration again. */
	public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
		loadConfig();
		return true;
	});

	@Override
	public final void setupViews() {}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.banner);
		loadConfig();
	}

	public final void loadConfig() {
		// A new account's event-info work (DeferredTaskRunnable 0) may still be storing the
		// configuration: the banner waits for it before the task gives up.
		if (EventScribeApplication.getConfigInfo() == null && eventInfoPending()) {
			// The delayed message comes back to handler, which calls loadConfig again. The loop
			// ends once a configuration is stored or the work is finished.
			handler.sendEmptyMessageDelayed(1, 1000L);
			return;
		}
		DataLoadTask task = new DataLoadTask(0);
		// Set before execute, so the task can find the activity when it completes.
		task.activityRef = new WeakReference(this);
		task.execute(new Void[0]);
	}

	/** True while the event-info work ("EventInfoWork") is enqueued or running. */
	private boolean eventInfoPending() {
		try {
			// get() blocks the calling thread until WorkManager returns the list.
			for (WorkInfo info : WorkManager.getInstance(this).getWorkInfosForUniqueWork("EventInfoWork").get()) {
				// Enqueued, blocked and running entries count as pending; succeeded, failed and
				// cancelled ones are finished.
				if (!info.getState().isFinished()) {
					return true;
				}
			}
		} catch (Exception e) {
			// A failed or interrupted lookup counts as no pending work, so loading goes ahead.
			return false;
		}
		return false;
	}

	public final void onConfigLoaded() {
		// finish keeps the banner out of the back stack.
		startActivity(DeviceInfo.getNextActivityIntent(this, EventScribeApplication.getAccountDetails(), getSettingsInfoSync(), false));
		finish();
	}
}
