/*
 * Captures a presenter's details at construction and turns them into share content: an HTML email
 * body and subject, social text extras, and a cached photo file. A short link may be set
 * afterwards with setBitlyData. Both text extras read it at call time, so it must be set before
 * they are called.
 */
package com.velnevio.mydefaultpname.presenters;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;

import app.util.StringUtils;

import image.cache.FileCache;

import java.io.File;

public class PresenterShareable extends ShareableImpl {
	private static final long serialVersionUID = -8513763444488382123L;

	private final String presenterId;
	private final String eventId;
	private final String presenterName;
	private final String position;
	private final String organization;
	private final String cityState;
	private final String country;
	private final String biography;
	private final String emailSubject;
	private final String photoUrl;
	
	/**
	 * Null until setBitlyData is called; a null value or an empty URL just leaves the link out.
	 */
	private BitlyData bitlyData = null;

	public PresenterShareable(Presenter presenter) {
		presenterId = presenter.getId();
		eventId = presenter.getAppEventID();
		
		presenterName = presenter.getPresenterFullName();
		position = presenter.getPresenterPosition();
		organization = presenter.getPresenterOrganization();
		cityState = presenter.getCityState();
		country = presenter.getCountry();
		biography = presenter.getPresenterBiography();
		
		// Built from the conference's event name, giving "EventName: FullName".
		emailSubject = presenter.getConference().getApp().getEventName() + ": " + presenter.getPresenterFullName();
		photoUrl = presenter.getPresenterPhotoFileName();
	}
	
	@Override
	public boolean hasFacebookImage() {
		return false;
	}

	@Override
	public boolean hasPhotoRoll() {
		return false;
	}

	@Override
	public String getFacebookExtra() {
		String extra = EventScribeApplication.getConfigInfo().getTwitterTextPresentation();
		// The text always ends with a space. With a link set it reads "text link "; without one it
		// reads "text ".
		if (bitlyData != null && !StringUtils.isEmpty(bitlyData.getBitlyUrl())) {
			extra = extra + " " + bitlyData.getBitlyUrl() + " ";
		} else {
			extra = extra + " ";
		}
		return extra;
	}
	
	@Override
	public String getEmailBody() {
		// The name is bold. Position and organization each get a line only when non-empty. Country
		// is shown only when it is non-empty and is neither "US" nor "United States", so "Canada"
		// adds "<br/>Canada" after cityState. cityState and biography are inserted as they are.
		String namePosOrg = "<b>"+presenterName+"</b><br/>";
		if(!StringUtils.isEmpty(position)){
			namePosOrg += position+"<br/>";
		}
		if(!StringUtils.isEmpty(organization)){
			namePosOrg += organization+"<br/>";
		}
		String countryPart="";
		if(StringUtils.isNotEmpty(country) && !"US".equals(country) && !"United States".equals(country)){
			countryPart="<br/>"+country;
		}
		return "<body><br/><br/><br/><p>"+namePosOrg+cityState+countryPart+"</p><br/><p>"+biography+"</p></body>";
	}

	@Override
	public String getEmailSubject() {
		return emailSubject;
	}

	@Override
	public File getShareFile() {
		// The same base URL as Presenter.getIconURL, so the lookup matches the URL used for the
		// presenter's photo.
		return FileCache.getCachedFile("http://www.event-photos.example/Uploads/media/photos/" + photoUrl);
	}

	@Override
	public String getTweetExtra() {
		String tweet = EventScribeApplication.getConfigInfo().getTwitterHashtag();
		String extra = EventScribeApplication.getConfigInfo().getTwitterTextPresenter();
		
		// The order is presenter text, then the optional short link, then the hashtag, giving
		// "text link hashtag" or "text hashtag".
		if (bitlyData != null && !StringUtils.isEmpty(bitlyData.getBitlyUrl())) {
			extra = extra + " " + bitlyData.getBitlyUrl() + " " + tweet;
		} else {
			extra = extra + " " + tweet;
		}
		
		return extra;
	}

	@Override
	public String getAppEventId() {
		return eventId;
	}

	@Override
	public String getDataId() {
		return presenterId;
	}

	@Override
	public String getDataType() {
		return "PresenterData";
	}

	@Override
	public void setBitlyData(BitlyData bitlyData) {
		this.bitlyData = bitlyData;
	}

}
