package com.velnevio.mydefaultpname.news;

import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.config.ConfigInfo;

import java.io.File;

import image.cache.FileCache;

/**
 * Shareable for one image of a news item, as NewsTraverseActivity shows it: the item's base image
 * url followed by the image name.
 */
public class NewsShareable extends ShareableImpl {

	private final String imageUrl;
	private final String newsId;
	private final String eventId;
	private final String eventName;
	private final String hashtag;

	public NewsShareable(ConfigInfo configInfo, NewsData newsData, String imageName) {
		this.imageUrl = newsData.getImageUrl() + imageName;
		this.newsId = newsData.getId();
		this.eventId = newsData.getAppEventID();
		this.eventName = configInfo.getEventName();
		this.hashtag = configInfo.getTwitterHashtag();
	}

	@Override
	public void setBitlyData(BitlyData result) {}

	@Override
	public String getDataType() {
		return "notAvailable";
	}

	@Override
	public String getDataId() {
		return newsId;
	}

	@Override
	public String getAppEventId() {
		return eventId;
	}

	@Override
	public String getTweetExtra() {
		return new StringBuilder("Check out this news from ").append(eventName).append(" ").append(hashtag).append(" ").toString();
	}

	@Override
	public String getFacebookExtra() {
		return getTweetExtra();
	}

	@Override
	public String getEmailSubject() {
		return new StringBuilder().append(eventName).append(" News").toString();
	}

	@Override
	public String getEmailBody() {
		return getEmailSubject();
	}

	@Override
	public File getShareFile() {
		// The image shown is the one the loader cached under its url.
		return FileCache.getCachedFile(imageUrl);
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
