/*
 * Turns one PhotoData and its conference into share content for ShareableImpl. The event name and
 * Twitter hashtag are read once in the constructor, and the tweet, Facebook, email and subject
 * texts are all built from them. The shared file is looked up in FileCache by the photo's
 * filename, and the data ID and app event ID come from the photo itself.
 */
package com.velnevio.mydefaultpname.photos;

import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.conference.Conference;

import java.io.File;

import image.cache.FileCache;

/**
 * Shareable for Photos
 *
 */
public class PhotoShareable extends ShareableImpl {

	private PhotoData photoData;
    private final String eventName;
    private final String hashtag;

	@Override
    public void setBitlyData(BitlyData result) {}

    public PhotoShareable(PhotoData photoData, Conference conference)
    {
    	this.photoData = photoData;
    	this.eventName = conference.getApp().getEventName();
        this.hashtag = conference.getConfig().getTwitterHashtag();
    }

	@Override
	public String getDataType() {
		return "notAvailable";
	}

	@Override
	public String getTweetExtra() {
		// With event name "Expo" and hashtag "#x" this returns "Check out this photo from Expo #x
		// " with a trailing space. The Facebook text below is identical.
		return new StringBuilder("Check out this photo from ").append(eventName).append(" ").append(hashtag).append(" ").toString();
	}

	@Override
	public String getFacebookExtra() {
		return new StringBuilder("Check out this photo from ").append(eventName).append(" ").append(hashtag).append(" ").toString();
	}

	@Override
	public File getShareFile() {
		// Resolves the cached file by the photo's filename; which file comes back depends entirely
		// on FileCache.
		return FileCache.getCachedFile(photoData.getFilename());
	}

	@Override
	public String getEmailBody() {
		return new StringBuilder().append(eventName).append(" Photo").toString();
	}

	@Override
	public String getEmailSubject() {
		return new StringBuilder().append(eventName).append(" Photo").toString();
	}

	@Override
	public String getAppEventId() {
		return photoData.getAppEventID();
	}

	@Override
	public boolean hasFacebookImage() { 
		return true; 
	}

	@Override
	public boolean hasPhotoRoll() {
		return true;
	}
	
	@Override
	public String getDataId()
	{
		// Concatenating with an empty string converts the ID to its decimal string form.
		return photoData.getId() + "";
	}
}
