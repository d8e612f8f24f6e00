/*
 * Holds process-wide caches of the account, config, app info, settings and container info. Each is
 * loaded from the local database on first access, using double-checked locking on the class. The
 * account, config and app info queries filter by the client and event IDs stored in
 * PreferenceStore under "loadedClientID" and "loadedEventID". When those IDs change, clearCache
 * must run so the getters reload. The getters build their DAOs from the static instance, so they
 * depend on onCreate having run. Startup also publishes the injected OkHttp client, registers an
 * activity tracker, creates the notification channel and schedules a one-off country and state
 * download.
 */
package com.velnevio.mydefaultpname;

import app.db.SearchFilter;

import app.dao.EventEntityDao;

import s5.AppInfoDao;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.work.ExistingWorkPolicy;
import androidx.work.b_2;

import app.di.AppComponent;

import app.injection.NetworkModule;

import app.support2.AppHooks;

import app.support.NotificationHelper;

import org.greenrobot.eventbus.EventBus;

import app.availability.ActivityTracker;

import androidx.work.OneTimeWorkRequest;

import androidx.work.WorkManager;

import logging.Logger;

import com.velnevio.csievents.R;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.janus.CountyStatesDownloadWorkService;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

import dagger.android.support.DaggerApplication;
import dagger.android.AndroidInjector;

import di.AppComponentProvider;

import prefs.PreferenceStore;

import okhttp3.OkHttpClient;

import app.helpers.DeviceInfo;

public class EventScribeApplication extends DaggerApplication implements b_2, AppComponentProvider {

	/**
	 * These fields are volatile so that the unlocked first null check in each getter sees a fully
	 * published object from another thread.
	 */
	public static volatile AppInfo appInfo;
	public static volatile AccountDetails accountDetails;
	public static volatile ConfigInfo configInfo;
	public static volatile SettingsInfo settingsInfo;
	public static volatile ContainerInfo containerInfo;
	/**
	 * Assigned in onCreate. Getters called before then pass null to their DAOs.
	 */
	public static EventScribeApplication instance;

	/**
	 * Filled in by applicationInjector during super.onCreate. onCreate copies it to the static
	 * httpClient only after that call returns.
	 */
	public OkHttpClient okClient;
	public static OkHttpClient httpClient;

	/**
	 * Clears the caches without taking the lock. The next call to each getter queries again with
	 * the current preference IDs.
	 */
	public static void clearCache() {
		configInfo = null;
		appInfo = null;
		containerInfo = null;
		accountDetails = null;
		settingsInfo = null;
	}

	public static ContainerInfo getContainerInfo() {
		// If findFirst returns null, the cache stays null and the query runs again on the next
		// call.
		if (containerInfo == null) {
			synchronized (EventScribeApplication.class) {
				if (containerInfo == null) {
					EventEntityDao containerInfoDao = new EventEntityDao(instance, 6);
					// The empty filter means the first container row is used, whatever the client
					// or event.
					containerInfo = (ContainerInfo) containerInfoDao.findFirst(new SearchFilter());
				}
			}
		}
		return containerInfo;
	}

	public static AppInfo getAppInfo() {
		if (appInfo == null) {
			synchronized (EventScribeApplication.class) {
				if (appInfo == null) {
					AppInfoDao appInfoDao = new AppInfoDao(instance, 8);
					SearchFilter filter = new SearchFilter();
					// App info rows are matched on the columns "clientID" and "eventID", while the
					// other lookups use "appClientID" and "appEventID".
					filter.putCourseField("clientID", PreferenceStore.getString("loadedClientID"));
					filter.putCourseField("eventID", PreferenceStore.getString("loadedEventID"));
					appInfo = (AppInfo) appInfoDao.findFirst(filter);
				}
			}
		}
		return appInfo;
	}

