/*
 * Runs DeviceInfo.check during daytime hours and otherwise cancels the alarm that starts this
 * service.
 */
package com.velnevio.mydefaultpname.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.velnevio.mydefaultpname.EventScribeApplication;

import java.util.Calendar;

import app.helpers.DeviceInfo;

public class McLippertChecker extends BaseIntentService {
	
	public McLippertChecker(){
		super("McLippertChecker");
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public final void onHandleIntent(Intent intent) {
		startForegroundNotification();
		Calendar c = Calendar.getInstance(); 
		int hour = c.get(Calendar.HOUR_OF_DAY);

		// Hours 10 to 16 inclusive pass: 9:59 gives 9 and cancels, while 16:59 gives 16 and
		// checks.
		if (hour > 9 && hour < 17) {
			DeviceInfo.check();
		} else {
			AlarmManager mgr = (AlarmManager) EventScribeApplication.instance.getSystemService(Context.ALARM_SERVICE);
	        Intent schedulerIntent = new Intent(getApplicationContext(),
	        		McLippertChecker.class);
	        // The PendingIntent is rebuilt with the same component and request code 0, so it
	        // matches any alarm set with an equal intent for this service, and cancel removes that
	        // alarm.
	        PendingIntent pi = PendingIntent.getService(
	        		getApplicationContext(), 0, schedulerIntent, 0);
	        mgr.cancel(pi);
		}
		
	}

}
