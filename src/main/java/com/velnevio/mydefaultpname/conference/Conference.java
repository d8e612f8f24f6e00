/*
 * Groups the four records one event needs. It answers the event and client ids from the app
 * record, not from the account or the config. getConference assembles one from stored rows.
 */
package com.velnevio.mydefaultpname.conference;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.settings.SettingsInfo;

import java.io.Serializable;

import app.dao.EventEntityDao;
import app.db.SearchFilter;
import s5.AppInfoDao;

/**
 * The records that make up one loaded event: the signed-in account, the event config, the app
 * record and the device settings.
 */
public class Conference implements Serializable {
	private final AccountDetails account;
	/**
	 * The only field that can be replaced after construction, through setConfig.
	 */
	private ConfigInfo config;
	private final AppInfo app;
	private final SettingsInfo settings;

	public Conference(AccountDetails account, ConfigInfo config, AppInfo app, SettingsInfo settings) {
		this.account = account;
		this.config = config;
		this.app = app;
		this.settings = settings;
	}

	/**
	 * Builds the conference of the given event from the stored account, config and app rows.
	 */
	public static Conference getConference(String eventId) {
		// Takes its context from the application singleton, so no caller context is needed.
		EventScribeApplication context = EventScribeApplication.instance;
		SearchFilter filter = new SearchFilter();
		filter.putCourseField("appEventID", eventId);
		AccountDetails account = (AccountDetails) new EventEntityDao(context, 3).findFirst(filter);
		ConfigInfo config = (ConfigInfo) new EventEntityDao(context, 5).findFirst(filter);
		SearchFilter appFilter = new SearchFilter();
		// The app row is matched on eventID, while the account and config rows are matched on
		// appEventID.
		appFilter.putCourseField("eventID", eventId);
		AppInfo app = (AppInfo) new AppInfoDao(context, 8).findFirst(appFilter);
		// These are the app-wide settings from EventScribeApplication, not settings looked up by
		// event.
		return new Conference(account, config, app, EventScribeApplication.getSettingsInfo());
	}

	public AccountDetails getAccount() {
		return account;
	}

	public ConfigInfo getConfig() {
		return config;
	}

	public void setConfig(ConfigInfo config) {
		this.config = config;
	}

	public AppInfo getApp() {
		return app;
	}

	public SettingsInfo getSettings() {
		return settings;
	}

	public String getEventId() {
		// Both id getters read the app row, so a Conference whose app record was not found cannot
		// answer them.
		return app.getEventID();
	}

	public String getClientId() {
		return app.getClientID();
	}
}