	public static AccountDetails getAccountDetails() {
		if (accountDetails == null) {
			synchronized (EventScribeApplication.class) {
				if (accountDetails == null) {
					EventEntityDao accountDao = new EventEntityDao(instance, 3);
					SearchFilter filter = new SearchFilter();
					filter.putCourseField("appClientID", PreferenceStore.getString("loadedClientID"));
					filter.putCourseField("appEventID", PreferenceStore.getString("loadedEventID"));
					accountDetails = (AccountDetails) accountDao.findFirst(filter);
				}
			}
		}

		return accountDetails;
	}

	public static void setAccountDetails(AccountDetails accountDetails1) {
		// Taking the class lock keeps this assignment from interleaving with a lazy load in
		// getAccountDetails.
		synchronized (EventScribeApplication.class) {
			accountDetails = accountDetails1;
		}
	}

	public static ConfigInfo getConfigInfo() {
		if (configInfo == null) {
			synchronized (EventScribeApplication.class) {
				if (configInfo == null) {
					EventEntityDao configInfoDao = new EventEntityDao(instance, 5);
					SearchFilter filter = new SearchFilter();
					filter.putCourseField("appClientID", PreferenceStore.getString("loadedClientID"));
					filter.putCourseField("appEventID", PreferenceStore.getString("loadedEventID"));
					configInfo = (ConfigInfo) configInfoDao.findFirst(filter);
				}
			}
		}
		return configInfo;
	}
	public static EventScribeApplication getInstance() {
		return instance;
	}

	public static Conference getConference() {
		// Builds a new Conference on every call from the four cached objects. The Conference
		// itself is never cached.
		return new Conference(getAccountDetails(), getConfigInfo(), getAppInfo(), getSettingsInfo());
	}

	public static SettingsInfo getSettingsInfo() {
		if (settingsInfo == null) {
			synchronized (EventScribeApplication.class) {
				if (settingsInfo == null) {
					// Settings come from DeviceInfo.loadSettings and are not filtered by client or
					// event.
					settingsInfo = DeviceInfo.loadSettings(instance);
				}
			}
		}
		return settingsInfo;
	}

	@Override
	public final AppComponent applicationInjector() {
		AppComponent apc = new AppComponent(new NetworkModule(), new AppHooks(4), this);

		okClient = (OkHttpClient) apc.okHttpClientProvider.get();
		return apc;
	}

	/**
	 * The injector that fills the fields of workers and other classes Dagger does not construct.
	 */
	@Override
	public final AndroidInjector<Object> component() {
		return androidInjector();
	}

	@Override
	public final void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		// Published after super.onCreate. Any getter that runs before this line sees a null
		// instance.
		instance = this;
		
		httpClient = okClient;

		ActivityTracker callbacks = new ActivityTracker();
		// The same tracker object is registered both with EventBus and for activity lifecycle
		// callbacks.
		EventBus.getDefault().register(callbacks);
		registerActivityLifecycleCallbacks(callbacks);

		// Notification channels exist only from API 26. On older versions the channel setup is
		// skipped.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String name = getString(R.string.channel_name);
			String description = getString(R.string.channel_description);
			NotificationChannel channel = NotificationHelper.createDefaultChannel(name);
			channel.setDescription(description);
			NotificationHelper.setLockscreenSecret(channel);
			NotificationHelper.disableVibration(channel);
			NotificationHelper.clearSound(channel);
			// Register the channel with the system
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.createNotificationChannel(channel);
		}

		OneTimeWorkRequest countryStateCityRequest = new OneTimeWorkRequest.Builder(CountyStatesDownloadWorkService.class)
				.build();
		// With the REPLACE policy, each start replaces any pending or running work named
		// "CountryStatesWork" instead of queuing a second one.
		WorkManager.getInstance(this)
				.enqueueUniqueWork("CountryStatesWork", ExistingWorkPolicy.REPLACE, countryStateCityRequest);
	}

	@Override
	public final void onTerminate() {
		Logger.INSTANCE.getClass();
		super.onTerminate();
	}
}
