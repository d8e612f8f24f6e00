package com.velnevio.mydefaultpname;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.base.BaseActivity;

import java.lang.ref.WeakReference;

import app.helpers.DeviceInfo;
import app.ui2.DataLoadTask;

/**
 * Shows the event's banner after a login, or when a logged-in event opens, while the event's
 * configuration loads (DataLoadTask mode 0); then the next onboarding or home screen opens.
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
		DataLoadTask task = new DataLoadTask(0);
		task.activityRef = new WeakReference(this);
		task.execute(new Void[0]);
	}

	public final void onConfigLoaded() {
		startActivity(DeviceInfo.getNextActivityIntent(this, EventScribeApplication.getAccountDetails(), getSettingsInfoSync(), false));
		finish();
	}
}
