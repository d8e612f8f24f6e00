/*
 * Shows a logout dialog that cannot be dismissed, starts CleanDataService once for the given event
 * and waits on the EventBus for an AccountConstants event. When that event arrives, the cache is
 * cleared, the task's activities are finished and the stored container type is relaunched. The
 * started flag is kept in the saved instance state, so recreating the activity does not start the
 * service a second time.
 */
package com.velnevio.mydefaultpname.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.container.ContainerLaunchTarget;
import com.velnevio.mydefaultpname.service.CleanDataService;

import androidx.core.content.ContextCompat;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import prefs.PreferenceStore;

/**
 * Shows a logout dialog while user data is cleared, then relaunches the container.
 */
public class LogoutPopupActivity extends Activity {
public static final int DEFAULT_FLAGS = 0;
	public boolean started = false;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setFinishOnTouchOutside(false);
		// Registering before the service starts means the activity is already subscribed while the
		// service runs; the matching unregister is in onDestroy.
		EventBus.getDefault().register(this);
		setContentView(R.layout.logout_dialog);

		if (savedInstanceState != null) {
			started = savedInstanceState.getBoolean("alradyStarted");
		}

		if (!started) {
			started = true;
			String eventId = getIntent().getStringExtra("eventId");
			Intent cleanDataService = new Intent(this, CleanDataService.class);
			cleanDataService.putExtra("eventIdExtra", eventId);
			ContextCompat.startForegroundService(this, cleanDataService);
		}

	}

	@Override
	public final void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Priority 10 puts this subscriber ahead of lower-priority ones on the same thread mode. The
	 * container type defaults to 2 when none is stored.
	 */
	@Subscribe(priority = 10)
	public void onEvent(AccountConstants finished) {
		EventScribeApplication.clearCache();
		finishAffinity();
		int containerType = PreferenceStore.getPreferences().getInt("loadedContainerType", 2);
		ContainerLaunchTarget clt = new ContainerLaunchTarget(containerType, "7390");
		clt.launch(this, true);

	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("alradyStarted", started);
	}

	@Override
	public final void onBackPressed() {
		// We don't do anything here to prevent the user from exiting
		return;
	}
}
