/*
 * An immutable holder: all six fields are final and set once in the constructor. A speaker filter
 * gets everything its row adapters need from one object.
 */
package com.velnevio.mydefaultpname.feed;

import com.velnevio.mydefaultpname.account.UserRoleChecker;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import app.image2.ImageLoaderManager;
import image.cache.ImageOptions;

/**
 * What a speaker filter needs to build its row adapters: the event's settings, the role check,
 * the image loader and its options, and the conference. kind picks the screen it serves.
 */
public final class AdapterFactory {

	public final ConfigInfo config;
	public final UserRoleChecker roleChecker;
	public final ImageLoaderManager imageLoader;
	public final ImageOptions imageOptions;
	public final Conference conference;
	public final int kind;

	/**
	 * The references are stored as given and no argument is checked, so a null reaches whichever
	 * adapter reads that field.
	 */
	public AdapterFactory(ConfigInfo config, UserRoleChecker roleChecker, ImageLoaderManager imageLoader,
			ImageOptions imageOptions, Conference conference, int kind) {
		this.config = config;
		this.roleChecker = roleChecker;
		this.imageLoader = imageLoader;
		this.imageOptions = imageOptions;
		this.conference = conference;
		this.kind = kind;
	}
}
