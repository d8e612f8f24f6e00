/*
 * Checks an attendee in by sending a scanned code to the event server, then turns the reply into a
 * popup or an error event on the EventBus. onHandleIntent reads the event id, the who parameter
 * and the scanned code from the intent, builds the request URL, and runs it through the shared
 * OkHttp client. It then parses the pipe-separated reply, and every failure path ends in
 * showConnectionError.
 */
package com.velnevio.mydefaultpname.hermes;

import app.db.CommonUtils;
import app.events.ErrorEvent;
import app.popup.PopupEntry;

import android.content.Intent;
import android.net.Uri;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.reporting.ReportingException;
import com.velnevio.mydefaultpname.service.BaseIntentService;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HermesLoginService extends BaseIntentService {
	
	public static final int DEFAULT_CODE = 0;
	
	public HermesLoginService() {
		super("HermesLoginService");
	}

	@Override
	public final void onHandleIntent(Intent intent) {

		String caption;
		int duration = 0;
		String color;
		String textColor;

		startForegroundNotification();

		String eventId = intent.getStringExtra("eventId");
		Conference conference = Conference.getConference(eventId);

		// The server URL, event id and client id all come from these objects, so if any of them is
		// missing no request is sent.
		if(conference.getConfig() == null 
				|| conference.getApp() == null 
				|| conference.getAccount() == null) {			
			new ReportingException("Hermes Login Service has null value: "
					+ "config - "
					+ (conference.getConfig() == null)
					+ " app - "
					+ (conference.getApp() == null)
					+ " account - "
					+ (conference.getAccount() == null));
			
			showConnectionError();
			return;
		}			

		String serverUrl = conference.getApp().getServerUrl();
		String appEventEid = conference.getEventId();
		String clientEid = conference.getClientId();
		String whoParam = intent.getStringExtra("whoParam");
		String hermesCode = intent.getStringExtra("hermesQrCode");

		String url;

		// whoParam is appended exactly as given, while the scanned code is percent-encoded by
		// Uri.encode so characters such as '&' in it cannot split the query string.
		url = CommonUtils.concatFiveStrings(
				serverUrl,
				"/app/accounts/HermesCheckin2017-01.asp?EventID=",
				appEventEid,
				"&ClientID=",
				clientEid).append("&").append(
						whoParam)
				.append("&source=android&hid=")
				.append(Uri.encode(hermesCode))
				.toString();
		
		OkHttpClient client = EventScribeApplication.httpClient;
		Request.Builder request = new Request.Builder();
		request.url(url);
		Response response;

		String[] results;
		try {
			response = FirebasePerfOkHttpClient.execute(client.newCall(request.build()));
			String respBody = response.body().string();		
			// Expected reply: five fields separated by '|'
			results = respBody.split("\\|"); 
			
			// String.split drops trailing empty fields, so a reply whose fifth field is empty
			// yields four parts and is handled as a connection error.
			if(results.length == 5 && "Thornquist".equals(results[0])) {
				// Field 4 holds seconds, so "2.5" becomes a 2500 ms popup duration.
				duration = (int)(Float.parseFloat(results[4])*1000);

				if("Success".equals(results[2])) {
					caption = results[3];
					color = "#FFFFFF";
					textColor = "#000000";
				} else {
					// A failed check-in keeps the same colours but wraps the server message in a
					// red font tag.
					caption = "<font color='#ff0000'>" + results[3] + "</font>";
					color = "#FFFFFF";
					textColor = "#000000";
				}
				EventBus.getDefault().post(new PopupEntry(duration, caption, color, textColor));
			} else {
				showConnectionError();
			}
		} catch (IOException e1) {
			showConnectionError();
		}
	}
	
	public final void showConnectionError() {
		String error = getResources().getString( R.string.error_connecting_to_server );
		EventBus.getDefault().post(new ErrorEvent(error));
	}

}
