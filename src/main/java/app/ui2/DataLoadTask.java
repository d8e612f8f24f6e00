/*
 * Background task whose behaviour is fixed by the mode passed in. The activity is reached through
 * a weak reference that must be set before execute, since every callback reads it. Each mode shows
 * a progress dialog first, does its work in the background, and then acts on the UI thread.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import app.image2.ImageLoaderManager;

import callbacks.CalendarPermissionCallback;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.BannerActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.ImageDownloaderActivity;

import dialogs.DialogCancelListener;

import image.cache.FileCache;

import app.util3.NameFormatter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Mode 0 loads the banner configuration; any other mode collects and downloads the images
 * of the image downloader screen.
 */
public final class DataLoadTask extends AsyncTask {
	public final int mode;
	/**
	 * Set by the caller before the task runs; the reference is weak so the task does not keep a
	 * finished activity alive.
	 */
	public WeakReference activityRef;

	public DataLoadTask(int mode) {
		this.mode = mode;
	}

	@Override
	public final Object doInBackground(Object[] params) {
		switch (mode) {
			case 0: {
				Void[] params0 = (Void[]) params;

				BannerActivity activityInBackground = (BannerActivity) activityRef.get();
				// While any sync is running, the task asks the activity's handler to send message
				// 1 after one second and cancels itself. The config is then not acted on yet,
				// because the post-execute step checks isCancelled.
				if (NameFormatter.isAnySyncRunning(activityInBackground.getApplicationContext())) {
					activityInBackground.handler.sendEmptyMessageDelayed(1, 1000L);
					this.cancel(true);
				}
				return null;
			}
			default: {
				Void[] params0 = (Void[]) params;
				ImageDownloaderActivity activity1 = (ImageDownloaderActivity) activityRef.get();
				try {
					// The download option comes from the launching intent and defaults to 1 when
					// absent. On an SQLException the activity's runOnMainThread is called, and the
					// previous pending list is returned.
					activity1.pendingUrls = ImageDownloaderActivity.collectDownloadUrls(activity1,
						activity1.getIntent().getIntExtra("downloadOption", 1));
				}
				catch (SQLException sqlException) {
					activity1.runOnMainThread();
				}

				return activity1.pendingUrls;
			}
		}
	}

	@Override
	public final void onPreExecute() {
		switch (mode) {
			case 0: {
				final BannerActivity activity = (BannerActivity) activityRef.get();
				if ((activity.loadingDialog == null) && !activity.isFinishing()) {
					activity.loadingDialog = ProgressDialog.show(activity, "", "Loading Configuration");
				}
				break;
			}
			default: {
				ImageDownloaderActivity activity = (ImageDownloaderActivity) activityRef.get();
				// Saves the current requested orientation in pendingCount, then requests
				// orientation 4, the sensor-driven constant.
				activity.pendingCount = activity.getRequestedOrientation();
				activity.setRequestedOrientation(4);
				// The dialog is built once per activity and reused on later runs; cancelling it
				// notifies a DialogCancelListener created with mode 1.
				if (activity.progressDialog2 == null) {
					activity.progressDialog2 = new ProgressDialog(activity);
					activity.progressDialog2.setMessage(activity.getString(R.string.loading));
					activity.progressDialog2.setIndeterminate(true);
					activity.progressDialog2.setCancelable(true);
					activity.progressDialog2.setOnCancelListener(new DialogCancelListener(activity, 1));
				}

				activity.progressDialog2.show();
				break;
			}
		}
	}

	@Override
	public final void onPostExecute(Object result) {
		switch (mode) {
			case 0: {
				Void result0 = (Void) result;

				BannerActivity activity = (BannerActivity) activityRef.get();
				if (!this.isCancelled()) {
					// When the static config info is still null, the user only sees a connectivity
					// toast and the loading dialog stays open.
					if (EventScribeApplication.getConfigInfo() != null) {
						if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
							activity.loadingDialog.dismiss();
						}
						activity.onConfigLoaded();
					}
					else {
						Toast.makeText(activity, "Internet Connection is required.  Please try again later.", Toast.LENGTH_LONG)
							.show();
					}
				}
				break;
			}
			default: {
				List pendingUrlList = (List) result;

				ImageDownloaderActivity activity2 = (ImageDownloaderActivity) activityRef.get();
				if (!this.isCancelled()) {
					int numPending = activity2.pendingUrls.size();
					// With nothing pending, the completion toast is shown and the activity
					// finishes; the loop below then has no URLs to process.
					if (numPending == 0) {
						Toast.makeText(activity2, activity2.getCompletionMessage(), Toast.LENGTH_LONG).show();
						activity2.finish();
					}
					for (final String pendingUrl : (ArrayList<String>) activity2.pendingUrls) {
						File imgCacheFile = FileCache.getCachedFile(pendingUrl);
						// Only URLs without an existing cached file are requested. Each request
						// gets its own callback carrying the total pending count and code 11.
						if (imgCacheFile == null || !imgCacheFile.exists()) {
							ImageLoaderManager cacheManager = activity2.cacheManager;
							CalendarPermissionCallback matcher = new CalendarPermissionCallback(activity2, numPending, 11);
							cacheManager.imageLoader.loadImage(pendingUrl, cacheManager.displayOptions.toDisplayImageOptions(), matcher);
						}
					}
				}
				break;
			}
		}
	}
}
