package com.velnevio.mydefaultpname.images;

import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.conference.Conference;

import java.io.File;

import image.cache.FileCache;

/**
 * Shareable for the single image shown by SingleImageActivity, found by its full uri.
 */
public class ImageShareable extends ShareableImpl {

	private final String imageUri;
	private final String eventId;
	private final String eventName;
	private final String hashtag;

	public ImageShareable(String imageUri, Conference conference) {
		this.imageUri = imageUri;
		this.eventId = conference.getEventId();
		this.eventName = conference.getApp().getEventName();
		this.hashtag = conference.getConfig().getTwitterHashtag();
	}

	@Override
	public void setBitlyData(BitlyData result) {}

	@Override
	public String getDataType() {
		return "notAvailable";
	}

	@Override
	public String getDataId() {
		return imageUri;
	}

	@Override
	public String getAppEventId() {
		return eventId;
	}

	@Override
	public String getTweetExtra() {
		return new StringBuilder("Check out this image from ").append(eventName).append(" ").append(hashtag).append(" ").toString();
	}

	@Override
	public String getFacebookExtra() {
		return getTweetExtra();
	}

	@Override
	public String getEmailSubject() {
		return new StringBuilder().append(eventName).append(" Image").toString();
	}

	@Override
	public String getEmailBody() {
		return getEmailSubject();
	}

	@Override
	public File getShareFile() {
		// The image shown is the one the loader cached under its uri.
		return FileCache.getCachedFile(imageUri);
	}

	@Override
	public boolean hasFacebookImage() {
		return true;
	}

	@Override
	public boolean hasPhotoRoll() {
		return true;
	}
}
