/*
 * Turns a person's profile from a share payload into ready-to-share text and a photo file. The
 * constructor copies and joins the fields once, so later changes to the payload are not seen. The
 * email, tweet and Facebook methods build their text from those fields and app config. Call
 * setBitlyData before the tweet or Facebook text is read if the short link should be included.
 */
package com.velnevio.mydefaultpname.whoswho;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.bitly.BitlyData;
import com.velnevio.mydefaultpname.bitly.ShareableImpl;

import h9.WhoSharePayload;

import java.io.File;

import app.util.StringUtils;

import image.cache.FileCache;

public class WhoShareable extends ShareableImpl {
	private final String whoID;
	private final String eventId;
	private final String whoName;
	private final String position;
	private final String organization;
	private final String cityState;
	private final String country;
	private final String biography;
	private final String emailSubject;
	private final String photoUrl;
	/**
	 * Stays null until setBitlyData is called. While it is null or its URL is blank, the share
	 * text leaves out the link.
	 */
	private BitlyData bitlyData = null;
	
	private static final long serialVersionUID = -8513763444488382123L;

	public WhoShareable(WhoSharePayload whoSharePayload) {
		WhoData whoData = whoSharePayload.who;

		whoID = whoData.getWhoID();

		eventId = whoData.getAppEventId();
		
		// Joins first and last name with one space, so "Ana" and "Ruiz" give "Ana Ruiz".
		whoName =  whoData.getWhoFN() + " " + whoData.getWhoLN();
		position = whoData.getWhoPO();
		organization = whoData.getWhoORG();
		// For example, "Austin" and "TX" give "Austin, TX".
		cityState = whoData.getWhoCity() + ", " + whoData.getWhoST(); 
		country = whoData.getWhoCountry();
		biography = whoData.getWhoBio();

		emailSubject = whoSharePayload.event.getApp().getEventName() + ": " + whoName;

		photoUrl = whoData.getWhoPhoto();
	}
	
	@Override
	public String getAppEventId() {
		return eventId;
	}

	@Override
	public String getDataId() {
		return whoID;
	}

	@Override
	public String getDataType() {
		return "PresenterData";
	}
	
	@Override
	public String getEmailBody() {
		String name = "<b>" + whoName + "</b><br/>";

		String position = "";
		if(!StringUtils.isEmpty(this.position)) {
			position = this.position + "<br/>";
		}

		String organization = "";
		if(!StringUtils.isEmpty(this.organization)) {
			organization = this.organization + "<br/>";
		}

		// The country is only shown for people outside the United States
		String country = "";
		// The match is exact and case-sensitive, so "US" and "United States" are hidden but "us"
		// is still shown.
		if(StringUtils.isNotEmpty(this.country) && !"US".equals(this.country) && !"United States".equals(this.country)) {
			country = "<br/>" + this.country;
		}

		// Each optional line brings its own break, so a missing position or organization leaves no
		// blank line. cityState is always included and is not checked.
		String body = "<body><br/><br/><br/><p>" + name + position + organization + cityState + country + "</p><br/><p>" + biography + "</p></body>";

		return body;
	}

	@Override
	public String getEmailSubject() {
		return emailSubject;
	}

	@Override
	public String getFacebookExtra() {
		String facebookExtra = EventScribeApplication.getConfigInfo().getTwitterTextPresentation();
		if(bitlyData != null && !StringUtils.isBlank(bitlyData.getBitlyUrl())) {
			// With a link the text ends in a space after the URL. Without one it gets a single
			// space.
			facebookExtra += " " + bitlyData.getBitlyUrl() + " ";
		}
		else {
			facebookExtra += " ";
		}

		return facebookExtra;
	}

	@Override
	public File getShareFile() {		
		// The photo value is a file name under a fixed upload path, and the cache is looked up by
		// the full URL.
		String imageUrl = "http://www.speakerphotos.example/Uploads/speakers/photos/" + this.photoUrl;
		
		return FileCache.getCachedFile(imageUrl);
	}

	@Override
	public String getTweetExtra() {		
		String twitterHashtag = EventScribeApplication.getConfigInfo().getTwitterHashtag();
		
		String twitterExtra = EventScribeApplication.getConfigInfo().getTwitterTextPresenter() + " ";

		if(bitlyData != null && !StringUtils.isBlank(bitlyData.getBitlyUrl())) {
			// With link "L" and hashtag "#h", this gives the presenter text, then " L #h".
			twitterExtra += bitlyData.getBitlyUrl() + " " + twitterHashtag;
		}
		else {
			twitterExtra += twitterHashtag;
		}

		return twitterExtra;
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
	public void setBitlyData(BitlyData bitlyData) {
		this.bitlyData = bitlyData;
	}
}
