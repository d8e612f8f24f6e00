/*
 * Runs one of two background jobs against its host activity, with taskId choosing the job in every
 * callback. With taskId 0 the host must be a BasicProfileActivity: onPreExecute opens a progress
 * dialog, doInBackground builds the account registration URL from the stored account details and
 * passes it to DeviceInfo.urlContainsText, and onPostExecute closes the dialog, saves the account
 * and moves on. With any other taskId the host must be a PosterDisplayActivity: the background
 * step runs a ConferenceDataTask for the poster, and onPostExecute looks the poster up and starts
 * the audio player service. The casts throw ClassCastException if the host has another type.
 */
package com.velnevio.mydefaultpname.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.base.AsyncTaskCoroutine;
import com.velnevio.mydefaultpname.base.BaseActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity;
import com.velnevio.mydefaultpname.posters.PosterExoPlayerService;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import builders.BuilderUtils;
import androidx.core.content.ContextCompat;
import app.db.CommonUtils;
import app.db.DatabaseHelper;
import app.db.SearchFilter;
import app.helpers.DeviceInfo;
import status.SyncStatus;
import com.velnevio.mydefaultpname.appusers.ConferenceDataTask;

public final class ProfileSubmitTask extends AsyncTaskCoroutine {
	/**
	 * Chooses the branch in all three callbacks: 0 is the profile submission, and every other
	 * value takes the poster audio path.
	 */
	public final int taskId;
	public final BaseActivity host;

	public ProfileSubmitTask(BaseActivity host, int taskId) {
		this.taskId = taskId;
		this.host = host;
	}

	private void doNothing() {
	}

	@Override
	public final Object doInBackground(Object[] params) {
		BaseActivity host = this.host;

		switch(taskId) {
			case 0 :
				BasicProfileActivity host2 = (BasicProfileActivity) host;

				String requestURL;

				// The two URLs differ only in the Email parameter, which is omitted when the
				// configuration hides the email requirement. Name and email values are URL
				// encoded.
				if (host2.getConfigInfo2().hideUserEmailReq()) {
					StringBuilder builder = CommonUtils.concatFiveStrings(host2.getAppInfo().getServerUrl(),
							"/app/accounts/AccountRegister2013-01.asp?EventID=",
							EventScribeApplication.getAccountDetails().getAccountEventID(),
							"&ClientID=",
							EventScribeApplication.getAccountDetails().getAccountClientID());
					BuilderUtils.appendFour(builder, "&AccountID=",
							EventScribeApplication.getAccountDetails().getAccountID(), "&LastName=",
							Uri.encode(EventScribeApplication.getAccountDetails().getAccountLastName()));
					requestURL = builder.append("&FirstName=")
							.append(Uri.encode(EventScribeApplication.getAccountDetails().getAccountFirstName())).toString();
				}
				else {
					StringBuilder builder = CommonUtils.concatFiveStrings(host2.getAppInfo().getServerUrl(),
							"/app/accounts/AccountRegister2013-01.asp?EventID=",
							EventScribeApplication.getAccountDetails().getAccountEventID(),
							"&ClientID=",
							EventScribeApplication.getAccountDetails().getAccountClientID());
					BuilderUtils.appendFour(builder, "&AccountID=",
							EventScribeApplication.getAccountDetails().getAccountID(), "&LastName=",
							Uri.encode(EventScribeApplication.getAccountDetails().getAccountLastName()));
					requestURL = builder.append("&FirstName=")
							.append(Uri.encode(EventScribeApplication.getAccountDetails().getAccountFirstName())).append("&Email=")
							.append(Uri.encode(EventScribeApplication.getAccountDetails().getAccountEmail())).toString();
				}

				// The value is returned as an Object and later cast to Boolean in onPostExecute,
				// so this call has to keep yielding a boolean.
				return DeviceInfo.urlContainsText(requestURL, "YOUR_REQUEST_KEY");
			default :
				PosterDisplayActivity activity = (PosterDisplayActivity) host;

				Conference conference = activity.getConference2();
				String posterPresentationId = activity.posterData.getPosterHarvesterPID();

				ConferenceDataTask task = new ConferenceDataTask(22, conference);
				// The poster id is handed over through a static field of ConferenceDataTask, so it
				// must be set before run() is called, and every ConferenceDataTask shares it.
				ConferenceDataTask.posterPresentationId = posterPresentationId;
				return task.run();
		}
	}

