/*
 * Picks a task from the "serviceableExtra" number and hands it the intent. 1 builds
 * DeviceScreenHelper, 2 and 3 build ExhibitorQueueTask with that number, and anything else,
 * including a missing extra read as 0, builds ConferenceHelper. The task is kept in a field so
 * onDestroy can call onDismiss on it.
 */
package com.velnevio.mydefaultpname.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.callback.IntentCallback;
import app.image.uri.DeviceScreenHelper;
import app.image.uri.ExhibitorQueueTask;
import app.ui.ConferenceHelper;

public class QueueService extends BaseIntentService {

	public QueueService() {
		super("QueueService");
	}
	
	public IntentCallback currentTask = null;

	@Override
	public final void onHandleIntent(Intent intent) {
		startForegroundNotification();
		
		IntentCallback currentTask = null;
		
		Context context = getApplicationContext();
		int serviceable = intent.getIntExtra("serviceableExtra", 0);
		
		switch (serviceable) {
			case 1:
				currentTask = new DeviceScreenHelper(4);
				((DeviceScreenHelper) currentTask).context = context;
				break;
			case 2:
				currentTask = new ExhibitorQueueTask(2);
				((ExhibitorQueueTask) currentTask).context = context;
				break;
			case 3:
				currentTask = new ExhibitorQueueTask(3);
				((ExhibitorQueueTask) currentTask).context = context;
				break;
			default:
				// ConferenceHelper is the only branch that gets no context.
				currentTask = new ConferenceHelper();
		}
		
		this.currentTask = currentTask;
		currentTask.onResult(intent);
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (currentTask != null) {
			currentTask.onDismiss();
		}
	}
}
