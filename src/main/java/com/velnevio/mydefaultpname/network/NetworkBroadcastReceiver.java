/*
 * Turns each connectivity broadcast into one-time WorkManager work, so the check runs outside
 * onReceive.
 */
package com.velnevio.mydefaultpname.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.velnevio.mydefaultpname.service.CheckInternetWorkService;

/**
 * Registered for connectivity changes while its screen is resumed; each change queues a fresh
 * CheckInternet job, which posts whether the device is online.
 */
public final class NetworkBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CheckInternetWorkService.class).build();
		// REPLACE cancels any pending or running work named "CheckInternet", so a burst of changes
		// leaves only the last queued check.
		WorkManager.getInstance(context.getApplicationContext()).enqueueUniqueWork("CheckInternet", ExistingWorkPolicy.REPLACE, request);
	}
}
