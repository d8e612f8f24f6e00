/*
 * Downloads the container feed for one fixed event id and reports the result over EventBus.
 * onHandleIntent starts a foreground notification and builds a ContainerXmlHandler that writes
 * parsed data to the database. It passes the handler to DownloadHelper with a URL carrying the
 * device hash, then posts a success or failure event based on the boolean the download returns.
 */
package com.velnevio.mydefaultpname.container;

import android.content.Intent;
import android.os.IBinder;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.service.BaseIntentService;

import events.ContainerDownloadFailEvent;
import events.ContainerDownloadSuccessEvent;
import download.DownloadHelper;
import org.greenrobot.eventbus.EventBus;
import app.helpers.DeviceInfo;

public class ContainerDownloadService extends BaseIntentService {

	public ContainerDownloadService() {
		super("ContainerDownloadService");
	}
	
	@Override
	public final void onHandleIntent(Intent intent) {
		startForegroundNotification();
		getApplicationContext();
		
		// Get the container data from the server and save it into SQLite
		ContainerXmlHandler newHandler = new ContainerXmlHandler(EventScribeApplication.instance, "7390");
		String urlString = "https://www.app-service.example/app/containers/ContainerInfo2019-01.asp?ContainerID=7390&h=" + DeviceInfo.getDeviceHash() + "&source=android";
		
		if (DownloadHelper.instance.forUrl(urlString).download(urlString, newHandler, null)) {
			EventBus.getDefault().post(new ContainerDownloadSuccessEvent(-100));
		} else {
			EventBus.getDefault().post(new ContainerDownloadFailEvent(-100));
		}		
	}

	@Override
	public final IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so work reaches this service only through
		// intents.
		return null;
	}	
}
