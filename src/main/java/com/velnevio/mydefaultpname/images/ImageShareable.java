/*
 * Supplies the texts, ids and file that ShareableImpl's share flow needs for one image. Both
 * public constructors lead to one private constructor. The first keys the share on the image uri
 * itself, and the second on the news item's id. Texts are built from the label, event name and
 * hashtag.
 */
package com.velnevio.mydefaultpname.images;

import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.news.NewsData;

import java.io.File;

import image.cache.FileCache;

/**
 * Shareable for one shown image: the single image of SingleImageActivity, found by its full uri, or
 * one image of a news item as NewsTraverseActivity shows it, the item's base image url followed by
 * the image name.
 */
public class ImageShareable extends ShareableImpl {

	private final String imageUrl;
	private final String dataId;
	private final String eventId;
	private final String eventName;
	private final String hashtag;
	/** What the share texts call the shared item: "Image" or "News". */
	private final String label;

	public ImageShareable(String imageUri, Conference conference) {
		// The uri serves as both the image url and the data id, so two shares of one image report
		// the same id.
		this(imageUri, imageUri, conference.getEventId(), conference.getApp().getEventName(),
				conference.getConfig().getTwitterHashtag(), "Image");
	}

	public ImageShareable(ConfigInfo configInfo, NewsData newsData, String imageName) {
		// No separator is added: base url "img/" and name "a.png" give "img/a.png", so the base
		// must end where the name starts.
		this(newsData.getImageUrl() + imageName, newsData.getId(), newsData.getAppEventID(),
				configInfo.getEventName(), configInfo.getTwitterHashtag(), "News");
	}

	private ImageShareable(String imageUrl, String dataId, String eventId, String eventName, String hashtag, String label) {
		this.imageUrl = imageUrl;
		this.dataId = dataId;
		this.eventId = eventId;
		this.eventName = eventName;
		this.hashtag = hashtag;
		this.label = label;
	}

	@Override
	public void setBitlyData(BitlyData result) {}

	@Override
	public String getDataType() {
		// A fixed type for every image share, news images included.
		return "notAvailable";
	}

	@Override
	public String getDataId() {
		return dataId;
	}

	@Override
	public String getAppEventId() {
		return eventId;
	}

	@Override
	public String getTweetExtra() {
		// Example: label "News", event "Expo" and hashtag "#expo" give "Check out this news from
		// Expo #expo " with a trailing space.
		return new StringBuilder("Check out this ").append(label.toLowerCase()).append(" from ").append(eventName).append(" ").append(hashtag).append(" ").toString();
	}

	@Override
	public String getFacebookExtra() {
		return getTweetExtra();
	}

	@Override
	public String getEmailSubject() {
		// Example: event "Expo" with label "Image" gives "Expo Image"; here the label keeps its
		// capital.
		return new StringBuilder().append(eventName).append(" ").append(label).toString();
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