	@Override
	public final void onPostExecute(Object result) {
		BaseActivity host = this.host;
		switch(taskId) {
			case 0 :
				Boolean passed = (Boolean) result;
				BasicProfileActivity host2 = (BasicProfileActivity) host;

				// Relies on onPreExecute having stored progressDialog on this host; if it were
				// null, dismiss would throw.
				host2.progressDialog.dismiss();

				// passed is unboxed here, so a null result would throw NullPointerException.
				if (passed) {
					// Only a successful check marks the sync status for this conference's event.
					SyncStatus.mark(3, host2.getConference2().getEventId());

					Toast.makeText(host2, "Information Submitted", Toast.LENGTH_LONG).show();
					EventScribeApplication.getAccountDetails().setBasicProfilePosted(true);
				} else {
					Toast.makeText(host2,
							"There was an issue posting your contact information.  It will automatically be tried later.",
							Toast.LENGTH_LONG)
						.show();
					// The posted flag is set on this path too, so it ends up true whatever the
					// check returned.
					EventScribeApplication.getAccountDetails().setBasicProfilePosted(true);
				}

				// Persists the updated account through the ORMLite DAO; a SQLException is ignored
				// and navigation still goes ahead.
				Dao<AccountDetails, String> accountsDao = DatabaseHelper.getHelper(host2.getApplicationContext()).getDao(AccountDetails.class);

				try {
					accountsDao.update(EventScribeApplication.getAccountDetails());
				} catch (SQLException e) {
				}

				// With the justFinish extra the activity only closes; otherwise it first opens the
				// screen that DeviceInfo.getNextActivityIntent picks from the account and
				// settings.
				if (host2.getIntent().getBooleanExtra("justFinish", false)) {
					host2.finish();
				} else {
					host2.startActivity(DeviceInfo.getNextActivityIntent(host2, EventScribeApplication.getAccountDetails(),
							host2.getSettingsInfo(), false));
					host2.finish();
				}
				break;
			default :
				PosterDisplayActivity activity = (PosterDisplayActivity) host;
				// Finds the poster by the account's event ID together with the posterId extra of
				// the activity's intent.
				SearchFilter filter = new SearchFilter();
				filter.putCourseField("appEventID", EventScribeApplication.getAccountDetails().getAccountEventID());
				filter.putCourseField("posterID", activity.getIntent().getStringExtra("posterId"));
				PosterData posterData = (PosterData) activity.appInfoDao.findFirst(filter);

				// The service gets the poster's audio URI, resolved with the config info, and its
				// captions file as intent extras.
				Intent audio = new Intent(activity, PosterExoPlayerService.class);
				audio.putExtra("localMp3UriExtra", posterData.getAudioUri(activity.getConfigInfo2()));
				audio.putExtra("networkVTTUriExtra", posterData.getCaptionsFile());

				// ContextCompat calls startForegroundService on API 26 and later and startService
				// on older versions, so on newer devices the service has to promote itself to the
				// foreground.
				ContextCompat.startForegroundService(activity, audio);
				break;
		}
	}

	@Override
	public final void onPreExecute() {
		BaseActivity host = this.host;

		switch(taskId) {
			case 0 :
				BasicProfileActivity host2 = (BasicProfileActivity) host;
				// Stored on the host so that onPostExecute can dismiss it; the poster path shows
				// no dialog.
				host2.progressDialog = ProgressDialog.show(host2, "", "Contacting Server...");
				break;
			default :
				break;
		}
	}

}
