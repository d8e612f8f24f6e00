/*
 * Supplies the sharing text, subject, image and identifiers for one poster presenter, reading each
 * value from the given PosterData and the app-wide config. The email body is HTML built from
 * whichever presenter fields are non-empty, and the tweet text gains a short link only after
 * setBitlyData has supplied one.
 */
package com.velnevio.mydefaultpname.posters.speakers;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;
import com.velnevio.mydefaultpname.posters.PosterData;

import java.io.File;

import image.cache.FileCache;

import app.util.StringUtils;

public class PosterSpeakerShareable extends ShareableImpl {

	private PosterData posterData;
	private String eventName;
	/**
	 * Null until setBitlyData is called; getTweetExtra falls back to text without a link while it
	 * is null or its URL is empty.
	 */
	private BitlyData bitlyData;
	
	public PosterSpeakerShareable( PosterData posterData, String eventName ) {
		this.posterData = posterData;
		this.eventName = eventName;
	}
	
	@Override
	public String getAppEventId() {
		return posterData.getAppEventID();
	}

	@Override
	public String getDataId() {
		return posterData.getPosterPresenterID();
	}

	@Override
	public String getDataType() {
		return "PosterSpeakerData";
	}

	@Override
	public String getEmailBody() {
		// Each optional field is appended with its own break only when non-empty, so missing
		// fields leave no blank lines; e.g. name Ann and organization X alone give
		// <body><p><br/><br/><b>Ann</b><br/>X<br/></p></body>.
		StringBuilder b = new StringBuilder("<br/><br/><b>");
		b.append(posterData.getPosterPresenterName());
		b.append("</b><br/>");
		
		if (StringUtils.isNotEmpty(posterData.getPosterPresenterPosition())) {
			b.append(posterData.getPosterPresenterPosition());
			b.append("<br/>");
		}
		if (StringUtils.isNotEmpty(posterData.getPosterPresenterOrganization())) {
			b.append(posterData.getPosterPresenterOrganization());
			b.append("<br/>");
		}
		String cityState = posterData.getCityState();
		if (StringUtils.isNotEmpty(cityState)) {
			b.append(cityState);
			b.append("<br/>");
		}
		// The biography gets a break before it and none after, since it is the last part.
		if (StringUtils.isNotEmpty(posterData.getPosterPresenterBiography())) {
			b.append("<br/>");
			b.append(posterData.getPosterPresenterBiography());
		}
		return "<body><p>" +b.toString()+"</p></body>";
	}

	@Override
	public String getEmailSubject() {
		return eventName+": "+posterData.getPosterPresenterName();
	}

	@Override
	public String getFacebookExtra() {
		return EventScribeApplication.getConfigInfo().getTwitterTextPresenter();
	}

	@Override
	public File getShareFile() {
		// Presence is judged by the photo file name, but the cached file is looked up by the photo
		// URI; with no name, null is returned.
		if (StringUtils.isNotEmpty( posterData.getPresenterPhotoFileName())) {
			return FileCache.getCachedFile( posterData.getPresenterPhotoUri());
		}
		return null;
	}

	@Override
	public String getTweetExtra() {
		String hashTag = EventScribeApplication.getConfigInfo().getTwitterHashtag();
		String tweet = EventScribeApplication.getConfigInfo().getTwitterTextPresenter();
		// Both branches end with a trailing space; with a link the order is text, link, hashtag.
		if (bitlyData != null && StringUtils.isNotEmpty(bitlyData.getBitlyUrl())) {
			return new StringBuilder(tweet).append(" ").append(bitlyData.getBitlyUrl()).append(" ").append(hashTag).append(" ").toString();
		} else {
			return tweet + " " + hashTag + " ";
		}
	}

	@Override
	public void setBitlyData(BitlyData bitlyData) {
		this.bitlyData = bitlyData;
	}
	
	@Override
	public boolean hasPhotoRoll() {
		return false;
	}

	@Override
	public boolean hasFacebookImage() {
		return false;
	}
}
