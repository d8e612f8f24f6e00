/*
 * Sends usage data for one event to its server from a background intent. It first checks that the
 * conference has an account and a config that does not kill traffic. It then sends a GET stats
 * push built from DisplayOptions counts, and posts the stored ItemViewed and ItemTapped rows as
 * JSON, marking them reported when the server answers as expected. The conference and account
 * fields are set in onHandleIntent and read by both senders, so the senders must run after that.
 * Any exception ends the intent quietly.
 */
package com.velnevio.mydefaultpname.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.db.DatabaseHelper;
import app.feed.ui.DisplayOptions;
import app.util.ApiClient;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.reporting.MetricsAnalysisJson;
import com.velnevio.mydefaultpname.reporting.MetricsJson;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import metrics.MetricsAnalysisData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.util.StringUtils;

public class Analytics extends BaseIntentService {

	public Conference conference;
	public DatabaseHelper databaseHelper = null;
	/**
	 * Holds the last value read from DisplayOptions; it stays -1 until sendStatsPush runs.
	 */
	public long activeSeconds = -1L;
	public AccountDetails account = null;
	public static final int DEFAULT_VALUE = 0;
	public DisplayOptions statsCollector = null;
	
	public Analytics(){
		super("Analytics");
	}

	@Override
	public final void onHandleIntent(Intent intent) {
		startForegroundNotification();
		
		try {
			conference = Conference.getConference(intent.getStringExtra("eventId"));
	        account = conference.getAccount();

	        if (account == null) {
	        	return;
	        }
	    	if (conference== null || conference.getConfig() == null) {
	    		return;
	    	} else {
	    		// When killTraffic is true, both uploads are skipped for this event.
	    		if (conference.getConfig().killTraffic()) {
	    			return;
	    		}
	    	}
	        sendStatsPush();
	        sendMetrics();
			return;
		} catch (Exception e) {
		}
		
	}

	/**
	 * Builds one GET URL of query parameters and fires it through the shared OkHttp client with
	 * Firebase tracing. The response body is read as a string and dropped, and any error is only
	 * printed.
	 */
	public final void sendStatsPush() {
		databaseHelper = DatabaseHelper.getInstance(Analytics.this);

		statsCollector = new DisplayOptions(account, 5);
		
    	try {
    		activeSeconds = statsCollector.getActiveSeconds();

    		StringBuilder sb = new StringBuilder(conference.getApp()
					.getServerUrl() + "/app/stats/StatsPush.asp");

			// numSlideDownloads is always sent as -1, and the view counts come from DisplayOptions
			// by ReportingData type. deviceType is 1 when the telephony service reports
			// PHONE_TYPE_NONE and 2 otherwise.
			sb.append("?clientID=").append(account.getAccountClientID())
					.append("&eventID=").append(account.getAccountEventID())
					.append("&accountKey=").append(account.getAccountKey())
					.append("&numActiveSeconds=").append(activeSeconds)
					.append("&osVer=")
					.append(Build.VERSION.RELEASE)
					.append("&numNotes=").append(statsCollector.getNotesCount())
					.append("&os=Android")
					.append("&numSlideDownloads=-1")
					.append("&numPresViews=")
					.append(statsCollector.countViews(ReportingData.PRESENTATION_VIEWS_DATA_TYPE))
					.append("&numSlideViews=")
					.append(statsCollector.countViews(ReportingData.SLIDE_VIEWS_DATA_TYPE))
					.append("&deviceType=")
					.append(((TelephonyManager) EventScribeApplication.instance.getSystemService(Context.TELEPHONY_SERVICE))
							.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE ? 1 : 2)
					.append("&manufacturer=")
					.append(Build.MANUFACTURER)
					.append("&numAnnotations=")
					.append(statsCollector.getAnnotationsCount())
					.append("&numMainScreenAdClicks=")
					.append(statsCollector.countViews(ReportingData.MAIN_SCREEN_AD_CLICKS_TYPE));

			OkHttpClient client = EventScribeApplication.httpClient;
			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url(sb.toString());
			FirebasePerfOkHttpClient.execute(client.newCall(requestBuilder.build())).body().string();
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
	}

	/**
	 * Reads the rows for the account's event typed ItemViewed or ItemTapped, and turns each
	 * unreported one with a numeric id and extra value into a MetricsJson. The result is posted as
	 * a form field named data.
	 */
	public final void sendMetrics() {

		try {

			// Get list of stored metrics
			DatabaseHelper helper = DatabaseHelper
					.getInstance(getApplicationContext());
			Dao<ReportingData, Integer> dao = helper
					.getDao(ReportingData.class);

			String accountEventID = account.getAppEventID();
			List<ReportingData> metricsFromDB;
			try {
				QueryBuilder<ReportingData, Integer> b = dao
						.queryBuilder();
				Where<ReportingData, Integer> w = b.where();
				// The clause reads appEventID = id AND (dataType = ItemViewed OR dataType =
				// ItemTapped).
				w.and(w.eq("appEventID", accountEventID),
						w.or(w.eq("dataType", "ItemViewed"),
								w.eq("dataType", "ItemTapped")));
				metricsFromDB = b.query();
			} catch (SQLException e) {
				// If the query fails, the list is empty and nothing is sent.
				metricsFromDB = Collections.emptyList();
			}

			Gson gson = new Gson();
			
			String deviceType = "Phone";
			Context context = getApplicationContext();
			// Large and extra-large screen layouts count as Tablet; every other size stays Phone.
			if (((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) ||
					((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)) {
				deviceType = "Tablet";
			}

			// A missing or empty account ID is replaced with "0" on the account object itself, not
			// only in this payload.
			if (account.getAccountID() == null || account.getAccountID().isEmpty()) {
				account.setAccountID("0");
			}
			MetricsAnalysisData metricsData = new MetricsAnalysisData();
			metricsData.accountId = account.getAccountID();
			metricsData.clientId = account.getAppClientID();
			metricsData.deviceType = deviceType;
			metricsData.os = "Android";
			metricsData.eventId = account.getAppEventID();
			
			ArrayList<MetricsJson> metrics = new ArrayList<MetricsJson>(metricsFromDB.size());
			for (int i=0; i<metricsFromDB.size(); i++) {			
				ReportingData data = metricsFromDB.get(i);
			
				// Skip already reported data
				if (data.isReported()) {
					continue;
				}
				
				String currentType = data.getDataType();
				// Any type other than ItemTapped, which here means ItemViewed, is sent as "View".
				String type = "ItemTapped".equals(currentType) ? "Tap" : "View";
				// Rows whose dataId does not start with a number, or whose extraData does not
				// parse as a long, are skipped.
				Scanner scanner = new Scanner(data.getDataId());
				// Scanner reads the first whitespace-separated token: "123" gives 123 and "42 x"
				// gives 42, while "abc" or "42abc" is skipped.
				if (scanner.hasNextLong() == true) {
					long id = scanner.nextLong();
					long extra;
					try {
						// An extraData of "1700" becomes a uts of 1700; null or non-numeric text
						// skips the row.
						extra = Long.parseLong(data.getExtraData());
					} catch (NumberFormatException e) {
						continue;
					}
					MetricsJson json = new MetricsJson(id, extra, type);
					metrics.add(json);
				}
			}

			// With no entry to send, no request is made and no row changes.
			if (metrics.size() > 0) {
				metricsData.metrics = metrics;
				
				String jsonBody = gson.toJson(new MetricsAnalysisJson(metricsData, 0));

				StringBuilder sb = new StringBuilder(conference
						.getApp().getServerUrl()
						+ "/app/metrics/getMertrics2016-02android.asp");
				String responseFromServer = ApiClient.postForm(sb.toString(), "data=" + jsonBody);
				// Success means a non-empty reply containing "Bellweather"; any other reply leaves
				// every row unreported for the next run.
				if (StringUtils.isNotEmpty(responseFromServer) && responseFromServer.contains("Bellweather")) {
					// success, mark as reported
					for (int i = 0; i < metricsFromDB.size(); i++) {
						// Every row read from the database is marked, including those skipped
						// above, and a failed update affects only that row.
						ReportingData itemData = metricsFromDB.get(i);
						itemData.setReported("1");
						try {
							dao.update(itemData);
						} catch (SQLException e) {
						}
					}
				}
			}

		} catch (Exception e) {
			Log.d("sendMetrics", e.getMessage());
		}
		
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}
}
